/*
 * Starts the program with file 4 excluded and the filters locked in its settings text, then checks
 * that this one start sets up every part: look and feel, locale, a font shared with the
 * preferences, the exclusion, the dictionary, the toolbar's resource list and the current view.
 */
package com.brabeza.spv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Locale;

import javax.swing.JComboBox;
import javax.swing.UIManager;

import org.junit.Test;

import com.brabeza.Preferences2;

public class SPVFrameTest {

    @Test
    public void startJoinsLookAndFeelFontsPreferencesDictionaryToolbarAndView() throws Exception {
        SPVFrame frame = TestApp.start("excludedIds=4\nfiltersLocked=true\n");

        assertTrue(SPVFrame.isInitialized());
        assertTrue(frame.isShowing());
        assertEquals(UIManager.getCrossPlatformLookAndFeelClassName(), UIManager.getLookAndFeel().getClass().getName());
        assertEquals(Locales.BASE_TRANSLATION, Locale.getDefault());
        assertSame(UiConfig.getFont(), frame.getFont());
        assertEquals(UiConfig.getFont().getName(), Preferences2.getFontName());
        assertFalse(UiConfig.isNotExcluded(4));
        assertTrue(UiConfig.areFiltersLocked());
        assertEquals(4, SPVFrame.getDictionary().getRecords().size());
        // File 4 is loaded as a record but left out of the enabled files because excludedIds names
        // it.
        assertEquals(Arrays.asList(1, 2, 3), SPVFrame.getDictionary().getEnabledFiles());
        JComboBox resources = frame.filterToolBar.getResourceCombo();
        assertEquals(8, resources.getItemCount());
        assertEquals("host-a.example", resources.getItemAt(1));
        assertEquals(" carol", resources.getItemAt(7));
        assertSame(frame.resultView, ViewRegistry.getInstance().getCurrentView());
        // No document exists until a search fills the result view.
        assertEquals(null, SPVFrame.getDocument());
    }
}
