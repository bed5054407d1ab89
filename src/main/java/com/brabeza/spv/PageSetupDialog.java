/*
 * Shows and manages a page setup window. The window reads its values from the shared Settings
 * store and writes them back: paper size, margins, orientation, scaling, background printing,
 * print mode and centering. Paper sizes come from an XML file parsed by the static loadPaperSizes,
 * which keeps them in a static list shared by every instance and reuses that list when the file
 * later goes missing. open builds the frame once, loads Settings into the value fields, copies
 * them into the widgets with refreshFields and takes a snapshot of the opening state in a second
 * instance. The buttons then go through readFields, which turns widget text back into points and
 * writes Settings only when every number parses, or through revertFields, which restores the
 * snapshot.
 */
package com.brabeza.spv;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.xml.sax.InputSource;

/**
 * Margins and paper dimensions are held in points, 72 to the inch, while the margin text fields
 * show inches; refreshFields converts one way and readFields the other. Each instance keeps its
 * own copy of the values, and a bare instance built by the constructor is just a copy of Settings
 * with no window.
 */
public class PageSetupDialog {
	/**
	 * Path of the paper size XML, built once at class load from the application directory and a
	 * suffix put through the same xor transform as the text table.
	 */
	private static final String configPath = UiConfig.getAppDir()
			+ xorToString(xorToChars(""));

	/**
	 * Orientation flag stored in the settings: 0 after a landscape swap of the
	 * paper dimensions, otherwise 1.
	 */
	private int rotation = 0;

	/**
	 * Snapshot made by open right after the window is shown; revertFields copies its values back,
	 * so revert relies on open having run first.
	 */
	private PageSetupDialog previous = null;

	// Whether OK, Print or Save stored the fields in the settings since the window opened
	private boolean applied = false;

	/**
	 * Result of the latest loadPaperSizes call, shared by all instances; loadSettings reassigns
	 * it, and getPaperNames and readFields both index into it, so the combo order and this list
	 * order must match.
	 */
	static private ArrayList<PaperSize> paperSizes = null;

	// Last non-empty list of paper sizes, used when the config file is missing
	static private ArrayList<PaperSize> cachedPaperSizes = null;

	/*
	 * Current Object Values
	 */
	private double leftMargin = 0;
	private double topMargin = 0;
	/**
	 * Holds the paper height minus the top and bottom margins, in points, as readFields computes
	 * it, not the bottom margin alone; for 792 high paper with 1 inch margins it is 792 - 72 - 72
	 * = 648, and refreshFields works back from it to show 1.
	 */
	private double bottomMargin = 0;
	/**
	 * Paper width minus the left and right margins, in points; readFields sets it to 0 whenever
	 * the paper width is 0.
	 */
	private double contentWidth = 0;
	private double paperWidth = 0;
	private double paperHeight = 0;
	/**
	 * Index into paperSizes and the paper combo as last read from Settings; it may point past the
	 * list, which refreshFields handles by clearing the selection.
	 */
	private int paperIndex = 0;
	/**
	 * Chooses between fit-to-pages, percent and pages-down scaling by comparing against entries of
	 * text; refreshFields and readFields must use the same entries for a mode to survive a save
	 * and reload.
	 */
	private String scaleMode = "";
	private int pagesAcross = 0;
	private int scalePercent = 0;
	private int pagesDown = 0;
	/**
	 * Stored as the print mode combo's displayed string, so refreshFields can select it again by
	 * value.
	 */
	private String printMode = "";
	private boolean centerOnPage = false;
	private boolean printBackgrounds = false;

	/*
	 * GUI Fields
	 */
	private JFrame frame = null;
	/**
	 * Window passed to the latest open; hideFrame lays it out again and repaints it after the
	 * dialog hides.
	 */
	private JFrame parentFrame = null;
	/**
	 * The widgets are package-visible and created only by createPanel, so refreshFields and
	 * readFields need open to have built the frame before they run.
	 */
	JComboBox paperSizeBox;
	JTextField leftMarginField;
	JTextField topMarginField;
	JTextField rightMarginField;
	JTextField bottomMarginField;
	JRadioButton portraitButton;
	JRadioButton landscapeButton;
	JRadioButton fitPagesRadio;
	JRadioButton scaleRadio;
	JTextField pagesAcrossField;
	JTextField scalePercentField;
	JComboBox scaleUnitBox;
	JCheckBox printBackgroundsBox;
	JComboBox printModeBox;
	JCheckBox centerOnPageBox;

	/**
	 * Encoded string table, decoded at class load.
	 */
	private static final String text[] = {
			xorToString(xorToChars("")),
			xorToString(xorToChars("")),
			xorToString(xorToChars("")),
			xorToString(xorToChars("")),
			xorToString(xorToChars("")),
			xorToString(xorToChars("")),
			xorToString(xorToChars("")),
			xorToString(xorToChars("")),
			xorToString(xorToChars("")),
			xorToString(xorToChars("")),
			xorToString(xorToChars("")),
			xorToString(xorToChars("")),
			xorToString(xorToChars("")),
			xorToString(xorToChars("")),
			xorToString(xorToChars("")),
			xorToString(xorToChars("")),
			xorToString(xorToChars("")),
			xorToString(xorToChars("")),
			xorToString(xorToChars("")),
			xorToString(xorToChars("")),
			xorToString(xorToChars("")),
			xorToString(xorToChars("")),
			xorToString(xorToChars("")),
			xorToString(xorToChars("")),
			xorToString(xorToChars("")),
			xorToString(xorToChars("")),
			xorToString(xorToChars("")),
			xorToString(xorToChars("")),
			xorToString(xorToChars("")),
			xorToString(xorToChars("")),
			xorToString(xorToChars("")),
			xorToString(xorToChars("")),
			xorToString(xorToChars("")),
			xorToString(xorToChars("")),
			xorToString(xorToChars("")),
			xorToString(xorToChars("")),
			xorToString(xorToChars("")),
			xorToString(xorToChars("")),
			xorToString(xorToChars("")),
			xorToString(xorToChars("")),
			xorToString(xorToChars("")),
			xorToString(xorToChars("")),
			xorToString(xorToChars("")),
			xorToString(xorToChars("")),
			xorToString(xorToChars("")),
			xorToString(xorToChars("")),
			xorToString(xorToChars("")),
			xorToString(xorToChars("")),
			xorToString(xorToChars("")),
			xorToString(xorToChars("")),
			xorToString(xorToChars("")),
			xorToString(xorToChars("")),
			xorToString(xorToChars("")),
			xorToString(xorToChars("")),
			xorToString(xorToChars("")),
			xorToString(xorToChars("")),
			xorToString(xorToChars("")) };

	/**
	 * Reads Settings and the paper list without building any widgets, which lets open use a fresh
	 * instance as the snapshot for revert.
	 */
	public PageSetupDialog() {
		loadSettings();
	}

