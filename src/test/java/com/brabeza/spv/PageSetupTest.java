/*
 * Checks the page setup window against Settings. Each test fills the four margin fields (in
 * inches) and the orientation, runs the dialog's apply, revert or save step on the event thread,
 * then reads back the stored values in points, 72 to the inch. The frame is started once for the
 * class. Settings are cleared before each test, so every test begins from the defaults, which the
 * window shows as 1-inch margins. The last two tests go on from the stored page to the printout
 * and the print preview, which read the same settings.
 */
package com.brabeza.spv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

import javax.swing.JDialog;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class PageSetupTest {
    /**
     * Started once for the whole class and passed to every dialog.open.
     */
    private static SPVFrame frame;

    @BeforeClass
    public static void startProgram() throws Exception {
        frame = TestApp.start("");
    }

    @Before
    public void defaultSettings() {
        // Clearing the stored properties makes every Settings value fall back to its default, so
        // one test's apply or save cannot change what the next one sees; the emptiness checks
        // below rely on this.
        Settings.getInstance().properties.clear();
    }

    /**
     * Opening the window and setting the fields happen in one event-thread task, so the test
     * resumes only once the fields hold the given text; open must return without blocking, or
     * invokeAndWait would never return.
     */
    private static PageSetupDialog open(String left, String top, String right, String bottom, boolean landscape)
            throws Exception {
        PageSetupDialog dialog = new PageSetupDialog();
        TestApp.onEdt(() -> {
            dialog.open(frame);
            dialog.leftMarginField.setText(left);
            dialog.topMarginField.setText(top);
            dialog.rightMarginField.setText(right);
            dialog.bottomMarginField.setText(bottom);
            (landscape ? dialog.landscapeButton : dialog.portraitButton).setSelected(true);
        });
        return dialog;
    }

    @Test
    public void okStoresTheFieldsAndSaveWritesThemForTheNextStart() throws Exception {
        PageSetupDialog dialog = open("1", "1", "0.5", "2", true);
        // Landscape paper is 792 by 612 points. The 1-inch left margin is 72. The content width is
        // 792 − 72 − 36 (the half-inch right margin) = 684. The value stored as bottomMargin is
        // 612 − 72 top − 144 bottom = 396. Landscape is stored as rotation 0.
        TestApp.onEdt(() -> PageSetupDialog.invokeApplyAndClose(dialog));

        assertEquals(792.0, Settings.paperWidth().getValue(), 0);
        assertEquals(612.0, Settings.paperHeight().getValue(), 0);
        assertEquals(0, Settings.rotation().getValue().intValue());
        assertEquals(72.0, Settings.leftMargin().getValue(), 0);
        assertEquals(684.0, Settings.contentWidth().getValue(), 0);
        assertEquals(396.0, Settings.bottomMargin().getValue(), 0);

        // Reopening fills the fields from the stored points, so 36 points shows again as "0.5".
        TestApp.onEdt(() -> dialog.open(frame));
        assertEquals("0.5", dialog.rightMarginField.getText());
        assertEquals("2", dialog.bottomMarginField.getText());
        assertTrue(dialog.landscapeButton.isSelected());

        // SettingsSaver writes to Settings.getFile, which lies in the temporary home that start
        // created, so reading that file back sees exactly what was saved.
        SettingsSaver.save();
        Properties saved = new Properties();
        try (InputStream in = new FileInputStream(Settings.getFile())) {
            saved.load(in);
        }
        assertEquals("684.0", saved.getProperty("contentWidth"));
        assertEquals("0", saved.getProperty("rotation"));
        assertEquals("-1", saved.getProperty("paperIndex"));
    }

    @Test
    public void portraitKeepsThePaperAndTurnsNothing() throws Exception {
        PageSetupDialog dialog = open("0.5", "1", "0.5", "1", false);
        // Portrait keeps the paper 612 wide and stores rotation 1; half-inch side margins give 36,
        // and 792 − 72 − 72 = 648 is stored as bottomMargin.
        TestApp.onEdt(() -> PageSetupDialog.invokeApplyAndClose(dialog));

        assertEquals(612.0, Settings.paperWidth().getValue(), 0);
        assertEquals(1, Settings.rotation().getValue().intValue());
        assertEquals(36.0, Settings.leftMargin().getValue(), 0);
        assertEquals(648.0, Settings.bottomMargin().getValue(), 0);
    }

    @Test
    public void aMarginThatIsNotANumberWarnsAndStoresNothing() throws Exception {
        PageSetupDialog dialog = open("one", "1", "1", "1", true);
        String[] title = new String[1];
        // The watcher must start before apply because the warning is modal: invokeAndWait returns
        // only after the watcher's dispose, queued with invokeLater and run by the modal dialog's
        // own event loop, closes it.
        TestApp.whenDialog(warning -> {
            title[0] = warning.getTitle();
            warning.dispose();
        });
        TestApp.onEdt(() -> PageSetupDialog.invokeApplyAndClose(dialog));

        assertEquals("Warning", title[0]);
        // A field that does not parse stops the whole apply, so not even the valid margins reach
        // Settings.
        assertTrue(Settings.getInstance().properties.isEmpty());
    }

    @Test
    public void aStoredPaperIndexOpensOnTheEmptyPaperList() throws Exception {
        Settings.paperIndex().setValue(0);
        PageSetupDialog dialog = open("1", "1", "1", "1", false);
        // A stored index of 0 still leaves the combo with no selection, since the paper list has
        // no entries.
        assertEquals(-1, dialog.paperSizeBox.getSelectedIndex());
    }

    @Test
    public void revertAndClosingTheWindowLeaveTheStoredSettings() throws Exception {
        PageSetupDialog dialog = open("2", "2", "2", "2", true);
        // Revert while nothing is stored writes nothing, so the properties stay empty.
        TestApp.onEdt(() -> PageSetupDialog.invokeRevertFields(dialog));
        assertTrue(Settings.getInstance().properties.isEmpty());

        TestApp.onEdt(() -> {
            dialog.open(frame);
            dialog.leftMarginField.setText("3");
            // Sends every showing frame except the main one the close request a title-bar close
            // button sends, which shuts the page setup window without applying its fields.
            for (Frame window : Frame.getFrames()) {
                if (window != frame && window.isShowing()) {
                    window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
                }
            }
        });
        assertTrue(Settings.getInstance().properties.isEmpty());
        TestApp.onEdt(() -> dialog.open(frame));
        // The reopened window shows the defaults again, not the "3" typed before closing.
        assertEquals("1", dialog.leftMarginField.getText());
        assertEquals("1", dialog.bottomMarginField.getText());

        // Save stores the fields; Revert then puts back the settings that the window opened with
        TestApp.onEdt(() -> {
            dialog.leftMarginField.setText("2");
            PageSetupDialog.invokeApplyAndSave(dialog);
            PageSetupDialog.invokeRevertFields(dialog);
            dialog.open(frame);
        });
        // Revert wrote back the 1-inch left margin the window opened with, replacing the 144
        // points that Save had stored.
        assertEquals(72.0, Settings.leftMargin().getValue(), 0);
        assertEquals("1", dialog.leftMarginField.getText());
    }

    @Test
    public void thePrintoutPagesTheVisibleRowsWithinTheContentHeightAndScale() throws Exception {
        // Type 1 matches any part of a word, so "a" fills the view with 18 visible rows of group
        // and entry lines, columns joined by tabs.
        TestApp.search("a", 1);
        Settings.bottomMargin().setValue(120.0);
        ResultPrinter printer = new ResultPrinter(frame.resultView);
        PageFormat format = ResultPrinter.pageFormat();
        // print is called here only for its return value, so a 10 by 10 image gives enough of a
        // Graphics to draw on.
        Graphics graphics = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB).getGraphics();

        assertEquals(18, frame.resultView.getVisibleLines().size());
        assertEquals("1\tenglish\t4\t", frame.resultView.getVisibleLines().get(0));
        assertEquals(2, printer.getPageCount());
        // Page indexes count from zero, so with two pages index 1 is the last and 2 answers
        // NO_SUCH_PAGE.
        assertEquals(Printable.PAGE_EXISTS, printer.print(graphics, format, 1));
        assertEquals(Printable.NO_SUCH_PAGE, printer.print(graphics, format, 2));

        Settings.scalePercent().setValue(200);
        // Doubling the scale takes the same 18 rows from 2 pages to 4.
        assertEquals(4, printer.getPageCount());

        Settings.rotation().setValue(0);
        // pageFormat reads the settings on each call, so rotation 0 gives landscape with the
        // 792-point side as width.
        assertEquals(PageFormat.LANDSCAPE, ResultPrinter.pageFormat().getOrientation());
        assertEquals(792.0, ResultPrinter.pageFormat().getWidth(), 0);
    }

    @Test
    public void okRedrawsAnOpenPreviewAtItsFirstPageAndAFailedPrintIsShown() throws Exception {
        TestApp.search("a", 1);
        Settings.bottomMargin().setValue(120.0);
        // The third item of the first menu opens the preview held in SPVFrame.printPreview;
        // turning it to page 1 lets the test see OK put it back to page 0.
        TestApp.onEdt(() -> frame.getJMenuBar().getMenu(0).getItem(2).doClick());
        TestApp.onEdt(() -> SPVFrame.printPreview.setPageIndex(1));
        PageSetupDialog dialog = open("1", "1", "1", "1", false);
        TestApp.onEdt(() -> PageSetupDialog.invokeApplyAndClose(dialog));
        assertEquals(0, SPVFrame.printPreview.getPageIndex());

        String[] title = new String[1];
        TestApp.whenDialog(error -> {
            title[0] = error.getTitle();
            error.dispose();
        });
        // printDocument reports a failed print in a dialog titled Error; the watcher started just
        // before closes it, as it did the warning above.
        TestApp.onEdt(() -> frame.printDocument());
        assertEquals("Error", title[0]);
    }
}
