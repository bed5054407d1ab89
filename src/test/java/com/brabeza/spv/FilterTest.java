/*
 * Tests the filter toolbar on the live frame. Each test searches first, changes a combo on the
 * event thread, then counts the groups left in the result model. Settings are shared between
 * tests. The locked-filters test therefore restores its flag and reapplies preferences in a
 * finally block.
 */
package com.brabeza.spv;

import static org.junit.Assert.assertEquals;

import javax.swing.JComboBox;

import org.junit.BeforeClass;
import org.junit.Test;

import com.brabeza.Preferences2;

/**
 * The filter toolbar over a search for "ap" on examples/: english (host-a, alice, level 1),
 * french (host-a, carol, 3), german (host-b, bob, 2), spanish (host-c, alice, 2).
 */
public class FilterTest {
    private static SPVFrame frame;

    @BeforeClass
    public static void startProgram() throws Exception {
        frame = TestApp.start("");
    }

    /**
     * Each group is one of the four files listed above whose matches survive the filters.
     */
    private static int groups() {
        return frame.resultView.getModel().getGroups().size();
    }

    private static void choose(JComboBox combo, Object item) throws Exception {
        // Selecting on the event thread fires the combo's action listener there, as a user's
        // choice would.
        TestApp.onEdt(() -> combo.setSelectedItem(item));
    }

    @Test
    public void aResourceChoiceLeavesThatHostsOrThatUsersFiles() throws Exception {
        TestApp.search("ap", 0);
        JComboBox resources = frame.filterToolBar.getResourceCombo();

        // Choosing one host leaves only the german group, the one file on that host.
        choose(resources, "host-b.example");
        assertEquals(1, groups());
        assertEquals("german", frame.resultView.getModel().getValueAt(0, 1));

        // An item with a leading space names a user rather than a host, and keeps that user's two
        // files; the spanish file then sits at row 3.
        choose(resources, " alice");
        assertEquals(2, groups());
        assertEquals("spanish", frame.resultView.getModel().getValueAt(3, 1));

        // Index 0 brings back all four groups.
        TestApp.onEdt(() -> resources.setSelectedIndex(0));
        assertEquals(4, groups());
    }

    @Test
    public void theLevelComboHoldsTheLevelsAfterASearchAndKeepsOneLevel() throws Exception {
        TestApp.search("ap", 0);
        JComboBox levels = frame.filterToolBar.getLevelCombo();
        assertEquals(5, levels.getItemCount());

        // Level 2 keeps the german and spanish files.
        choose(levels, "2");
        assertEquals(2, groups());
    }

    @Test
    public void theBlankStatusTypeAndDateLabelsActAsAll() throws Exception {
        TestApp.search("ap", 0);
        TestApp.onEdt(() -> {
            // These indexes select the combos' blank labels, which must keep all four groups.
            frame.filterToolBar.getStatusCombo().setSelectedIndex(3);
            frame.filterToolBar.getTypeCombo().setSelectedIndex(2);
            frame.filterToolBar.getDateCombo().setSelectedIndex(5);
        });
        assertEquals(4, groups());
    }

    @Test
    public void aNewSearchResetsTheToolbarAndShowsAllMatches() throws Exception {
        TestApp.search("ap", 0);
        choose(frame.filterToolBar.getResourceCombo(), "host-b.example");
        // A new search must reset the resource combo to index 0 and the filter model to its
        // default, whatever was chosen before.
        TestApp.search("ban", 0);

        assertEquals(0, frame.filterToolBar.getResourceCombo().getSelectedIndex());
        assertEquals(4, groups());
        assertEquals(true, frame.filterToolBar.getFilterModel().isDefault());
    }

    @Test
    public void withTheFiltersLockedAChoiceChangesNothing() throws Exception {
        TestApp.search("ap", 0);
        // Writes the flag straight into the shared properties and applies preferences again so the
        // toolbar sees it. The finally block undoes both even when an assertion fails.
        Settings.getInstance().properties.setProperty("filtersLocked", "true");
        try {
            new UiConfig().applyPrefs(new Preferences2());
            choose(frame.filterToolBar.getResourceCombo(), "host-b.example");
            assertEquals(4, groups());
        } finally {
            Settings.getInstance().properties.setProperty("filtersLocked", "false");
            new UiConfig().applyPrefs(new Preferences2());
        }
    }
}