	/**
	 * Loads the paper size entries from the configuration file, falling back
	 * to the cached list when the file is missing.
	 */
	public static ArrayList<PaperSize> loadPaperSizes() {
		// A fresh list on each call, so entries from an earlier load never mix with the new ones;
		// a cache hit below replaces it with the cached list.
		paperSizes = new ArrayList<PaperSize>();

		try {
			FileReader configReader = null;
			try {
				configReader = new FileReader(configPath);

			} catch (FileNotFoundException e) {
				// A missing file falls back to the last non-empty list and returns at once; with
				// no such list the miss is logged both through Messages and through logMessage.
				if (null != cachedPaperSizes && cachedPaperSizes.size() > 0) {
					paperSizes = cachedPaperSizes;
					return paperSizes;
				}

				String log = configPath + text[7];
				Messages.log(log);
				logMessage(text[8], log);
			}

			InputSource xmlInput = new InputSource(configReader);

			SAXBuilder builder = new SAXBuilder();
			// The parser is told not to resolve external general or parameter entities, so entity
			// references in the file don't load other resources.
			builder.setFeature(
					"http://xml.org/sax/features/external-general-entities",
					false);
			builder.setFeature(
					"http://xml.org/sax/features/external-parameter-entities",
					false);
			Document doc = builder.build(xmlInput);
			configReader.close();

			Element root = doc.getRootElement();
			// Each child of the root with the element name in text[11] becomes one PaperSize, in
			// file order, which is also the order the paper combo shows.
			List<?> paperNodes = root.getChildren(text[11]);

			for (int i = 0, n = paperNodes.size(); i < n; ++i) {

				Element paperNode = (Element) paperNodes.get(i);

				// The name and entry attributes fall back to an empty string when absent, while
				// width and height must be present and numeric.
				String nameTag = text[6];
				Attribute nameAttribute = paperNode.getAttribute(nameTag);
				String nameString = "";
				if (nameAttribute != null) {
					nameString = nameAttribute.getValue();
				}

				String entryTag = text[10];
				Attribute entryAttribute = paperNode.getAttribute(entryTag);
				String entryString = "";
				if (entryAttribute != null) {
					entryString = entryAttribute.getValue();
				}

				String widthTag = text[5];
				Attribute widthAttribute = paperNode.getAttribute(widthTag);
				String widthString = "";
				if (widthAttribute != null) {
					widthString = widthAttribute.getValue();
				}
				// A missing or non-numeric width or height makes parseInt throw; the outer catch
				// then ends the loop, and the entries added before that point stay in the list.
				int width = Integer.parseInt(widthString);

				String heightTag = text[4];
				Attribute heightAttribute = paperNode.getAttribute(heightTag);
				String heightString = "";
				if (heightAttribute != null) {
					heightString = heightAttribute.getValue();
				}
				int height = Integer.parseInt(heightString);

				PaperSize paper = new PaperSize(nameString, entryString, width, height);
				paperSizes.add(paper);
			}

			// Logs how many entries were read, under the same title used for the missing-file
			// message.
			logMessage(text[8], text[2] + paperSizes.size());

		} catch (Exception e) {
			// Exceptions from reading, parsing or a bad number are logged with their message and
			// class name rather than thrown, so the caller still gets a list back.
			Messages.log(e.getMessage());
			logMessage(text[8], text[9] + e.getMessage() + text[3]
					+ e.getClass().getName());
		}

		// Only a non-empty result replaces the cache, so a file with no usable entries leaves the
		// earlier list cached for a later missing-file case, while this call still returns the
		// empty list.
		if (null != paperSizes && paperSizes.size() > 0) {
			cachedPaperSizes = paperSizes;
		}
		return paperSizes;
	}

	public int getRotation() {
		return rotation;
	}

	public void setRotation(int rot) {
		rotation = rot;
	}

	public double getLeftMargin() {
		return leftMargin;
	}

	public double getTopMargin() {
		return topMargin;
	}

	public double getBottomMargin() {
		return bottomMargin;
	}

	public double getContentWidth() {
		return contentWidth;
	}

	public double getPaperHeight() {
		return paperHeight;
	}

	public double getPaperWidth() {
		return paperWidth;
	}

	public int getPaperIndex() {
		return paperIndex;
	}

	public String getScaleMode() {
		return scaleMode;
	}

	public int getPagesAcross() {
		return pagesAcross;
	}

	public int getScalePercent() {
		return scalePercent;
	}

	public int getPagesDown() {
		return pagesDown;
	}

	public String getPrintMode() {
		return printMode;
	}

	public boolean isCenterOnPage() {
		return centerOnPage;
	}

	public boolean isPrintBackgrounds() {
		return printBackgrounds;
	}

	/**
	 * Hides rather than disposes, so open can show the same frame again; the parent is then
	 * validated and repainted.
	 */
	public void hideFrame() {
		if (null != frame)
			frame.setVisible(false);
		if (null != parentFrame) {
			parentFrame.validate();
			parentFrame.repaint();
		}
	}

	/**
	 * The frame and widgets are built only on the first call, and later calls reload Settings into
	 * the existing widgets; the return value is always 0.
	 */
	public int open(JFrame parent) {
		parentFrame = parent;

		if (frame == null) {
			frame = new JFrame(Messages.getString(text[14]));
			frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

			frame.setIconImage(UiConfig.getIcon());
			frame.addWindowListener(new PageSetupWindowListener(this));
			frame.setContentPane(createPanel());

			// Places the window 35 pixels right of and below the main frame's top-left corner.
			double offset = 35;
			Point location = SPVFrame.instance.getLocation();
			double x = location.getX();
			double y = location.getY();
			frame.setLocation((int) (x + offset), (int) (y + offset));
			double widthScale = 1.0;
			if (UiConfig.isSupportedLocale()) {
				widthScale = 1.2;
			}
			// The base size is 350 by 290 times the UI scale, and the width is also multiplied by
			// 1.2 for supported locales: at scale 1 that gives 420 by 290, or 350 by 290
			// otherwise.
			int width = (int) (350 * UiConfig.getScale() * widthScale);
			int height = (int) (290 * UiConfig.getScale());
			frame.setSize(width, height);
		}

		// Settings are read again on each open, so changes stored elsewhere since the last open
		// show up in the fields.
		loadSettings();
		refreshFields();

		frame.setVisible(true);
		frame.validate();

		// The snapshot is taken after loading, so it holds the Settings as of this opening;
		// applied is reset so that revert writes Settings back only if an action in this session
		// stored them.
		previous = new PageSetupDialog();
		applied = false;

		return 0;
	}

	/**
	 * Names are in paperSizes order, so an index in the combo is also an index into paperSizes.
	 */
	private Vector<String> getPaperNames() {
		Vector<String> ret = new Vector<String>();

		for (int i = 0, n = paperSizes.size(); i < n; ++i) {
			PaperSize paper = paperSizes.get(i);

			ret.add(paper.getName());
		}

		return ret;
	}

