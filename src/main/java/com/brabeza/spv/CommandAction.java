/*
 * Swing action that, when fired, hands a text looked up through Messages by a fixed key to
 * UiConfig.registerQuietly; the key is built once when the class loads.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CommandAction extends AbstractAction {

    final CommandPanel owner;

    CommandAction(CommandPanel owner) {
        super();
        this.owner = owner;
    }

    /**
     * The lookup runs on every event rather than once at load.
     */
    public void actionPerformed(ActionEvent e) {
        UiConfig.registerQuietly(Messages.getString(commandKey));
    }

    private static final String commandKey;

    static {
        // Each character is XORed with a key picked by its position modulo 5 (28, 36, 54, 59, 110
        // repeating); position 6 gives 6 % 5 = 1, so key 36.
        java.lang.String encoded = "";
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key = 0;
            switch (index % 5) {
                case 0:
                    key = 28;
                    break;
                case 1:
                    key = 36;
                    break;
                case 2:
                    key = 54;
                    break;
                case 3:
                    key = 59;
                    break;
                default:
                    key = 110;
                    break;
            }
            chars[index] ^= key;
        }
        commandKey = new java.lang.String(chars).intern();
    }
}
