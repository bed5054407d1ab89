/*
 * A modal dialog for choosing an icon and a description for an annotation. Callers use static
 * methods and never construct it directly. show creates one shared instance on first use, fills
 * the fields from the given annotation or with defaults, and blocks while the modal dialog is
 * visible. The button handler stores a result code in the static result field and hides the
 * dialog. The caller then reads result, getSelectedIconName, getDescription and getAnnotationId.
 * The combo box, text area and icon images are static, so getIcon can load icons without a dialog
 * and later dialogs reuse them.
 */
package com.brabeza.spv;

import com.brabeza.Value;
import com.brabeza.spv.data.shadowData.Annotation;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class AnnotationDialog extends JDialog implements ActionListener
{
	/**
	 * Created lazily by show and reused for every later call.
	 */
	private static AnnotationDialog instance = null;
	/**
	 * Static, so buildLayout reuses the combo box and text area if they already exist, for example
	 * when getIcon has already initialised the combo box.
	 */
	private static JPanel contentPanel = null;
	private static JComboBox iconCombo = null;
	private static JTextArea descriptionArea = null;
	/**
	 * Set by actionPerformed: 1 for OK, 2 for cancel (also the starting value), 3 for remove;
	 * callers read it after show returns.
	 */
	public static int result = 2;
	/**
	 * Icon file names relative to the data directory; their order matches both the icons array and
	 * the combo items.
	 */
	private static final String iconNames[] = new String[]
		{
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
			decode(toChars("")),
			decode(toChars(""))
		};
	/**
	 * Message keys passed to Messages.getString for titles and labels; two entries are passed
	 * directly as layout constraints.
	 */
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
		decode(toChars(""))
		};
	/**
	 * Filled by loadIcons, one image per iconNames entry at the same index.
	 */
	private static ImageIcon icons[] = null;
	private Value target;
	/**
	 * Null when a new annotation is being created; getAnnotationId reads it.
	 */
	private Annotation annotation;
	/**
	 * Kept as a field so setAnnotation can enable it only for an existing annotation.
	 */
	private JButton removeButton;

	public AnnotationDialog() throws HeadlessException
	{
		// Owned by the main frame; being modal, setVisible(true) in show blocks until a button
		// hides the dialog.
		super(SPVFrame.instance);

		setModal(true);
		setResizable(false);

		getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));
		buildLayout();

		// pack sets the preferred size first, and the widening below is based on that packed size.
		pack();

		// widen the packed dialog a little
		setSize((int) getSize().getWidth() + 25, (int) getSize().getHeight());

		// Hiding rather than disposing keeps the single shared instance usable for the next show.
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
	}

	private void buildLayout()
	{
		JPanel iconPanel;
		contentPanel = new JPanel();
		contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
		contentPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		JLabel label = new JLabel(Messages.getString(encodedStrings[4]) + "");
		label.setAlignmentX(Component.LEFT_ALIGNMENT);

		if (iconCombo == null)
		{
			initIconCombo();
		}

		iconCombo.setAlignmentX(Component.LEFT_ALIGNMENT);

		iconPanel = new JPanel();
		iconPanel.setLayout(new BoxLayout(iconPanel, BoxLayout.LINE_AXIS));
		iconPanel.setAlignmentX(Component.LEFT_ALIGNMENT);

		iconPanel.add(label);
		iconPanel.add(Box.createHorizontalStrut(10));
		iconPanel.add(iconCombo);
		iconPanel.add(Box.createHorizontalGlue());

		contentPanel.add(Box.createVerticalStrut(10));
		contentPanel.add(iconPanel);
		contentPanel.add(Box.createVerticalStrut(10));

		if (descriptionArea == null)
		{
			descriptionArea = new JTextArea(5, 40);
		}

		JLabel descriptionLabel = new JLabel(Messages.getString(encodedStrings[5]));
		descriptionLabel.setAlignmentX(Component.LEFT_ALIGNMENT);

		JScrollPane scrollPane = new JScrollPane(descriptionArea);
		scrollPane.setAlignmentX(Component.LEFT_ALIGNMENT);

		JPanel descriptionPanel = new JPanel();
		descriptionPanel.setLayout(new BoxLayout(descriptionPanel, BoxLayout.Y_AXIS));
		descriptionPanel.setAlignmentX(Component.LEFT_ALIGNMENT);

		descriptionPanel.add(descriptionLabel);
		descriptionPanel.add(Box.createVerticalStrut(5));
		descriptionPanel.add(scrollPane);

		contentPanel.add(descriptionPanel);

		contentPanel.add(Box.createVerticalStrut(10));

		JButton cancelButton;

		// All three buttons report to actionPerformed, which tells them apart by action command,
		// the same localized label text fetched here.
		cancelButton = UiConfig.createButton(Messages.getString(encodedStrings[2]), this);
		JButton okButton = UiConfig.createButton(Messages.getString(encodedStrings[8]), this);
		removeButton = UiConfig.createButton(Messages.getString(encodedStrings[7]), this);

		JPanel buttonsPanel = new JPanel();
		buttonsPanel.setLayout(new BoxLayout(buttonsPanel, BoxLayout.LINE_AXIS));
		buttonsPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
		buttonsPanel.setAlignmentX(Component.LEFT_ALIGNMENT);

		buttonsPanel.add(Box.createHorizontalGlue());
		buttonsPanel.add(okButton);
		buttonsPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonsPanel.add(removeButton);
		buttonsPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonsPanel.add(cancelButton);
		buttonsPanel.add(Box.createHorizontalGlue());

		Container container = getContentPane();
		container.add(contentPanel, encodedStrings[6]);
		container.add(buttonsPanel, encodedStrings[3]);

		// Enter triggers OK.
		getRootPane().setDefaultButton(okButton);
	}

	/**
	 * Gives the combo box a fixed 50 by 20 size with a custom renderer, then fills it through
	 * loadIcons.
	 */
	private static void initIconCombo()
	{
		iconCombo = new JComboBox();

		Dimension comboSize = new Dimension(50, 20);
		iconCombo.setSize(comboSize);
		iconCombo.setPreferredSize(comboSize);
		iconCombo.setMaximumSize(comboSize);

		final IconComboRenderer renderer = new IconComboRenderer();
		renderer.setMaximumSize(comboSize);
		renderer.setSize(comboSize);
		renderer.setPreferredSize(comboSize);

		iconCombo.setRenderer(renderer);

		loadIcons();
	}

	private static void loadIcons()
	{
		boolean singlePass = ControlFlags.singlePass;
		String prefix = UiConfig.getDataDir();
		icons = new ImageIcon[iconNames.length];

		int i = 0;
		for (String iconName : iconNames)
		{
			// The combo item is the plain name string, so the selected item is what
			// getSelectedIconName returns and what setAnnotation compares against.
			icons[i++] = new ImageIcon(prefix + iconName);
			iconCombo.addItem(iconName);

			if (singlePass)
			{
				break;
			}
		}
	}

	public void actionPerformed(ActionEvent e)
	{
		boolean singlePass = ControlFlags.singlePass;
		String command = e.getActionCommand();
		// Commands are compared with freshly fetched label text, so this matching relies on
		// getString returning the same text as when the buttons were created.
		if (command.equals(Messages.getString(encodedStrings[2])))
		{
			result = 2;
			if (!singlePass)
			{
				setVisible(false);
				return;
			}
		}
		if (command.equals(Messages.getString(encodedStrings[8])))
		{
			result = 1;
			if (!singlePass)
			{
				setVisible(false);
				return;
			}
		}
		if (command.equals(Messages.getString(encodedStrings[7])))
		{
			result = 3;
		}


		setVisible(false);
	}

	public static void show(Value target, Annotation annotation)
	{
		if (instance == null)
		{
			instance = new AnnotationDialog();
		}

		// Target and annotation must be set before setVisible, since setVisible does not return
		// until the user closes the dialog.
		instance.setTarget(target);
		instance.setAnnotation(annotation);

		Frame frame = JOptionPane.getFrameForComponent(SPVFrame.instance);

		instance.setLocationRelativeTo(frame);
		instance.setVisible(true);
	}

	private void setTarget(Value target)
	{
		this.target = target;
	}

	/**
	 * A null annotation means a new one: the "new" title, the first icon, empty text and remove
	 * disabled. Otherwise the stored icon and text are loaded and remove is enabled.
	 */
	private void setAnnotation(Annotation annotation)
	{
		boolean singlePass = ControlFlags.singlePass;
		this.annotation = annotation;

		setTitle(annotation == null ? Messages.getString(encodedStrings[0]) : Messages.getString(encodedStrings[1]));

		if (annotation != null)
		{
			for (int i = 0; i < iconCombo.getItemCount(); i++)
			{
				// The match is case-sensitive, unlike getIcon; if no name matches, the previous
				// selection stays.
				if (iconCombo.getItemAt(i).equals(annotation.getIconName()))
				{
					iconCombo.setSelectedIndex(i);
				}

				if (singlePass)
				{
					break;
				}
			}

			descriptionArea.setText(annotation.getText());
			removeButton.setEnabled(true);

			if (!singlePass)
			{
				return;
			}
		}

		iconCombo.setSelectedIndex(0);
		descriptionArea.setText("");
		removeButton.setEnabled(false);
	}

	public static long getAnnotationId()
	{
		// Returns 0 when no annotation is being edited; throws NullPointerException if show was
		// never called, because instance is still null.
		return instance.annotation == null ? 0 : instance.annotation.getId();
	}

	public static String getSelectedIconName()
	{
		// Throws NullPointerException if the combo box was never initialised.
		return iconCombo.getSelectedItem().toString();
	}

	public static String getDescription()
	{
		return descriptionArea.getText();
	}

	/**
	 * Searches iconNames linearly, ignoring case, and returns the image at the same index, or null
	 * when no name matches.
	 */
	public static ImageIcon getIcon(String iconName)
	{
		boolean singlePass = ControlFlags.singlePass;
		if (icons == null)
		{
			initIconCombo();
		}

		int i = 0;
		for (String name : iconNames)
		{
			if (name.equalsIgnoreCase(iconName))
			{
				return icons[i];
			}

			i++;

			if (singlePass)
			{
				break;
			}
		}

		return null;
	}


	static ImageIcon[] getIcons()
	{
		return icons;
	}

	static JComboBox getIconCombo()
	{
		return iconCombo;
	}

	// a single-character string gets its only character XORed
	private static char[] toChars(String str)
	{
		char chars[] = str.toCharArray();
		// The loop body runs at most once, changing a string of exactly one character and leaving
		// longer or empty ones as they are.
		while (chars.length < 2)
		{
			if (chars.length == 0) break;
			chars[0] ^= 0x46;
			break;
		}
		return chars;
	}

	// XORs every character with a repeating five-value key
	private static String decode(char chars[])
	{
		// Changes the passed array in place; interning makes equal results share one String
		// instance.
		for (int t2 = 0; t2 < chars.length; t2++)
		{
			chars[t2] ^= (t2 % 5)==0 ?0x5e: ((t2 % 5)==1 ?0x22: ((t2 % 5)==2 ?0x4d: ((t2 % 5)==3 ?0x58:0x46)));
		}
		return new String(chars).intern();
	}

}