	/**
	 * Builds three tabs, one for paper size, orientation and scaling, one for the four margins and
	 * one for backgrounds, centering and print mode, above a row of four buttons. Each block sets
	 * every field of a reused GridBagConstraints object before adding its widget, so no block
	 * inherits stray values from the one before it. The method ends with refreshFields, so the new
	 * widgets show the loaded values.
	 */
	private JPanel createPanel() {
		JPanel panel = new JPanel();
		GridBagLayout gridBag = new GridBagLayout();
		GridBagConstraints gridConstraints = new GridBagConstraints();
		panel.setLayout(gridBag);

		JTabbedPane tabbedPane = new JTabbedPane();

		JPanel generalPanel = new JPanel();
		// Fit-to-pages and scale share one button group, so selecting one clears the other.
		ButtonGroup radioGroup = new ButtonGroup();
		GridBagLayout generalGrid = new GridBagLayout();
		GridBagConstraints generalGridConstraints = new GridBagConstraints();
		generalPanel.setLayout(generalGrid);

		JLabel paperSizeLabel = new JLabel(
				Messages.getString(text[15]));
		generalGridConstraints.gridx = 1;
		generalGridConstraints.gridy = 1;
		generalGridConstraints.gridwidth = 1;
		generalGridConstraints.gridheight = 1;
		generalGridConstraints.fill = GridBagConstraints.NONE;
		generalGridConstraints.weightx = 0;
		generalGridConstraints.weighty = 0;
		generalGridConstraints.anchor = GridBagConstraints.WEST;
		// Top, left, bottom, right
		generalGridConstraints.insets = new Insets(15, 5, 0, 0);
		generalGrid.setConstraints(paperSizeLabel, generalGridConstraints);
		generalPanel.add(paperSizeLabel);

		JLabel marginsLabel = new JLabel(
				Messages.getString(text[17]));
		generalGridConstraints.gridx = 1;
		generalGridConstraints.gridy = 2;
		generalGridConstraints.gridwidth = 1;
		generalGridConstraints.gridheight = 1;
		generalGridConstraints.fill = GridBagConstraints.NONE;
		generalGridConstraints.weightx = 0;
		generalGridConstraints.weighty = 0;
		generalGridConstraints.anchor = GridBagConstraints.WEST;
		// Top, left, bottom, right
		generalGridConstraints.insets = new Insets(10, 5, 0, 0);
		generalGrid.setConstraints(marginsLabel, generalGridConstraints);
		generalPanel.add(marginsLabel);

		JLabel orientationLabel = new JLabel(
				Messages.getString(text[32]));
		generalGridConstraints.gridx = 1;
		generalGridConstraints.gridy = 3;
		generalGridConstraints.gridwidth = 1;
		generalGridConstraints.gridheight = 1;
		generalGridConstraints.fill = GridBagConstraints.NONE;
		generalGridConstraints.weightx = 0;
		generalGridConstraints.weighty = 0;
		generalGridConstraints.anchor = GridBagConstraints.WEST;
		// Top, left, bottom, right
		generalGridConstraints.insets = new Insets(10, 5, 0, 0);
		generalGrid.setConstraints(orientationLabel, generalGridConstraints);
		generalPanel.add(orientationLabel);

		// The items come from the paper list at creation time only; a later reload of paperSizes
		// doesn't change what the combo lists.
		paperSizeBox = new JComboBox(getPaperNames());
		generalGridConstraints.gridx = 2;
		generalGridConstraints.gridy = 1;
		generalGridConstraints.gridwidth = 1;
		generalGridConstraints.gridheight = 1;
		generalGridConstraints.fill = GridBagConstraints.NONE;
		generalGridConstraints.weightx = 0;
		generalGridConstraints.weighty = 0;
		generalGridConstraints.anchor = GridBagConstraints.WEST;
		// Top, left, bottom, right
		generalGridConstraints.insets = new Insets(15, 0, 0, 0);
		generalGrid.setConstraints(paperSizeBox, generalGridConstraints);
		generalPanel.add(paperSizeBox);

		fitPagesRadio = new JRadioButton(
				Messages.getString(text[41]) + " ");
		radioGroup.add(fitPagesRadio);
		generalGridConstraints.gridx = 1;
		generalGridConstraints.gridy = 4;
		generalGridConstraints.gridwidth = 1;
		generalGridConstraints.gridheight = 1;
		generalGridConstraints.fill = GridBagConstraints.NONE;
		generalGridConstraints.weightx = 0;
		generalGridConstraints.weighty = 0;
		generalGridConstraints.anchor = GridBagConstraints.WEST;
		// Top, left, bottom, right
		generalGridConstraints.insets = new Insets(10, 15, 0, 0);
		generalGrid.setConstraints(fitPagesRadio, generalGridConstraints);
		generalPanel.add(fitPagesRadio);

		scaleRadio = new JRadioButton(
				Messages.getString(text[19]));
		// These default selections only last until refreshFields sets the stored values.
		scaleRadio.setSelected(true);
		radioGroup.add(scaleRadio);
		generalGridConstraints.gridx = 1;
		generalGridConstraints.gridy = 5;
		generalGridConstraints.gridwidth = 1;
		generalGridConstraints.gridheight = 1;
		generalGridConstraints.fill = GridBagConstraints.NONE;
		generalGridConstraints.weightx = 0;
		generalGridConstraints.weighty = 0;
		generalGridConstraints.anchor = GridBagConstraints.WEST;
		// Top, left, bottom, right
		generalGridConstraints.insets = new Insets(3, 15, 20, 0);
		generalGrid.setConstraints(scaleRadio, generalGridConstraints);
		generalPanel.add(scaleRadio);

		JPanel orientationPanel = new JPanel();
		ButtonGroup orientationRadioGroup = new ButtonGroup();
		GridBagLayout orientationGrid = new GridBagLayout();
		GridBagConstraints orientationGridConstraints = new GridBagConstraints();
		orientationPanel.setLayout(orientationGrid);

		portraitButton = new JRadioButton(
				Messages.getString(text[24]));
		portraitButton.setSelected(true);
		orientationRadioGroup.add(portraitButton);
		orientationGridConstraints.gridx = 0;
		orientationGridConstraints.gridy = 0;
		orientationGridConstraints.gridwidth = 3;
		orientationGridConstraints.gridheight = 1;
		orientationGridConstraints.fill = GridBagConstraints.NONE;
		orientationGridConstraints.weightx = 1;
		orientationGridConstraints.weighty = 0;
		orientationGridConstraints.anchor = GridBagConstraints.WEST;
		orientationGrid.setConstraints(portraitButton,
				orientationGridConstraints);
		orientationPanel.add(portraitButton);

		landscapeButton = new JRadioButton(
				Messages.getString(text[38]));
		orientationRadioGroup.add(landscapeButton);
		orientationGridConstraints.gridx = 3;
		orientationGridConstraints.gridy = 0;
		orientationGridConstraints.gridwidth = 2;
		orientationGridConstraints.gridheight = 1;
		orientationGridConstraints.fill = GridBagConstraints.NONE;
		orientationGridConstraints.weightx = 1;
		orientationGridConstraints.weighty = 0;
		orientationGridConstraints.anchor = GridBagConstraints.WEST;
		// Top, left, bottom, right
		orientationGridConstraints.insets = new Insets(0, 15, 0, 0);
		orientationGrid.setConstraints(landscapeButton,
				orientationGridConstraints);
		orientationPanel.add(landscapeButton);

		generalGridConstraints.gridx = 2;
		generalGridConstraints.gridy = 2;
		generalGridConstraints.gridwidth = 1;
		generalGridConstraints.gridheight = 1;
		generalGridConstraints.fill = GridBagConstraints.NONE;
		generalGridConstraints.weightx = 0;
		generalGridConstraints.weighty = 0;
		generalGridConstraints.anchor = GridBagConstraints.NORTHWEST;
		// Top, left, bottom, right
		generalGridConstraints.insets = new Insets(10, 0, 0, 0);
		generalGrid.setConstraints(orientationPanel, generalGridConstraints);
		generalPanel.add(orientationPanel);

		JPanel pageSizePanel = new JPanel();
		GridBagLayout pageSizeGrid = new GridBagLayout();
		GridBagConstraints pageSizeGridConstraints = new GridBagConstraints();
		pageSizePanel.setLayout(pageSizeGrid);

		pagesAcrossField = new JTextField();
		pageSizeGridConstraints.gridx = 0;
		pageSizeGridConstraints.gridy = 0;
		pageSizeGridConstraints.gridwidth = 1;
		pageSizeGridConstraints.gridheight = 1;
		pageSizeGridConstraints.fill = GridBagConstraints.HORIZONTAL;
		pageSizeGridConstraints.weightx = 1;
		pageSizeGridConstraints.weighty = 0;
		pageSizeGridConstraints.anchor = GridBagConstraints.WEST;
		pageSizeGridConstraints.insets = new Insets(0, 5, 0, 0);
		pageSizeGrid.setConstraints(pagesAcrossField, pageSizeGridConstraints);
		pageSizePanel.add(pagesAcrossField);

		JLabel pagesWideLabel = new JLabel(
				Messages.getString(text[29]));
		pageSizeGridConstraints.gridx = 1;
		pageSizeGridConstraints.gridy = 0;
		pageSizeGridConstraints.gridwidth = 1;
		pageSizeGridConstraints.gridheight = 1;
		pageSizeGridConstraints.fill = GridBagConstraints.NONE;
		pageSizeGridConstraints.weightx = 0;
		pageSizeGridConstraints.weighty = 0;
		pageSizeGridConstraints.anchor = GridBagConstraints.WEST;
		pageSizeGridConstraints.insets = new Insets(0, 5, 0, 0);
		pageSizeGrid.setConstraints(pagesWideLabel, pageSizeGridConstraints);
		pageSizePanel.add(pagesWideLabel);

		generalGridConstraints.gridx = 2;
		generalGridConstraints.gridy = 4;
		generalGridConstraints.gridwidth = 1;
		generalGridConstraints.gridheight = 1;
		generalGridConstraints.fill = GridBagConstraints.HORIZONTAL;
		generalGridConstraints.weightx = 0;
		generalGridConstraints.weighty = 0;
		generalGridConstraints.anchor = GridBagConstraints.NORTHWEST;
		// Top, left, bottom, right
		generalGridConstraints.insets = new Insets(10, 0, 0, 0);
		generalGrid.setConstraints(pageSizePanel, generalGridConstraints);
		generalPanel.add(pageSizePanel);

		JPanel scalePercentUnitPanel = new JPanel();
		GridBagLayout scalePercentUnitGrid = new GridBagLayout();
		GridBagConstraints scalePercentUnitGridConstraints = new GridBagConstraints();
		scalePercentUnitPanel.setLayout(scalePercentUnitGrid);

		scalePercentField = new JTextField();
		scalePercentUnitGridConstraints.gridx = 0;
		scalePercentUnitGridConstraints.gridy = 0;
		scalePercentUnitGridConstraints.gridwidth = 1;
		scalePercentUnitGridConstraints.gridheight = 1;
		scalePercentUnitGridConstraints.fill = GridBagConstraints.HORIZONTAL;
		scalePercentUnitGridConstraints.weightx = 1.0;
		scalePercentUnitGridConstraints.weighty = 0;
		scalePercentUnitGridConstraints.anchor = GridBagConstraints.WEST;
		// Top, left, bottom, right
		scalePercentUnitGridConstraints.insets = new Insets(0, 5, 20, 0);
		scalePercentUnitGrid.setConstraints(scalePercentField,
				scalePercentUnitGridConstraints);
		scalePercentUnitPanel.add(scalePercentField);

		// Index 0 means a percent and index 1 means a page count; refreshFields and readFields
		// both depend on this order.
		String[] scalePercentUnitList = {
				Messages.getString(text[21]),
				Messages.getString(text[26]) };

		scaleUnitBox = new JComboBox(scalePercentUnitList);
		scalePercentUnitGridConstraints.gridx = 1;
		scalePercentUnitGridConstraints.gridy = 0;
		scalePercentUnitGridConstraints.gridwidth = 1;
		scalePercentUnitGridConstraints.gridheight = 1;
		scalePercentUnitGridConstraints.fill = GridBagConstraints.HORIZONTAL;
		scalePercentUnitGridConstraints.weightx = 1.0;
		scalePercentUnitGridConstraints.weighty = 0;
		scalePercentUnitGridConstraints.anchor = GridBagConstraints.WEST;
		// Top, left, bottom, right
		scalePercentUnitGridConstraints.insets = new Insets(0, 5, 20, 0);
		scalePercentUnitGrid.setConstraints(scaleUnitBox,
				scalePercentUnitGridConstraints);
		scalePercentUnitPanel.add(scaleUnitBox);

		generalGridConstraints.gridx = 2;
		generalGridConstraints.gridy = 5;
		generalGridConstraints.gridwidth = 1;
		generalGridConstraints.gridheight = 1;
		generalGridConstraints.fill = GridBagConstraints.HORIZONTAL;
		generalGridConstraints.weightx = 0;
		generalGridConstraints.weighty = 0;
		generalGridConstraints.anchor = GridBagConstraints.NORTHWEST;
		// Top, left, bottom, right
		generalGridConstraints.insets = new Insets(3, 0, 0, 0);
		generalGrid.setConstraints(scalePercentUnitPanel,
				generalGridConstraints);
		generalPanel.add(scalePercentUnitPanel);

		tabbedPane.addTab(Messages.getString(text[27]),
				generalPanel);

		JPanel marginsPanel = new JPanel();
		GridBagLayout marginsPanelGrid = new GridBagLayout();
		GridBagConstraints marginsPanelGridConstraints = new GridBagConstraints();
		marginsPanel.setLayout(marginsPanelGrid);

		JLabel marginsPanelLabel = new JLabel(
				Messages.getString(text[25]));
		marginsPanelGridConstraints.gridx = 2;
		marginsPanelGridConstraints.gridy = 1;
		marginsPanelGridConstraints.gridwidth = 5;
		marginsPanelGridConstraints.gridheight = 1;
		marginsPanelGridConstraints.fill = GridBagConstraints.NONE;
		marginsPanelGridConstraints.weightx = 0;
		marginsPanelGridConstraints.weighty = 0;
		marginsPanelGridConstraints.anchor = GridBagConstraints.WEST;
		marginsPanelGridConstraints.insets = new Insets(10, 10, 10, 0);
		marginsPanelGrid.setConstraints(marginsPanelLabel,
				marginsPanelGridConstraints);
		marginsPanel.add(marginsPanelLabel);

		JLabel leftMarginLabel = new JLabel(
				Messages.getString(text[40]));
		marginsPanelGridConstraints.gridx = 2;
		marginsPanelGridConstraints.gridy = 2;
		marginsPanelGridConstraints.gridwidth = 2;
		marginsPanelGridConstraints.gridheight = 1;
		marginsPanelGridConstraints.fill = GridBagConstraints.NONE;
		marginsPanelGridConstraints.weightx = 0;
		marginsPanelGridConstraints.weighty = 0;
		marginsPanelGridConstraints.anchor = GridBagConstraints.NORTH;
		marginsPanelGridConstraints.insets = new Insets(10, 15, 0, 0);
		marginsPanelGrid.setConstraints(leftMarginLabel,
				marginsPanelGridConstraints);
		marginsPanel.add(leftMarginLabel);

		JLabel topMarginLabel = new JLabel(
				Messages.getString(text[37]));
		marginsPanelGridConstraints.gridx = 2;
		marginsPanelGridConstraints.gridy = 3;
		marginsPanelGridConstraints.gridwidth = 2;
		marginsPanelGridConstraints.gridheight = 1;
		marginsPanelGridConstraints.fill = GridBagConstraints.NONE;
		marginsPanelGridConstraints.weightx = 0;
		marginsPanelGridConstraints.weighty = 0;
		marginsPanelGridConstraints.anchor = GridBagConstraints.WEST;
		marginsPanelGridConstraints.insets = new Insets(10, 15, 0, 0);
		marginsPanelGrid.setConstraints(topMarginLabel,
				marginsPanelGridConstraints);
		marginsPanel.add(topMarginLabel);

		leftMarginField = new JTextField();
		marginsPanelGridConstraints.gridx = 4;
		marginsPanelGridConstraints.gridy = 2;
		marginsPanelGridConstraints.gridwidth = 3;
		marginsPanelGridConstraints.gridheight = 1;
		marginsPanelGridConstraints.fill = GridBagConstraints.HORIZONTAL;
		marginsPanelGridConstraints.weightx = 1.0;
		marginsPanelGridConstraints.weighty = 0;
		marginsPanelGridConstraints.anchor = GridBagConstraints.WEST;
		marginsPanelGridConstraints.insets = new Insets(10, 5, 0, 0);
		marginsPanelGrid.setConstraints(leftMarginField,
				marginsPanelGridConstraints);
		marginsPanel.add(leftMarginField);
		topMarginField = new JTextField();
		marginsPanelGridConstraints.gridx = 4;
		marginsPanelGridConstraints.gridy = 3;
		marginsPanelGridConstraints.gridwidth = 3;
		marginsPanelGridConstraints.gridheight = 1;
		marginsPanelGridConstraints.fill = GridBagConstraints.HORIZONTAL;
		marginsPanelGridConstraints.weightx = 1.0;
		marginsPanelGridConstraints.weighty = 0;
		marginsPanelGridConstraints.anchor = GridBagConstraints.WEST;
		marginsPanelGridConstraints.insets = new Insets(10, 5, 0, 0);
		marginsPanelGrid.setConstraints(topMarginField,
				marginsPanelGridConstraints);
		marginsPanel.add(topMarginField);

		JLabel rightMarginLabel = new JLabel(
				Messages.getString(text[23]));
		marginsPanelGridConstraints.gridx = 7;
		marginsPanelGridConstraints.gridy = 2;
		marginsPanelGridConstraints.gridwidth = 2;
		marginsPanelGridConstraints.gridheight = 1;
		marginsPanelGridConstraints.fill = GridBagConstraints.NONE;
		marginsPanelGridConstraints.weightx = 0;
		marginsPanelGridConstraints.weighty = 0;
		marginsPanelGridConstraints.anchor = GridBagConstraints.WEST;
		marginsPanelGridConstraints.insets = new Insets(10, 15, 0, 0);
		marginsPanelGrid.setConstraints(rightMarginLabel,
				marginsPanelGridConstraints);
		marginsPanel.add(rightMarginLabel);

		JLabel bottomMarginLabel = new JLabel(
				Messages.getString(text[36]));
		marginsPanelGridConstraints.gridx = 7;
		marginsPanelGridConstraints.gridy = 3;
		marginsPanelGridConstraints.gridwidth = 2;
		marginsPanelGridConstraints.gridheight = 1;
		marginsPanelGridConstraints.fill = GridBagConstraints.NONE;
		marginsPanelGridConstraints.weightx = 0;
		marginsPanelGridConstraints.weighty = 0;
		marginsPanelGridConstraints.anchor = GridBagConstraints.WEST;
		marginsPanelGridConstraints.insets = new Insets(10, 15, 0, 0);
		marginsPanelGrid.setConstraints(bottomMarginLabel,
				marginsPanelGridConstraints);
		marginsPanel.add(bottomMarginLabel);

		rightMarginField = new JTextField();
		marginsPanelGridConstraints.gridx = 9;
		marginsPanelGridConstraints.gridy = 2;
		marginsPanelGridConstraints.gridwidth = 2;
		marginsPanelGridConstraints.gridheight = 1;
		marginsPanelGridConstraints.fill = GridBagConstraints.HORIZONTAL;
		marginsPanelGridConstraints.weightx = 1.0;
		marginsPanelGridConstraints.weighty = 0;
		marginsPanelGridConstraints.anchor = GridBagConstraints.WEST;
		marginsPanelGridConstraints.insets = new Insets(10, 5, 0, 0);
		marginsPanelGrid.setConstraints(rightMarginField,
				marginsPanelGridConstraints);
		marginsPanel.add(rightMarginField);

		bottomMarginField = new JTextField();
		marginsPanelGridConstraints.gridx = 9;
		marginsPanelGridConstraints.gridy = 3;
		marginsPanelGridConstraints.gridwidth = 2;
		marginsPanelGridConstraints.gridheight = 1;
		marginsPanelGridConstraints.fill = GridBagConstraints.HORIZONTAL;
		marginsPanelGridConstraints.weightx = 1.0;
		marginsPanelGridConstraints.weighty = 0;
		marginsPanelGridConstraints.anchor = GridBagConstraints.WEST;
		marginsPanelGridConstraints.insets = new Insets(10, 5, 0, 0);
		marginsPanelGrid.setConstraints(bottomMarginField,
				marginsPanelGridConstraints);
		marginsPanel.add(bottomMarginField);

		tabbedPane.addTab(Messages.getString(text[22]), marginsPanel);

		JPanel optionsPanel = new JPanel();
		GridBagLayout optionsGrid = new GridBagLayout();
		GridBagConstraints optionsGridConstraints = new GridBagConstraints();
		optionsPanel.setLayout(optionsGrid);

		printBackgroundsBox = new JCheckBox(
				Messages.getString(text[20]));
		printBackgroundsBox.setSelected(true);
		optionsGridConstraints.gridx = 2;
		optionsGridConstraints.gridy = 2;
		optionsGridConstraints.gridwidth = 1;
		optionsGridConstraints.gridheight = 1;
		optionsGridConstraints.fill = GridBagConstraints.NONE;
		optionsGridConstraints.weightx = 0;
		optionsGridConstraints.weighty = 0;
		optionsGridConstraints.anchor = GridBagConstraints.WEST;
		optionsGridConstraints.insets = new Insets(10, 20, 0, 0);
		optionsGrid.setConstraints(printBackgroundsBox, optionsGridConstraints);
		optionsPanel.add(printBackgroundsBox);

		JPanel encapsulatedPostScriptPanel = new JPanel();
		GridBagLayout encapsulatedPostScriptGrid = new GridBagLayout();
		GridBagConstraints encapsulatedPostScriptGridConstraints = new GridBagConstraints();
		encapsulatedPostScriptPanel.setLayout(encapsulatedPostScriptGrid);

		JLabel printUsingLabel = new JLabel(
				Messages.getString(text[42]));
		encapsulatedPostScriptGridConstraints.gridx = 0;
		encapsulatedPostScriptGridConstraints.gridy = 0;
		encapsulatedPostScriptGridConstraints.gridwidth = 1;
		encapsulatedPostScriptGridConstraints.gridheight = 1;
		encapsulatedPostScriptGridConstraints.fill = GridBagConstraints.NONE;
		encapsulatedPostScriptGridConstraints.weightx = 0;
		encapsulatedPostScriptGridConstraints.weighty = 0;
		encapsulatedPostScriptGridConstraints.anchor = GridBagConstraints.WEST;
		encapsulatedPostScriptGrid.setConstraints(printUsingLabel,
				encapsulatedPostScriptGridConstraints);
		encapsulatedPostScriptPanel.add(printUsingLabel);

		// The selected string itself is what readFields stores as printMode.
		String[] printModeList = {
				Messages.getString(text[39]),
				Messages.getString(text[34]) };
		printModeBox = new JComboBox(printModeList);
		encapsulatedPostScriptGridConstraints.gridx = 1;
		encapsulatedPostScriptGridConstraints.gridy = 0;
		encapsulatedPostScriptGridConstraints.gridwidth = 1;
		encapsulatedPostScriptGridConstraints.gridheight = 1;
		encapsulatedPostScriptGridConstraints.fill = GridBagConstraints.NONE;
		encapsulatedPostScriptGridConstraints.weightx = 0;
		encapsulatedPostScriptGridConstraints.weighty = 0;
		encapsulatedPostScriptGridConstraints.anchor = GridBagConstraints.WEST;
		// Top, left, bottom, right
		encapsulatedPostScriptGridConstraints.insets = new Insets(0, 10, 0, 0);
		encapsulatedPostScriptGrid.setConstraints(printModeBox,
				encapsulatedPostScriptGridConstraints);
		encapsulatedPostScriptPanel.add(printModeBox);

		JLabel asciiTextLabel = new JLabel(
				Messages.getString(text[35]));
		encapsulatedPostScriptGridConstraints.gridx = 2;
		encapsulatedPostScriptGridConstraints.gridy = 0;
		encapsulatedPostScriptGridConstraints.gridwidth = 1;
		encapsulatedPostScriptGridConstraints.gridheight = 1;
		encapsulatedPostScriptGridConstraints.fill = GridBagConstraints.HORIZONTAL;
		encapsulatedPostScriptGridConstraints.weightx = 1;
		encapsulatedPostScriptGridConstraints.weighty = 1;
		encapsulatedPostScriptGridConstraints.anchor = GridBagConstraints.NORTH;
		// Top, left, bottom, right
		encapsulatedPostScriptGridConstraints.insets = new Insets(0, 10, 0, 0);
		encapsulatedPostScriptGrid.setConstraints(asciiTextLabel,
				encapsulatedPostScriptGridConstraints);
		encapsulatedPostScriptPanel.add(asciiTextLabel);

		optionsGridConstraints.gridx = 2;
		optionsGridConstraints.gridy = 4;
		optionsGridConstraints.gridwidth = 1;
		optionsGridConstraints.gridheight = 1;
		optionsGridConstraints.fill = GridBagConstraints.NONE;
		optionsGridConstraints.weightx = 0;
		optionsGridConstraints.weighty = 0;
		optionsGridConstraints.anchor = GridBagConstraints.NORTHWEST;
		// Top, left, bottom, right
		optionsGridConstraints.insets = new Insets(10, 22, 0, 0);
		optionsGrid.setConstraints(encapsulatedPostScriptPanel,
				optionsGridConstraints);
		optionsPanel.add(encapsulatedPostScriptPanel);

		centerOnPageBox = new JCheckBox(
				Messages.getString(text[16]));
		optionsGridConstraints.gridx = 2;
		optionsGridConstraints.gridy = 3;
		optionsGridConstraints.gridwidth = 1;
		optionsGridConstraints.gridheight = 1;
		optionsGridConstraints.fill = GridBagConstraints.HORIZONTAL;
		optionsGridConstraints.weightx = 1;
		optionsGridConstraints.weighty = 0;
		optionsGridConstraints.anchor = GridBagConstraints.NORTH;
		// Top, left, bottom, right
		optionsGridConstraints.insets = new Insets(10, 20, 0, 0);
		optionsGrid.setConstraints(centerOnPageBox, optionsGridConstraints);
		optionsPanel.add(centerOnPageBox);

		tabbedPane.addTab(Messages.getString(text[33]), optionsPanel);

		gridConstraints.gridx = 0;
		gridConstraints.gridy = 0;
		gridConstraints.gridwidth = 1;
		gridConstraints.gridheight = 1;
		gridConstraints.fill = GridBagConstraints.NONE;
		gridConstraints.weightx = 0;
		gridConstraints.weighty = 0;
		gridConstraints.anchor = GridBagConstraints.WEST;
		gridBag.setConstraints(tabbedPane, gridConstraints);
		panel.add(tabbedPane);

		// Button row below the tabs
		JPanel buttonsPanel = new JPanel();
		GridBagLayout buttonsGrid = new GridBagLayout();
		GridBagConstraints buttonsGridConstraints = new GridBagConstraints();
		buttonsPanel.setLayout(buttonsGrid);

		JButton okButton = new JButton(Messages.getString(text[31]));
		buttonsGridConstraints.gridx = 0;
		buttonsGridConstraints.gridy = 0;
		buttonsGridConstraints.gridwidth = 1;
		buttonsGridConstraints.gridheight = 1;
		buttonsGridConstraints.fill = GridBagConstraints.NONE;
		buttonsGridConstraints.weightx = 0;
		buttonsGridConstraints.weighty = 0;
		buttonsGridConstraints.anchor = GridBagConstraints.NORTH;
		buttonsGridConstraints.insets = new Insets(10, 7, 0, 7);
		buttonsGrid.setConstraints(okButton, buttonsGridConstraints);
		buttonsPanel.add(okButton);

		JButton saveButton = new JButton(
				Messages.getString(text[28]));
		buttonsGridConstraints.gridx = 1;
		buttonsGridConstraints.gridy = 0;
		buttonsGridConstraints.gridwidth = 1;
		buttonsGridConstraints.gridheight = 1;
		buttonsGridConstraints.fill = GridBagConstraints.NONE;
		buttonsGridConstraints.weightx = 0;
		buttonsGridConstraints.weighty = 0;
		buttonsGridConstraints.anchor = GridBagConstraints.NORTH;
		buttonsGridConstraints.insets = new Insets(10, 7, 0, 7);
		buttonsGrid.setConstraints(saveButton,
				buttonsGridConstraints);
		buttonsPanel.add(saveButton);

		JButton revertButton = new JButton(
				Messages.getString(text[30]));
		buttonsGridConstraints.gridx = 2;
		buttonsGridConstraints.gridy = 0;
		buttonsGridConstraints.gridwidth = 1;
		buttonsGridConstraints.gridheight = 1;
		buttonsGridConstraints.fill = GridBagConstraints.NONE;
		buttonsGridConstraints.weightx = 0;
		buttonsGridConstraints.weighty = 0;
		buttonsGridConstraints.anchor = GridBagConstraints.NORTH;
		buttonsGridConstraints.insets = new Insets(10, 7, 0, 7);
		buttonsGrid.setConstraints(revertButton,
				buttonsGridConstraints);
		buttonsPanel.add(revertButton);

		JButton printButton = new JButton(
				Messages.getString(text[18]));
		buttonsGridConstraints.gridx = 3;
		buttonsGridConstraints.gridy = 0;
		buttonsGridConstraints.gridwidth = 1;
		buttonsGridConstraints.gridheight = 1;
		buttonsGridConstraints.fill = GridBagConstraints.NONE;
		buttonsGridConstraints.weightx = 0;
		buttonsGridConstraints.weighty = 0;
		buttonsGridConstraints.anchor = GridBagConstraints.NORTH;
		buttonsGridConstraints.insets = new Insets(10, 7, 0, 7);
		buttonsGrid.setConstraints(printButton,
				buttonsGridConstraints);
		buttonsPanel.add(printButton);

		gridConstraints.gridx = 0;
		gridConstraints.gridy = 1;
		gridConstraints.gridwidth = 1;
		gridConstraints.gridheight = 1;
		gridConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridConstraints.weightx = 0;
		gridConstraints.weighty = 0;
		gridConstraints.anchor = GridBagConstraints.NORTH;
		gridBag.setConstraints(buttonsPanel, gridConstraints);
		panel.add(buttonsPanel);

		// Each listener is built with this dialog; the four static invoke methods at the end of
		// the class forward to the matching private actions.
		revertButton.addActionListener(new RevertButtonListener(this));
		printButton.addActionListener(new PrintButtonListener(this));
		saveButton.addActionListener(new SaveButtonListener(this));
		okButton.addActionListener(new OkButtonListener(this));

		// The pages-across field gets a verifier built with the bounds 1 and 100.
		pagesAcrossField.setInputVerifier(new RangeInputVerifier(1, 100));
		refreshFields();

		return panel;
	}

