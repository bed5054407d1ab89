/*
 * Shows results in a JTable over a GroupedTableModel and registers with ViewRegistry as view 7.
 * showResults loads a MatchList into the shared Preferences2 and the model, resets the toolbar to
 * a blank filter, notifies listeners and applies the list's selection; applyFilter later narrows
 * the rows to enabled records that pass every column's criteria. The same visible lines feed
 * ResultPrinter and saveTo.
 */
package com.brabeza.spv;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import com.brabeza.FilterCriterion;
import com.brabeza.LicenseException;
import com.brabeza.MatchItem;
import com.brabeza.Preferences2;
import com.brabeza.SearchResult;
import com.brabeza.Value;
import com.brabeza.spv.data.shadowData.Annotation;

/**
 * View 7: the matches grouped by file in a table. It is the document that File - Save writes.
 */
class ResultView extends JPanel {
    static final int ID = 7;

    /** The licence tier that saving needs. */
    private static final int SAVE_TIER = 1;

    private final GroupedTableModel model;
    private final JTable table;
    /**
     * Null until showResults runs; it doubles as the has-results flag for showsResults,
     * applyFilter and SPVFrame.getDocument.
     */
    private Vector enabledFiles = null;
    /**
     * Null until showResults, applyFilter or setFilterModel assigns it; saveTo writes its label as
     * the file's first line.
     */
    private FilterModel filterModel = null;

    ResultView() {
        super(new BorderLayout());
        model = new GroupedTableModel(this);
        table = new JTable(model);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Header, width and alignment come from the model's ColumnInfo by index; refresh fires
        // only data changes, so JTable keeps these column settings.
        for (int i = 0; i < model.getColumnCount(); i++) {
            ColumnInfo info = model.getColumn(i);
            TableColumn column = table.getColumnModel().getColumn(i);
            column.setHeaderValue(info.getTitle());
            column.setPreferredWidth(info.getWidth());
            DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
            renderer.setHorizontalAlignment(info.getAlignment());
            column.setCellRenderer(renderer);
        }
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // rowAtPoint gives -1 below the last row, which rowClicked ignores.
                rowClicked(table.rowAtPoint(e.getPoint()));
            }
        });
        add(new JScrollPane(table), BorderLayout.CENTER);
        ViewRegistry.getInstance().register(this);
    }

    int getId() {
        return ID;
    }

    GroupedTableModel getModel() {
        return model;
    }

    JTable getTable() {
        return table;
    }

    boolean showsResults() {
        return enabledFiles != null;
    }

    /** A group row toggles its group, an entry row is selected. */
    private void rowClicked(int row) {
        if (row < 0) {
            return;
        }
        // A non-null id marks a group row and toggles it; otherwise the row's item becomes the
        // selection and the highlight is refreshed.
        Integer id = model.idAt(row);
        if (id != null) {
            model.toggleGroup(id);
        } else {
            model.select(model.getRowItem(row));
            refresh();
        }
    }

    void showResults(MatchList list) {
        Preferences2 prefs = SPVFrame.getPreferences();
        prefs.setItems(new LinkedList(list.getMatches()));
        // Takes the frame's reference as it is now; a later SPVFrame.setEnabledFiles call reaches
        // this view only at the next showResults.
        enabledFiles = SPVFrame.enabledFiles;
        model.load(prefs, enabledFiles);
        // A fresh filter with an empty label and one blank value per FilterColumn is pushed to the
        // toolbar, dropping any earlier filter.
        filterModel = new FilterModel("", new ArrayList<String>(Collections.nCopies(FilterColumn.values().length, "")));
        SPVFrame.getInstance().filterToolBar.applyModel(filterModel);
        LinkedList<Value> values = new LinkedList<Value>();
        for (Object item : list.getMatches()) {
            values.add(((MatchItem) item).getValue());
        }
        // Listeners hear of the change before the list's own selection is applied below.
        ListenerRegistry.getInstance().fireModelChanged(model.getSelectedItem(), values);
        if (list.getSelected() > -1) {
            model.select(list.getMatches().get(list.getSelected()));
        }
        refresh();
    }

    /** Keeps the enabled records that every column's criteria accept; before a result, only keeps the filter. */
    void applyFilter(FilterModel filter) {
        // Stored even with no results shown, though the next showResults replaces it with a blank
        // filter.
        filterModel = filter;
        if (enabledFiles == null) {
            return;
        }
        List<FilterCriterion> criteria = new ArrayList<FilterCriterion>();
        ArrayList<String> values = filter.getValues();
        for (int column = 0; column < values.size(); column++) {
            // Columns still on their all choice add no criteria; the rest are parsed and
            // collected, and accepts requires a record to pass every one, so no criteria keeps
            // every enabled record.
            if (!FilterModel.isAll(column, values.get(column))) {
                criteria.addAll(FilterCriterion.parse(values.get(column), false, SPVFrame.getPreferences()));
            }
        }
        Vector<Integer> ids = new Vector<Integer>();
        // Kept ids follow the order of the shared records, limited to those in enabledFiles.
        for (SearchResult record : SPVFrame.getPreferences().getRecords()) {
            if (enabledFiles.contains(record.getId()) && accepts(criteria, record)) {
                ids.add(record.getId());
            }
        }
        model.rebuildRows(ids);
        refresh();
    }

    private static boolean accepts(List<FilterCriterion> criteria, SearchResult record) {
        for (FilterCriterion criterion : criteria) {
            if (!criterion.accepts(record)) {
                return false;
            }
        }
        return true;
    }

    void setFilterModel(FilterModel filterModel) {
        this.filterModel = filterModel;
    }

    /** Re-reads the model and highlights its selected row. */
    void refresh() {
        model.fireTableDataChanged();
        int row = model.indexOfSelected();
        // The bound check covers a selection no longer among the shown rows after filtering or
        // collapsing.
        if (row > -1 && row < table.getRowCount()) {
            table.setRowSelectionInterval(row, row);
        } else {
            table.clearSelection();
        }
    }

    /** The visible rows as text: each file with its date, then its shown entries with their annotations. */
    List<String> getVisibleLines() {
        List<String> lines = new ArrayList<String>();
        for (ResultGroup group : model.getGroups()) {
            SearchResult record = group.getRecord();
            // The four cells land on ResultPrinter's four stops; entry lines start with a tab so
            // their text sits in the second column, the location in the third and any annotation
            // in the fourth.
            lines.add(record.getStatus() + "\t" + record.getName() + "\t" + record.getCount() + "\t"
                    + DateFormats.format(String.format("%tF", record.getDate())));
            if (!group.isCollapsed()) {
                for (MatchItem item : group.getItems()) {
                    Annotation annotation = item.getValue().getAnnotation();
                    lines.add("\t" + item.getValue().getText(1) + "\t" + item.getLocation()
                            + (annotation == null ? "" : "\t" + annotation.getText()));
                }
            }
        }
        return lines;
    }

    void saveTo(String path) throws LicenseException {
        // A failed licence check throws before the file is opened, so nothing is written.
        if (!UiConfig.checkLicense(false, SAVE_TIER, true)) {
            throw new LicenseException();
        }
        // The writer creates or empties the file; an error opening it is shown to the user, not
        // passed to the caller.
        try (PrintWriter out = new PrintWriter(path, "UTF-8")) {
            out.println(filterModel.getLabel());
            for (String line : getVisibleLines()) {
                out.println(line);
            }
        } catch (IOException e) {
            Messages.showError(e.getMessage());
        }
    }
}
