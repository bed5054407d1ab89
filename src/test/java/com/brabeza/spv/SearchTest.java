/*
 * Runs searches on the example dictionaries through the query field and checks the grouped result
 * table. The table holds a group row for each enabled file followed by that file's matching
 * entries. The tests click group rows to fold and unfold them, select entries by click and by
 * step, and call the search engine's three match types directly. The program is started once with
 * file 4 excluded, and each test begins with its own search because the table keeps the last
 * result.
 */
package com.brabeza.spv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JTable;

import org.junit.BeforeClass;
import org.junit.Test;

import com.brabeza.MatchItem;

/**
 * The search on examples/ (english, french, german, spanish; spanish excluded by the settings).
 */
public class SearchTest {
    private static SPVFrame frame;

    @BeforeClass
    public static void startProgram() throws Exception {
        frame = TestApp.start("excludedIds=4\n");
    }

    private static GroupedTableModel model() {
        return frame.resultView.getModel();
    }

    private static String entryAt(int row) {
        return (String) model().getValueAt(row, 1);
    }

    @Test
    public void searchGroupsTheMatchesOfTheEnabledFilesUnderTheirFiles() throws Exception {
        // Type 0 matches the start of a word. "ap" gives 8 rows: english at 0 with apple and
        // apricot, french at 3 with two entries, german at 6 with Apfel, and nothing from the
        // excluded spanish file.
        TestApp.search("ap", 0);

        assertEquals(8, model().getRowCount());
        assertEquals("english", entryAt(0));
        assertEquals("apple: the round fruit of a tree", entryAt(1));
        assertEquals("apricot: a small orange fruit", entryAt(2));
        assertEquals("french", entryAt(3));
        assertEquals("german", entryAt(6));
        assertEquals("Apfel", entryAt(7));
        assertSame(frame.resultView, SPVFrame.getDocument());
    }

    @Test
    public void groupAndEntryRowsShowTheirColumns() throws Exception {
        TestApp.search("ap", 0);

        // Group rows fill columns 0 and 2 with numbers while entry rows leave column 0 empty; idAt
        // gives a file id only for group rows (2 for french at row 3) and null for entries.
        assertEquals(3, model().getValueAt(3, 0));
        assertEquals(4, model().getValueAt(3, 2));
        assertEquals("", model().getValueAt(5, 0));
        assertEquals("abricot", model().getValueAt(5, 1));
        assertEquals(3, model().getValueAt(5, 2));
        assertEquals(Integer.valueOf(2), model().idAt(3));
        assertNull(model().idAt(4));
    }

    /** Clicks a row of the result table, as the mouse does. */
    private static void click(int row) throws Exception {
        TestApp.onEdt(() -> {
            JTable table = frame.resultView.getTable();
            // A point 5 pixels inside the column 1 cell surely falls on that row; the click goes
            // straight to the table as one MOUSE_CLICKED event with a click count of 1.
            Rectangle cell = table.getCellRect(row, 1, true);
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                    cell.x + 5, cell.y + 5, 1, false));
        });
    }

    @Test
    public void clickingAGroupRowCollapsesAndExpandsItAndClickingAnEntrySelectsIt() throws Exception {
        TestApp.search("ap", 0);
        // Clicking the french group row hides its two entries, so 8 rows become 6 and german moves
        // up from row 6 to row 4.
        click(3);

        assertEquals(6, model().getRowCount());
        assertEquals("german", entryAt(4));
        assertEquals(Integer.valueOf(3), model().idAt(4));

        click(3);
        assertEquals(8, model().getRowCount());

        // With french open again, row 5 is its second entry; the click selects the table row and
        // makes it the model's selected item.
        click(5);
        assertEquals("abricot", model().getSelectedItem().getText(1));
        assertEquals(5, frame.resultView.getTable().getSelectedRow());
    }

    @Test
    public void nextAndPreviousSkipGroupRowsAndCollapsedGroups() throws Exception {
        TestApp.search("ap", 0);
        click(1);
        click(3);
        assertEquals("apricot: a small orange fruit", model().getSelectedItem().getText(1));

        // With french folded, the rows are english 0, apple 1, apricot 2, french 3, german 4,
        // Apfel 5, so stepping forward from apricot passes both group rows and the hidden entries
        // to land on Apfel at row 5.
        TestApp.onEdt(() -> frame.step(true));
        assertEquals("Apfel", model().getSelectedItem().getText(1));
        assertEquals(5, frame.resultView.getTable().getSelectedRow());

        TestApp.onEdt(() -> frame.step(false));
        assertEquals("apricot: a small orange fruit", model().getSelectedItem().getText(1));
    }

    @Test
    public void theThreeSearchTypesMatchTheStartAPartOrTheWholeWord() {
        Dictionary dictionary = SPVFrame.getDictionary();
        SearchEngine engine = SPVFrame.getSearchEngine();

        // "APP" at the start of a word finds 3 matches, so matching ignores case; a part anywhere
        // finds 4 and the whole word apple 3. With 1 in place of null, "ban" gives 2 matches, the
        // second at location 5.
        assertEquals(3, engine.search("APP", 0, null, dictionary).size());
        assertEquals(4, engine.search("app", 1, null, dictionary).size());
        assertEquals(3, engine.search("apple", 2, null, dictionary).size());
        Vector<MatchItem> inOne = engine.search("ban", 0, 1, dictionary);
        assertEquals(2, inOne.size());
        assertEquals(5, inOne.get(1).getLocation().intValue());
    }

    @Test
    public void anEmptyQueryOrAWordInNoFileLeavesTheTable() throws Exception {
        TestApp.search("ap", 0);
        // An empty query runs no search, so the 8 rows of "ap" stay.
        TestApp.search("", 0);
        assertEquals(8, model().getRowCount());

        // "zebra" matches in no file and brings up a dialog, which the watcher closes; the
        // previous rows stay.
        TestApp.whenDialog(dialog -> dialog.dispose());
        TestApp.search("zebra", 2);
        assertEquals(8, model().getRowCount());
    }
}