	/**
	 * Copies the value fields into the widgets and turns points into inches. With 612 by 792
	 * paper, left 72, contentWidth 468, top 72 and bottomMargin 648, the fields show left 1, right
	 * (612 - 468 - 72) / 72 = 1, top 1 and bottom (792 - 648 - 72) / 72 = 1.
	 */
	private void refreshFields() {
		// An index past the combo's end clears the selection; for example, a stored index 5 with
		// only 3 sizes loaded selects nothing.
		paperSizeBox.setSelectedIndex(paperIndex < paperSizeBox.getItemCount() ? paperIndex : -1);

		double left = leftMargin / 72.0;
		double top = topMargin / 72.0;
		double right;
		// With no paper width, the right margin shows 0 instead of a value from the subtraction.
		if (paperWidth == 0) {
			right = 0.0;
		} else {
			right = (paperWidth - contentWidth - leftMargin) / 72.0;
		}
		double bottom = (paperHeight - bottomMargin - topMargin) / 72.0;

		// Allows at most two decimals and forces no trailing zeros, so 1.0 shows as 1 and 0.347 as
		// 0.35.
		final DecimalFormat textFormat = new DecimalFormat();
		textFormat.setMaximumFractionDigits(2);
		textFormat.setMinimumFractionDigits(0);
		String leftValue = textFormat.format(left);
		String topValue = textFormat.format(top);
		String rightValue = textFormat.format(right);
		String bottomValue = textFormat.format(bottom);

		leftMarginField.setText(leftValue);
		topMarginField.setText(topValue);
		rightMarginField.setText(rightValue);
		bottomMarginField.setText(bottomValue);

		// Orientation follows the stored dimensions rather than rotation: paper that is wider than
		// tall selects landscape.
		if (paperWidth > paperHeight) {
			landscapeButton.setSelected(true);
			portraitButton.setSelected(false);
		} else {
			portraitButton.setSelected(true);
			landscapeButton.setSelected(false);
		}

		// Fit mode is matched against the localised string that readFields stores for it.
		boolean fitMode = (scaleMode.equals(Messages.getString(text[1])));
		fitPagesRadio.setSelected(fitMode);
		scaleRadio.setSelected(!fitMode);

		pagesAcrossField.setText(Integer.toString(pagesAcross));

		// In the pages-down mode the shared text field shows pagesDown with unit index 1; in any
		// other mode it shows scalePercent with unit index 0.
		if (scaleMode.equals(text[0])) {
			scalePercentField.setText(Integer.toString(pagesDown));
			scaleUnitBox.setSelectedIndex(1);
		} else {
			scalePercentField.setText(Integer.toString(scalePercent));
			scaleUnitBox.setSelectedIndex(0);
		}

		printBackgroundsBox.setSelected(printBackgrounds);
		printModeBox.setSelectedItem(printMode);
		centerOnPageBox.setSelected(centerOnPage);
	}

