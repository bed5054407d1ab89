/*
 * Starts the program on a fresh temporary folder with no dictionary file, so no dictionary is
 * loaded. A search then brings up a dialog titled Message, opens no document and leaves the result
 * model with no rows.
 */
package com.brabeza.spv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.file.Files;

import org.junit.Test;

public class EmptyFolderTest {

    @Test
    public void onAFolderWithNoDictionaryFileSearchShowsItsMessageAndShowsNothing() throws Exception {
        SPVFrame frame = TestApp.start("", Files.createTempDirectory("spv-empty").toString());
        assertNull(SPVFrame.getDictionary());

        String[] title = new String[1];
        TestApp.whenDialog(dialog -> {
            title[0] = dialog.getTitle();
            dialog.dispose();
        });
        TestApp.search("apple", 0);

        assertEquals("Message", title[0]);
        assertNull(SPVFrame.getDocument());
        assertEquals(0, frame.resultView.getModel().getRowCount());
    }
}
