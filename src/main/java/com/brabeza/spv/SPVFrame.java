/*
 * Main window and entry point. main records the optional data folder and sets the look and feel,
 * then on the Swing event thread builds the frame, applies fonts and preferences, loads the
 * dictionary, announces the records, and only then marks the program initialized and shows the
 * window. Static members (instance, preferences, enabledFiles, printPreview) give other classes
 * shared access to the frame's parts.
 */
package com.brabeza.spv;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import com.brabeza.Preferences2;
import com.brabeza.SearchResult;
import com.brabeza.Value;
import com.brabeza.spv.data.shadowData.Annotation;

/**
 * The main window and the program's start: java -jar spv.jar [data folder].
 */
public class SPVFrame extends JFrame implements FilterOwner, LevelProvider {
    /**
     * Assigned first in the constructor; the static helpers below (getDocument, beginBusy,
     * endBusy, prepareSave, setSaved) go through it, so they need the frame built.
     */
    static SPVFrame instance = null;
    /**
     * Built on the first Print Preview and reused afterwards.
     */
    static PrintPreview printPreview = null;
    static int guardCount = 0;
    /**
     * Set through setEnabledFiles; ResultView.showResults copies this reference when it loads
     * results.
     */
    static Vector enabledFiles = null;

    /**
     * Null when main gets no argument; getBasePath then uses the working folder.
     */
    private static String basePath = null;
    private static Dictionary dictionary = null;
    private static final SearchEngine searchEngine = new SearchEngine();
    private static final Preferences2 preferences = new Preferences2();
    /**
     * Turns true only after the setup in main has finished, just before the window is shown.
     */
    private static boolean initialized = false;

    final JTextField queryField = new JTextField(20);
    final JComboBox searchTypeBox = new JComboBox(new String[] { "starts with", "contains", "exact" });
    final FilterToolBar filterToolBar;
    final ResultView resultView;
    final CommandPanel commandPanel;
    private PageSetupDialog pageSetup = null;

    public static void main(String[] args) {
        basePath = args.length > 0 ? args[0] : null;
        // Set before any component is created, so every component built later takes this look and
        // feel.
        UiConfig.initLookAndFeel();
        SwingUtilities.invokeLater(() -> {
            SPVFrame frame = new SPVFrame();
            UiConfig.initFonts(frame);
            new UiConfig().applyPrefs(preferences);
            frame.loadDictionary();
            // Fired after loadDictionary, so listeners get the dictionary's records when it had
            // any.
            ListenerRegistry.getInstance().fireRecordsLoaded(preferences.getRecords());
            frame.setIconImage(UiConfig.getIcon());
            initialized = true;
            frame.setVisible(true);
        });
    }

    private SPVFrame() {
        // setSaved at the end of this constructor goes through instance, so it must be assigned
        // first.
        instance = this;
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        // One action serves both Enter in the query field and the Search button.
        SearchAction searchAction = new SearchAction(this, "Search", null);
        queryField.addActionListener(searchAction);
        JPanel searchPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        searchPanel.add(queryField);
        searchPanel.add(searchTypeBox);
        searchPanel.add(new JButton(searchAction));

        filterToolBar = new FilterToolBar("Filter", this, this);
        JPanel top = new JPanel(new BorderLayout());
        top.add(searchPanel, BorderLayout.NORTH);
        top.add(filterToolBar, BorderLayout.SOUTH);

        resultView = new ResultView();
        commandPanel = new CommandPanel();
        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(resultView, BorderLayout.CENTER);
        getContentPane().add(commandPanel, BorderLayout.SOUTH);
        setJMenuBar(createMenus());
        setSaved(true);
        setSize(800, 600);
    }

    private JMenuBar createMenus() {
        JMenu file = new JMenu("File");
        file.add(menuItem("Save...", e -> UiConfig.chooseSaveFile()));
        file.add(menuItem("Page Setup...", e -> openPageSetup()));
        file.add(menuItem("Print Preview", e -> openPrintPreview()));
        file.add(menuItem("Print", e -> printDocument()));
        file.addSeparator();
        file.add(menuItem("Exit", e -> System.exit(0)));
        JMenu results = new JMenu("Results");
        results.add(menuItem("Next", e -> step(true)));
        results.add(menuItem("Previous", e -> step(false)));
        results.add(menuItem("Annotation...", e -> annotate()));
        JMenuBar bar = new JMenuBar();
        bar.add(file);
        bar.add(results);
        return bar;
    }

    private static JMenuItem menuItem(String text, ActionListener listener) {
        JMenuItem item = new JMenuItem(text);
        item.addActionListener(listener);
        return item;
    }

    private void loadDictionary() {
        try {
            // Read from the data subfolder; a dictionary without records is ignored, leaving
            // earlier records in place, and any exception is shown while the program carries on.
            Dictionary loaded = new Dictionary(new File(UiConfig.getDataSubDir()));
            if (!loaded.getRecords().isEmpty()) {
                dictionary = loaded;
                preferences.setRecords(loaded.getRecords());
            }
        } catch (Exception e) {
            Messages.showError(e.toString());
        }
    }

    /** Results - Next / Previous: moves the selection to the next or previous shown entry. */
    void step(boolean forward) {
        // The table model is the navigator; nothing happens unless it reports itself available,
        // and the view is refreshed so the moved selection is highlighted.
        ResultNavigator navigator = resultView.getModel();
        if (navigator.isAvailable()) {
            if (forward) {
                navigator.selectNext();
            } else {
                navigator.selectPrevious();
            }
            resultView.refresh();
        }
    }