	/**
	 * Reads the dialog fields and stores them in the settings.
	 * 
	 * @return 0 when all fields were valid, -1 otherwise
	 */
	private int readFields() {
		int result = 0;
		// Combo index that is saved to Settings at the end; it stays 0 if reading the selection
		// throws.
		int index = 0;

		/*
		 * Paper Size and Dimensions
		 */
		try {
			index = paperSizeBox.getSelectedIndex();

			// With no paper sizes the current width and height are kept. Otherwise the dimensions
			// come fresh from the list on every call, so the landscape swap below never applies to
			// a pair that was already swapped.
			if (paperSizes.size() > 0) {
				PaperSize paper = paperSizes.get(index);

				paperWidth = paper.getWidth();
				paperHeight = paper.getHeight();
			}
		} catch (Exception e) {
			logMessage(text[44], text[48] + e.getClass().getName() + text[3]
					+ e.getMessage());
		}

		/*
		 * GUI Paper Orientation
		 */
		try {
			// Landscape swaps width and height and stores rotation 0; portrait, or landscape with
			// no paper width, stores 1. For example, 612 by 792 becomes 792 by 612.
			if (landscapeButton.isSelected() && (paperWidth > 0.0)) {
				double tempPaper = paperWidth;
				paperWidth = paperHeight;
				paperHeight = tempPaper;
				setRotation(0);
			} else {
				setRotation(1);
			}
		} catch (Exception e) {
			logMessage(text[44], text[55] + e.getClass().getName() + text[3]
					+ e.getMessage());
		}

		/*
		 * GUI Margins
		 */
		double left = 0.0;
		double right = 0.0;
		double top = 0.0;
		double bottom = 0.0;
		try {
			String leftString = leftMarginField.getText();
			String rightString = rightMarginField.getText();
			String topString = topMarginField.getText();
			String bottomString = bottomMarginField.getText();

			// All four values parse in one try block: if one fails, the ones after it stay 0, a
			// warning is shown and result becomes -1.
			try {
				left = Double.parseDouble(leftString);
				right = Double.parseDouble(rightString);
				top = Double.parseDouble(topString);
				bottom = Double.parseDouble(bottomString);
			} catch (NumberFormatException e) {
				Messages.warn(Messages.getString(text[45]));
				result = -1;
			}
		} catch (Exception e) {
			logMessage(text[44], text[46] + e.getClass().getName() + text[3]
					+ e.getMessage());
		}

		// Runs after the swap, so the margins apply to the rotated sheet. For landscape 792 by 612
		// with 1 inch on each side: leftMargin 72, topMargin 72, contentWidth 792 - 72 - 72 = 648
		// and bottomMargin 612 - 72 - 72 = 468.
		try {
			final double INCHES_TO_POINTS = 72.0;
			leftMargin = left * INCHES_TO_POINTS;
			topMargin = top * INCHES_TO_POINTS;
			// contentWidth is 0 when there is no paper width, matching the 0 that refreshFields
			// shows for the right margin in that case.
			contentWidth = (paperWidth > 0.0) ? paperWidth
					- (left * INCHES_TO_POINTS) - (right * INCHES_TO_POINTS)
					: 0.0;
			bottomMargin = paperHeight - (top * INCHES_TO_POINTS)
					- (bottom * INCHES_TO_POINTS);
		} catch (Exception e) {
			logMessage(text[44], text[56] + e.getClass().getName() + text[3]
					+ e.getMessage());
		}

		/*
		 * GUI Scaling
		 */
		if (fitPagesRadio.isSelected()) {
			try {
				// Fit mode stores the localised string that refreshFields compares against, and
				// reads only the pages-across count.
				scaleMode = Messages.getString(text[1]);

				String pagesString = pagesAcrossField.getText();

				try {
					pagesAcross = Integer.parseInt(pagesString);
				} catch (NumberFormatException e) {
					Messages.warn(Messages.getString(text[52]));
					result = -1;
				}
			} catch (Exception e) {
				logMessage(text[44], text[43] + e.getClass().getName()
						+ text[3] + e.getMessage());
			}
		} else {
			String scaleString = scalePercentField.getText();

			// Unit index 0 stores the percent mode with scalePercent, and index 1 stores the mode
			// from text[0] with pagesDown; whichever value isn't chosen keeps its earlier number.
			if (scaleUnitBox.getSelectedIndex() == 0) {
				try {
					scaleMode = text[50];
					try {
						scalePercent = Integer.parseInt(scaleString);
					} catch (NumberFormatException e) {
						Messages.warn(Messages.getString(text[51]));
						result = -1;
					}
				} catch (Exception e) {
					logMessage(text[44], text[53] + e.getClass().getName()
							+ text[3] + e.getMessage());
				}
			} else {
				try {
					scaleMode = text[0];

					try {
						pagesDown = Integer.parseInt(scaleString);
					} catch (NumberFormatException e) {
						Messages.warn(Messages.getString(text[49]));
						result = -1;
					}
				} catch (Exception e) {
					logMessage(text[44], text[54] + e.getClass().getName()
							+ text[3] + e.getMessage());
				}
			}
		}

		printBackgrounds = printBackgroundsBox.isSelected();

		/*
		 * Print Mode
		 */
		try {
			// The combo was built from strings, so the cast holds, and printMode keeps that
			// displayed string.
			printMode = (String) printModeBox.getSelectedItem();
			centerOnPage = centerOnPageBox.isSelected();
		} catch (Exception e) {
			logMessage(text[44], text[47] + e.getClass().getName() + text[3]
					+ e.getMessage());
		}

		// Store the settings only when there are no errors
		if (result == 0) {
			// Set before the writes so that revertFields knows Settings were changed during this
			// session.
			applied = true;

			Settings.scaleMode().setString(scaleMode);
			Settings.pagesAcross().setValue(pagesAcross);
			Settings.scalePercent().setValue(scalePercent);
			Settings.pagesDown().setValue(pagesDown);
			Settings.printBackgrounds().setValue(printBackgrounds);
			Settings.printMode().setString(printMode);
			Settings.centerOnPage().setValue(centerOnPage);
			Settings.paperWidth().setValue(paperWidth);
			Settings.paperHeight().setValue(paperHeight);
			Settings.leftMargin().setValue(leftMargin);
			Settings.topMargin().setValue(topMargin);
			Settings.contentWidth().setValue(contentWidth);
			Settings.bottomMargin().setValue(bottomMargin);
			Settings.rotation().setValue(rotation);
			// Stores the combo index read at the top of this method.
			Settings.paperIndex().setValue(index);
		}

		return result;
	}

