/*
 * Runs a search from the frame's query field and shows the matches in the result view.
 * actionPerformed checks for a dictionary, cleans the query text, records the dictionary's enabled
 * files on the frame, then calls the search engine with the selected search type and an id parsed
 * from Settings. It then either switches views or shows errorMessage.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Action: search command
 */
class SearchAction extends AbstractAction {
    final SPVFrame frame;

    SearchAction(SPVFrame frame, String text, Icon icon) {
        super(text, icon);
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent e) {
        // Get selected dictionary
        if (null == SPVFrame.getDictionary()) {
            // Returns before beginBusy, so no busy state needs ending.
            Messages.showMessage(errorMessage);
            return;
        }

        // The finally block ends the busy state even when the search throws.
        SPVFrame.beginBusy();
        try {
            // Get selected words
            String query = SPVFrame.getInstance().queryField.getText();
            // An empty field does nothing; a query that becomes empty only after trimming is still
            // searched.
            if (query.length() > 0) {
                // No  ','
                query = query.replace(',', ' ');
                // No quotes
                query = query.replace('\"', ' ');
                // Example: "a",b becomes " a  b" after the two replacements and "a  b" after trim;
                // inner spaces are kept.
                query = query.trim();

                // Get selected operation
                int searchType = SPVFrame.getInstance().searchTypeBox.getSelectedIndex();

                // Get enabled files
                Vector enabledFiles = SPVFrame.getDictionary().getEnabledFiles();

                // Stored on the frame before the search runs.
                SPVFrame.setEnabledFiles(enabledFiles);
                String id = Settings.getInstance().getCurrentId();
                Vector matches = SPVFrame.getSearchEngine().search(query, searchType, IdParser.parse(id), SPVFrame.getDictionary());
                if (matches.size() != 0) {
                    // Starts the match list view at 0 with -1 as its last argument.
                    SPVFrame.showView(ResultView.ID, new MatchList(matches, 0, -1));
                    // errorMessage is shown here too when Messages.flag is nonzero, even after
                    // results appear.
                    if (Messages.flag != 0)  {
                        Messages.showMessage(errorMessage);
                    }
                } else {
                    // The same errorMessage serves a missing dictionary and an empty result.
                    Messages.showMessage(errorMessage);
                }
            }
        } finally {
            SPVFrame.endBusy();
        }
    }


    private static final java.lang.String errorMessage;
    static {
        // Each character is XORed with a key that repeats every five positions (125, 15, 114, 86,
        // 120).
        java.lang.String encoded = "";
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key = 0;
            switch (index % 5) {
                case 0:
                    key = 125;
                    break;
                case 1:
                    key = 15;
                    break;
                case 2:
                    key = 114;
                    break;
                case 3:
                    key = 86;
                    break;
                default:
                    key = 120;
                    break;
            }
            chars[index] ^= key;
        }
        errorMessage = new java.lang.String(chars).intern();
    }

}