    /** Results - Annotation...: edits the annotation of the selected entry. */
    void annotate() {
        Value value = resultView.getModel().getSelectedItem();
        if (value == null) {
            Messages.showMessage("Select an entry first.");
            return;
        }
        // 2 is the code that changes nothing, so presetting it makes a dialog that sets no code
        // count as no change; 1 stores an annotation and 3 removes it.
        AnnotationDialog.result = 2;
        AnnotationDialog.show(value, value.getAnnotation());
        if (AnnotationDialog.result == 1) {
            long id = AnnotationDialog.getAnnotationId();
            // An id of 0 marks a new annotation, which gets the current time in milliseconds as
            // its id; an existing one keeps its id.
            value.setAnnotation(new Annotation(id != 0 ? id : System.currentTimeMillis(),
                    AnnotationDialog.getSelectedIconName(), AnnotationDialog.getDescription()));
        } else if (AnnotationDialog.result == 3) {
            value.setAnnotation(null);
        }
        // Storing or removing marks the window unsaved, shown as * in the title.
        if (AnnotationDialog.result != 2) {
            setSaved(false);
        }
    }

    private void openPageSetup() {
        // Created once and reused, then opened against this frame each time.
        if (pageSetup == null) {
            pageSetup = new PageSetupDialog();
        }
        pageSetup.open(this);
    }

    private void openPrintPreview() {
        if (printPreview == null) {
            printPreview = new PrintPreview(new ResultPrinter(resultView));
        }
        // Each opening returns to the first page and re-reads the page format, so page setup
        // changes show at once.
        printPreview.setPageIndex(0);
        printPreview.reload();
        printPreview.rebuild();
        printPreview.setVisible(true);
    }

    /** File - Print; with no printer the job fails at once, and its error is shown. */
    void printDocument() {
        PrinterJob job = PrinterJob.getPrinterJob();
        // The page format is taken from the settings at the moment Print is chosen.
        job.setPrintable(new ResultPrinter(resultView), ResultPrinter.pageFormat());
        try {
            // With no print service the dialog is skipped and print is called directly; cancelling
            // the dialog returns false and prints nothing.
            if (job.getPrintService() == null || job.printDialog()) {
                job.print();
            }
        } catch (PrinterException e) {
            Messages.showError(e.getMessage());
        }
    }

    public void filterChanged(boolean saved, FilterToolBar toolBar) {
        // Only the saved flag reaches the title; the toolbar argument is not consulted.
        setSaved(saved);
    }

    /** The highest level of the records. */
    public int getLevelCount() {
        // Starting from 0, no records, or only levels below 0, give 0.
        int highest = 0;
        for (SearchResult record : preferences.getRecords()) {
            highest = Math.max(highest, record.getLevel());
        }
        return highest;
    }

    static SPVFrame getInstance() {
        return instance;
    }

    static Dictionary getDictionary() {
        return dictionary;
    }

    static SearchEngine getSearchEngine() {
        return searchEngine;
    }

    static Preferences2 getPreferences() {
        return preferences;
    }

    /** The result view once it shows results, else null. */
    static ResultView getDocument() {
        return instance.resultView.showsResults() ? instance.resultView : null;
    }

    /** The folder given as the first argument, else the working folder, ending in a separator. */
    static String getBasePath() {
        String path = basePath != null ? basePath : System.getProperty("user.dir");
        // E.g. /data becomes /data/, while /data/ stays as it is.
        return path.endsWith(File.separator) ? path : path + File.separator;
    }

    static String getLookAndFeelClassName() {
        return UIManager.getCrossPlatformLookAndFeelClassName();
    }

    static boolean isInitialized() {
        return initialized;
    }

    static void navigate(NavigationRequest request) {
        ResultView view = ViewRegistry.getInstance().getCurrentView();
        if (view.getId() == request.getViewId()) {
            // Held only for the applyFilter call and released in finally even if it throws, so
            // isLocked is true only while a navigation is applying its filter; a request for
            // another view is dropped without notice.
            NavigationLock.lock();
            try {
                view.applyFilter(request.getFilterModel());
            } finally {
                NavigationLock.unlock();
            }
        }
    }

    static void showView(int id, MatchList list) {
        ResultView view = ViewRegistry.getInstance().getCurrentView();
        // Results meant for a view other than the current one are dropped.
        if (view.getId() == id) {
            view.showResults(list);
        }
    }

    /**
     * Pairs with endBusy, which restores the cursor and fires the stop event.
     */
    static void beginBusy() {
        instance.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        ListenerRegistry.getInstance().fireStart();
    }

    static void endBusy() {
        instance.setCursor(Cursor.getDefaultCursor());
        ListenerRegistry.getInstance().fireStop();
    }

    static void setEnabledFiles(Vector files) {
        // A ResultView already showing results keeps its earlier reference until its next
        // showResults.
        enabledFiles = files;
    }

    /** Hands the view the toolbar's current filter, which the saved document names. */
    static void prepareSave() {
        // Must run before ResultView.saveTo, which writes this filter's label as the file's first
        // line.
        instance.resultView.setFilterModel(instance.filterToolBar.getFilterModel());
    }

    static void setSaved(boolean saved) {
        instance.setTitle(saved ? "" : "*");
    }
}