	/**
	 * OK action: with valid fields it hides the window and, if a print preview is showing,
	 * rebuilds the preview from the first page. With invalid fields the window stays open, showing
	 * the warnings readFields raised.
	 */
	private void applyAndClose() {
		if (readFields() == 0) {

			hideFrame();

			// Only a preview that is present and visible is reset to page 0, reloaded and rebuilt.
			if (SPVFrame.printPreview != null && SPVFrame.printPreview.isVisible()) {
				SPVFrame.printPreview.setPageIndex(0);
				SPVFrame.printPreview.reload();
				SPVFrame.printPreview.rebuild();
				SPVFrame.printPreview.setVisible(true);
			}
		}
	}

	/**
	 * Revert action: copies every value from the snapshot into this instance and then hides the
	 * window. The widgets aren't updated here; the next open reloads them from Settings.
	 */
	private void revertFields() {
		leftMargin = previous.getLeftMargin();
		topMargin = previous.getTopMargin();
		bottomMargin = previous.getBottomMargin();
		contentWidth = previous.getContentWidth();
		paperWidth = previous.getPaperWidth();
		paperHeight = previous.getPaperHeight();
		paperIndex = previous.getPaperIndex();
		scaleMode = previous.getScaleMode();
		pagesAcross = previous.getPagesAcross();
		scalePercent = previous.getScalePercent();
		pagesDown = previous.getPagesDown();
		printMode = previous.getPrintMode();
		centerOnPage = previous.isCenterOnPage();
		printBackgrounds = previous.isPrintBackgrounds();
		rotation = previous.getRotation();

		// Print and Save stored the fields: put back the settings of the window's opening
		if (applied) {
			Settings.scaleMode().setString(scaleMode);
			Settings.pagesAcross().setValue(pagesAcross);
			Settings.scalePercent().setValue(scalePercent);
			Settings.pagesDown().setValue(pagesDown);
			Settings.printBackgrounds().setValue(printBackgrounds);
			Settings.printMode().setString(printMode);
			Settings.centerOnPage().setValue(centerOnPage);
			Settings.paperWidth().setValue(paperWidth);
			Settings.paperHeight().setValue(paperHeight);
			Settings.leftMargin().setValue(leftMargin);
			Settings.topMargin().setValue(topMargin);
			Settings.contentWidth().setValue(contentWidth);
			Settings.bottomMargin().setValue(bottomMargin);
			Settings.rotation().setValue(rotation);
			Settings.paperIndex().setValue(paperIndex);
		}

		hideFrame();
	}

