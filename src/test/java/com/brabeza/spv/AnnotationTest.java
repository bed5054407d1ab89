/*
 * Drives the running program after one shared search, calling annotate on the event thread and
 * answering each dialog from a whenDialog callback. Without a selected entry, a plain message
 * appears. Saving stores an annotation, and saving again keeps its id while updating the visible
 * line. Removing clears it, and an existing annotation prefills the dialog. The tests run in name
 * order because they share the frame, the result rows and the entries' annotations.
 */
package com.brabeza.spv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.brabeza.Value;
import com.brabeza.spv.data.shadowData.Annotation;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AnnotationTest {
    private static SPVFrame frame;

    @BeforeClass
    public static void startProgram() throws Exception {
        frame = TestApp.start("");
        TestApp.search("ap", 0);
    }

    private static Value selectEntry(int row) throws Exception {
        GroupedTableModel model = frame.resultView.getModel();
        // The selection is made on the event thread, and the selected item is read back from the
        // model afterwards.
        TestApp.onEdt(() -> model.select(model.getRowItem(row)));
        return model.getSelectedItem();
    }

    /**
     * Searches the component tree depth first and returns the first JTextArea found, or null.
     */
    private static JTextArea descriptionArea(Container container) {
        for (Component child : container.getComponents()) {
            if (child instanceof JTextArea) {
                return (JTextArea) child;
            }
            if (child instanceof Container) {
                JTextArea found = descriptionArea((Container) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Closes the dialog as the given button would, after typing the description. */
    private static void answer(int result, String description) throws Exception {
        TestApp.whenDialog(dialog -> {
            descriptionArea(dialog.getContentPane()).setText(description);
            // The static result decides the outcome once the dialog closes. In the first test, 1
            // stores the typed text and 3 removes the annotation.
            AnnotationDialog.result = result;
            dialog.setVisible(false);
        });
        TestApp.onEdt(() -> frame.annotate());
    }

    @Test
    public void aTheActionShowsAMessageWithoutAnEntryThenStoresOnOkAndRemovesOnRemove() throws Exception {
        // One-element arrays let the lambdas record values that the test reads after the dialog
        // has closed.
        JDialog[] shown = new JDialog[1];
        TestApp.whenDialog(dialog -> {
            shown[0] = dialog;
            dialog.dispose();
        });
        TestApp.onEdt(() -> frame.annotate());
        // With no entry selected, the dialog shown is not an AnnotationDialog.
        assertFalse(shown[0] instanceof AnnotationDialog);

        Value value = selectEntry(1);
        boolean[] removeEnabled = new boolean[1];
        TestApp.whenDialog(dialog -> {
            List<AbstractButton> buttons = TestApp.buttons(dialog.getContentPane());
            // Buttons are taken from the content pane by index; with no annotation yet, the one at
            // index 1 must be disabled.
            removeEnabled[0] = buttons.get(1).isEnabled();
            buttons.get(0).doClick();
        });
        TestApp.onEdt(() -> frame.annotate());
        assertFalse(removeEnabled[0]);
        // Clicking the button at index 0 leaves result 2, and no annotation is stored.
        assertEquals(2, AnnotationDialog.result);
        assertNull(value.getAnnotation());

        answer(1, "ripe in summer");
        Annotation stored = value.getAnnotation();
        assertEquals("ripe in summer", stored.getText());

        answer(1, "ripe in autumn");
        // Answering again over an existing annotation keeps its id and changes only the text,
        // which then appears at the end of the entry's visible line.
        assertEquals(stored.getId(), value.getAnnotation().getId());
        assertTrue(frame.resultView.getVisibleLines().contains("\tapple: the round fruit of a tree\t2\tripe in autumn"));

        // Result 3 removes the annotation from the entry.
        answer(3, "");
        assertNull(value.getAnnotation());
    }

    @Test
    public void bAnExistingAnnotationFillsTheFieldsAboveTheButtonsAndEnablesRemove() throws Exception {
        Value value = selectEntry(2);
        // The annotation is set directly, with id 7, so the dialog has something to prefill.
        value.setAnnotation(new Annotation(7, "", "from a tree"));
        Object[] seen = new Object[5];
        TestApp.whenDialog(dialog -> {
            List<AbstractButton> buttons = TestApp.buttons(dialog.getContentPane());
            seen[0] = buttons.get(1).isEnabled();
            seen[1] = AnnotationDialog.getDescription();
            seen[2] = AnnotationDialog.getIconCombo().getSelectedIndex();
            // Compares screen y positions to check that the text area sits above the first button.
            seen[3] = descriptionArea(dialog.getContentPane()).getLocationOnScreen().y < buttons.get(0).getLocationOnScreen().y;
            JScrollPane box = (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, descriptionArea(dialog.getContentPane()));
            // The scroll pane around the text area must start within 5 pixels of the content
            // pane's left edge and show no horizontal scroll bar.
            seen[4] = SwingUtilities.convertPoint(box, 0, 0, dialog.getContentPane()).x <= 5 && !box.getHorizontalScrollBar().isVisible();
            // The button at index 2 closes the dialog, and the later assertion shows that id 7 is
            // still there.
            buttons.get(2).doClick();
        });
        TestApp.onEdt(() -> frame.annotate());

        assertEquals(true, seen[0]);
        assertEquals("from a tree", seen[1]);
        assertEquals(0, seen[2]);
        assertEquals(true, seen[3]);
        assertEquals(true, seen[4]);
        assertEquals(7L, value.getAnnotation().getId());
    }
}
