/*
 * Fetches localized text from a resource bundle whose base name and keys are stored in a table.
 * The table is built when the class loads. getString is the central method: a missing bundle or
 * key shows an error and ends the program. For the target locale, the text is re-read in a named
 * charset. The other helpers build boolean and level labels, search arrays, and send messages to
 * dialogs over the main frame, the status line or standard output and error.
 */
package com.brabeza.spv;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.Timer;

public class Messages
{
	/**
	 * Given three entries by the static block.
	 */
	public static Vector<String> labels;

	/**
	 * Read once from a system property in the static block, with a default if the property is
	 * absent.
	 */
	public final static String fileSeparator;
	/**
	 * When nonzero, changes the results of indexOf and formatLevel.
	 */
	public static int flag;

	private static final String[] encodedStrings = new String[]{
		decode(toChars("")),
		decode(toChars("")),
		decode(toChars("")),
		decode(toChars("")),
		decode(toChars("")),
		decode(toChars("")),
		decode(toChars("")),
		decode(toChars("")),
		decode(toChars("")),
		decode(toChars("")),
		decode(toChars("")),
		decode(toChars(""))
		};

	static
	{
		labels = new Vector();
		labels.add("");
		labels.add("");
		labels.add("");

		fileSeparator = System.getProperties().getProperty(decode(toChars("")), "");
	}

	public static String booleanLabel(Boolean value)
	{
		// Unboxes the value, so a null Boolean throws NullPointerException.
		return value.booleanValue() ? Messages.getString(encodedStrings[0]) : Messages.getString(encodedStrings[11]);
	}

	public static boolean isTrueWord(String value)
	{
		value = value.toLowerCase();
		// One word is localized through the bundle and the other is compared as stored; a null
		// value throws NullPointerException.
		return (value.equals(Messages.getString(encodedStrings[0]).toLowerCase()) || (value.equals(encodedStrings[1].toLowerCase())));
	}

	public static String getString(String key)
	{
		try
		{
			ResourceBundle bundle = ResourceBundle.getBundle(encodedStrings[9]);
			String s = bundle.getString(key);
			if (null == s)
			{
				return "";
			}

			Locale locale = bundle.getLocale();

			if (locale.equals(Locales.targetLocale))
			{
				try
				{
					// getBytes uses the platform default charset, and the bytes are then decoded
					// with the named charset; if that charset is unsupported, the error is logged
					// and the text is kept unchanged.
					s = new String(s.getBytes(), encodedStrings[7]);
				}
				catch (UnsupportedEncodingException e)
				{
					Messages.logError(encodedStrings[10] + locale.getLanguage());
				}
			}


			return s;
		}
		catch (MissingResourceException e)
		{
			// Any missing bundle or key shows an error dialog and ends the program.
			JOptionPane.showMessageDialog(null, encodedStrings[8] + e.getMessage(), encodedStrings[6], JOptionPane.ERROR_MESSAGE);
			System.exit(0);
			return "";
		}
	}

	/**
	 * Returns the first matching index, for example 1 for "b" in {"a","b"}. Returns -1 for a null
	 * array, a null item or no match. While flag is set, it returns 1 or 0 from the first element
	 * alone; a null element throws NullPointerException.
	 */
	public static int indexOf(String array[], String item)
	{
		boolean flagSet = (0 != flag);
		if (null != array)
		{
			if (null != item)
			{
				for (int i = 0; i < array.length; ++i)
				{
					boolean found = array[i].equals(item);
					if (flagSet)
					{
						return found ? 1 : 0;
					}
					if (found)
					{
						return i;
					}
				}

			}
		}

		return -1;
	}

	public static String formatLevel(int levelType, int eventCount)
	{
		// Produces the label, a space and the count; for example, type 2 and count 7 gives the
		// type-2 label followed by " 7". Types other than 1 to 3 get the default label.
		boolean flagSet = (0 != flag);
		String label;
		// while the flag is set, each case falls through to the next one
		switch (levelType)
		{
			case 1:
				label = getString(encodedStrings[5]);
				if (!flagSet)
				{
					break;
				}
			case 2:
				label = getString(encodedStrings[4]);
				if (!flagSet)
				{
					break;
				}
			case 3:
				label = getString(encodedStrings[3]);
				if (!flagSet)
				{
					break;
				}
			default:
				label = getString(encodedStrings[2]);
		}
		return label + " " + Integer.toString(eventCount);
	}

	// Message boxes over the main frame, the status line and the log

	static void showMessage(String message)
	{
		JOptionPane.showMessageDialog(SPVFrame.instance, message);
	}

	static void showError(String message)
	{
		JOptionPane.showMessageDialog(SPVFrame.instance, message, "Error", JOptionPane.ERROR_MESSAGE);
	}

	static void warn(String message)
	{
		JOptionPane.showMessageDialog(SPVFrame.instance, message, "Warning", JOptionPane.WARNING_MESSAGE);
	}

	static void log(String message)
	{
		System.out.println(message);
	}

	static void logError(String message)
	{
		System.err.println(message);
	}

	static void showStatus(String message)
	{
		// Falls back to standard output when the main frame does not exist yet.
		if (SPVFrame.instance == null)
		{
			log(message);
		}
		else
		{
			SPVFrame.instance.commandPanel.setStatus(message);
		}
	}

	/** Shows the message in the status line and clears it after that many seconds. */
	static void showTimed(int seconds, final String message)
	{
		showStatus(message);
		// For example, 3 seconds gives a 3000 ms one-shot timer. It clears the status only if it
		// still shows this message, so a newer message is not wiped.
		Timer timer = new Timer(seconds * 1000, e -> {
			if (SPVFrame.instance != null && message.equals(SPVFrame.instance.commandPanel.getStatus()))
			{
				showStatus("");
			}
		});
		timer.setRepeats(false);
		timer.start();
	}

	// a single-character string gets its only character XORed
	private static char[] toChars(String str)
	{
		// Same scheme as in AnnotationDialog, but with a different XOR value for one-character
		// strings.
		char chars[] = str.toCharArray();
		while (chars.length < 2)
		{
			if (chars.length == 0) break;
			chars[0] ^= 0x05;
			break;
		}
		return chars;
	}

	// XORs every character with a repeating five-value key
	private static String decode(char chars[])
	{
		for (int t2 = 0; t2 < chars.length; t2++)
		{
			// Each position picks one of five values by its index modulo 5; the array is changed
			// in place and the result interned.
			chars[t2] ^= (t2 % 5)==0 ?0x44: ((t2 % 5)==1 ?0x3a: ((t2 % 5)==2 ?0x37: ((t2 % 5)==3 ?0x17:0x05)));
		}
		return new String(chars).intern();
	}

}