	/**
	 * Print action: with valid fields and a visible preview, it rebuilds the preview from page one
	 * and prints nothing. With no preview showing, the main frame prints the document. The window
	 * stays open either way.
	 */
	private void applyAndPrint() {
		if (readFields() == 0) {
			if (SPVFrame.printPreview != null && SPVFrame.printPreview.isVisible()) {
				SPVFrame.printPreview.setPageIndex(0);
				SPVFrame.printPreview.reload();
				SPVFrame.printPreview.rebuild();
				SPVFrame.printPreview.setVisible(true);
				return;
			}

			SPVFrame.instance.printDocument();
		}
	}

	/**
	 * Save action: writes valid fields to Settings and then persists them with SettingsSaver; the
	 * window stays open.
	 */
	private void applyAndSave() {
		if (readFields() == 0) {
			SettingsSaver.save();
		}
	}

	/**
	 * Fills the value fields from Settings and reloads the paper list, which also replaces the
	 * static list shared by every instance.
	 */
	private void loadSettings() {
		paperSizes = loadPaperSizes();

		// The stored index may be larger than the list that was just loaded; refreshFields clears
		// the selection in that case.
		paperIndex = Settings.paperIndex().getValue();

		paperWidth = Settings.paperWidth().getValue();
		paperHeight = Settings.paperHeight().getValue();

		leftMargin = Settings.leftMargin().getValue();
		topMargin = Settings.topMargin().getValue();
		contentWidth = Settings.contentWidth().getValue();
		bottomMargin = Settings.bottomMargin().getValue();

		// Scale
		scaleMode = Settings.scaleMode().getString();
		pagesAcross = Settings.pagesAcross().getValue();
		scalePercent = Settings.scalePercent().getValue();
		pagesDown = Settings.pagesDown().getValue();

		// Print mode
		printMode = Settings.printMode().getString();

		// Centered on page
		centerOnPage = Settings.centerOnPage().getValue();

		printBackgrounds = Settings.printBackgrounds().getValue();

		rotation = Settings.rotation().getValue();
	}

	/**
	 * Joins two fixed parts from text, the given title and the message, in that order, before
	 * handing the result to Messages.log.
	 */
	private static void logMessage(String settingsTitle, String dialogText) {
		String error = text[13] + settingsTitle + text[12] + dialogText;
		Messages.log(error);
	}

	// -----------------------------------------------------------
	// Entry points for the button listeners
	// -----------------------------------------------------------

	static void invokeApplyAndClose(PageSetupDialog dialog) {
		// These forwarders let code outside the class reach the private actions through a dialog
		// reference.
		dialog.applyAndClose();
	}

	static void invokeRevertFields(PageSetupDialog dialog) {
		dialog.revertFields();
	}

	static void invokeApplyAndPrint(PageSetupDialog dialog) {
		dialog.applyAndPrint();
	}

	static void invokeApplyAndSave(PageSetupDialog dialog) {
		dialog.applyAndSave();
	}

	/* Xor Obfuscation */
	private static char[] xorToChars(String in) {
		// An empty string gives an empty array, a single character comes back xored with 72, and
		// strings of two or more characters come back unchanged. toCharArray returns a new array,
		// so the in-place change in xorToString leaves the input string alone.
		char[] array = in.toCharArray();
		int len = array.length;

		if (len < 2) {
			if (len == 0)
				return array;
			else
				return new char[] { (char) (in.charAt(0) ^ 72) };
		}

		return array;
	}

	private static String xorToString(char[] in) {
		// The start value is replaced on the first pass. Each character is xored with a mask
		// picked by its position modulo 5 from the cycle 87, 121, 74, 25, 72; position 6, for
		// example, gives 6 % 5 = 1 and mask 121. Xor with the same mask twice gives back the
		// original, so the same pass turns text either way.
		int mask = 72;

		for (int i = 0; i < in.length; i++) {
			char c = in[i];
			switch (i % 5) {
			case 0:
				mask = 87;
				break;
			case 1:
				mask = 121;
				break;
			case 2:
				mask = 74;
				break;
			case 3:
				mask = 25;
				break;
			default:
				mask = 72;
				break;
			}
			in[i] = (char) (c ^ mask);
		}
		// Changes the passed array in place and returns an interned string, so equal results share
		// one instance.
		return new String(in).intern();
	}

}
