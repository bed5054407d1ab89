/*
 * Presents search results as a flat Swing table made of one group row per record, each followed by
 * its matching items when expanded. load gathers items and records, rebuildRows builds the groups
 * plus a parallel expandedFlags list, and the row-walking methods turn row indices into records or
 * items. All state is static, so every instance shares groups, columns, selection and the view.
 * Two layouts coexist: getRowCount, getRowItem, getValueAt, idAt and indexOfSelected skip the
 * items of collapsed groups, while rowAt, countRows, expandedFlags and the selection methods count
 * every item.
 */
package com.brabeza.spv;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import com.brabeza.MatchItem;
import com.brabeza.Preferences2;
import com.brabeza.SearchResult;
import com.brabeza.Value;

/**
 * TableModel implementation for SearchResult and MatchItem
 * groupped in rows
 */
public class GroupedTableModel extends DefaultTableModel implements ResultNavigator {

    /**
     * Raw list of MatchItem objects from Preferences2; each element is cast while grouping.
     */
    private static LinkedList items;
    private static LinkedList<ResultGroup> groups = new LinkedList<>();
    /**
     * Records of the current dictionary; each becomes at most one group.
     */
    private static LinkedList<SearchResult> records;
    private static Vector<ColumnInfo> columns;

    /**
     * Set whenever the group layout changes and cleared by getRowCount; getValueAt checks it
     * before reading rows.
     */
    private static boolean dirty = false;

    /**
     * Redrawn by toggleGroup. Because it is static, the view of the most recently constructed
     * instance is the one refreshed.
     */
    private static ResultView view = null;

    /**
     * Follows the fully expanded layout: false for each group row and for items of collapsed
     * groups, true for item rows that can be selected.
     */
    private static Vector<Boolean> expandedFlags = null;
    /**
     * Row index in the fully expanded layout; -1 means nothing is selected.
     */
    private static int selectedRow = -1;

    /**
     * Copied into a local by the row-walking methods. When nonzero, initColumns adds no columns
     * and rebuildRows returns before building any group.
     */
    public static int guard = 0;


    /**
     * Columns are built before the view is stored; both are static, so a new instance replaces
     * them for every existing instance.
     */
    public GroupedTableModel(ResultView parent) {
        super();
        initColumns();
        view = parent;
    }

    /**
     * Adds the first three column slots with widths 25, 400 and 60; only the first is
     * right-aligned, and the fourth is never added, so getColumnCount gives 3. In look-and-feel
     * mode 1 widths are scaled, so 400 at scale 1.5 becomes 600 after truncation to int.
     */
    private void initColumns() {
        final int g = guard;
        columns = new Vector<>(4);
        for (int i=0; i<4; i++) {
            int width = 60;
            int alignment = SwingConstants.RIGHT;
            boolean shown = true;
            switch(i) {
                case 0:
                    width = 25;
                    shown = (g == 0);
                    break;
                case 1:
                    width = 400;
                    alignment = SwingConstants.LEFT;
                    shown = (g == 0);
                    break;
                case 2:
                    alignment = SwingConstants.LEFT;
                    shown = (g == 0);
                    break;
                default:
                    // the fourth column is not shown
                    shown = false;
            }
            if (shown) {
                if (UiConfig.getLookAndFeelMode() == 1) {
                    width = (int) (width * UiConfig.getScale());
                }
                columns.add(new ColumnInfo(ColumnInfo.titles[i], width, alignment, i));
            }
            if (g != 0) break;
        }
    }


    /**
     * rebuildRows reads records and items, which only this method assigns.
     */
    public void load(Preferences2 prefs, Vector recordIds) {
        items = prefs.getItems();
        records = SPVFrame.getDictionary().getRecords();
        rebuildRows(recordIds);
    }

    /**
     * A null recordIds keeps every record; otherwise only records whose id it contains get a
     * group. Every item is scanned for each record, and a group is appended only after its items
     * are collected. Example: record A with two items and record B with one give expandedFlags
     * [false, true, true, false, true].
     */
    public void rebuildRows(Vector recordIds) {
        final int g = guard;
        groups.clear();
        expandedFlags = new Vector<>();
        ListIterator fileIter = records.listIterator();
        while (fileIter.hasNext()) {
            SearchResult file = (SearchResult) fileIter.next();
            if (g != 0) return;
            if (null == recordIds || recordIds.contains(file.getId())) {
                // A record with no matching items still gets an empty group and one flag.
                ResultGroup group = new ResultGroup(this, file);
                expandedFlags.add(false);
                ListIterator itemsIter = items.listIterator();
                boolean inFile = true;
                while(true) {
                    if (itemsIter.hasNext()) {
                        MatchItem item = (MatchItem) itemsIter.next();
                        inFile = item.getRecord().getId().equals(file.getId());
                        if (g != 0) break; else {
                            if (inFile) {
                                group.addItem(item);
                                expandedFlags.add(true);
                            }
                        }
                    } else {
                        groups.add(group);
                        break;
                    }
                }
            }
            if (g != 0) break;
        }
        // Makes the next getValueAt recount rows before reading.
        dirty = true;
    }



    /**
     * Returns a record id only for a visible group row; an item row, or a row past the end, gives
     * null. Example with A expanded with two items, then B: index 0 gives A, index 3 gives B, and
     * index 1 stops the loop with null.
     */
    public Integer idAt(int index) {
        final int g = guard;
        int i = 0;
        ListIterator iter = groups.listIterator();
        while (iter.hasNext()) {
            ResultGroup group = (ResultGroup) iter.next();
            if (i++ == index) return group.getRecord().getId();
            if (!group.isCollapsed()) {
                i += group.getItems().size();
                if (index < i) break;
            }
            if (g != 0) return null;
        }
        return null;
    }

    /**
     * The first group with a matching id decides the answer; an unknown id gives false.
     */
    public boolean isExpanded(Integer id) {
        final int g = guard;
        ListIterator iter = groups.listIterator();
        while (iter.hasNext()) {
            ResultGroup group = (ResultGroup) iter.next();
            boolean cond = group.getRecord().getId().equals(id);
            if (g != 0) return cond;
            if (cond) return !group.isCollapsed();
            if (g != 0) return false;
        }
        return false;
    }


    /**
     * index walks the fully expanded layout, adding every group's item count whether it is
     * collapsed or not, so it lines up with expandedFlags. Example: with A holding two items and B
     * one, toggling B changes flag 4 only.
     */
    public void  toggleGroup(Integer id) {
        final int g = guard;
        int index = 0;
        ListIterator iter = groups.listIterator();
        while (iter.hasNext()) {
            ResultGroup group = (ResultGroup) iter.next();
            index += 1;
            int offset = group.getItems().size();
            if (group.getRecord().getId().equals(id)) {
                boolean newValue = ! group.isCollapsed();
                group.setCollapsed(newValue);
                int i = index;
                while (i < index + offset) {
                    // Collapsing makes the group's item rows unselectable; expanding makes them
                    // selectable again.
                    expandedFlags.setElementAt(newValue ? false : true, i);
                    i++;
                    if (g != 0) break;
                }
                dirty = true;
                // Moves the selection to the next selectable row after the current one, then
                // redraws the view.
                setSelectedRow(nextSelectableRow());
                view.refresh();
                break;
            } else {
                index += offset;
            }
            if (g != 0) return;
        }
    }



    /**
     * Returns the shared static list itself, so a caller's changes alter the table's rows.
     */
    public LinkedList<ResultGroup> getGroups() {
        return this.groups;
    }



    @Override
    public int getRowCount() {
        final int g = guard;
        int sum = 0;
        ListIterator iter = groups.listIterator();
        while (iter.hasNext()) {
            sum += 1;
            ResultGroup group = (ResultGroup) iter.next();
            int c = group.isCollapsed() ? 1 : 0;
            if (g != 0) return c;
            if (c != 1) {
                sum += group.getItems().size();
            }
            if (g != 0) break;
        }
        dirty = false;
        return sum;
    }



    @Override
    public int getColumnCount() {
        return columns.size();
    }


    /**
     * Maps a visible row to its group's record or to a MatchItem, skipping the items of collapsed
     * groups; rows past the end give null. Example with A expanded with two items, then B: row 2
     * is A's second item and row 3 is B's record.
     */
    public Object getRowItem(int index) {
        final int g = guard;
        int count = 0;
        Iterator<ResultGroup> iterator = groups.iterator();
        while(iterator.hasNext()) {
            ResultGroup group = iterator.next();
            int i = count++;
            if (i == index) {
                return group.getRecord();
            }
            if (group.isCollapsed()) continue;
            int cellsCount = group.getItems().size();
            // count already includes this group's row, so cellIndex is the offset into this
            // group's items.
            int cellIndex = index - count;
            if (cellIndex >= cellsCount) {
                count += cellsCount;
                if (g == 0) continue;
            }
            return group.getItems().get(cellIndex);
        }
        return null;
    }


    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        final int g = guard;
        // getRowCount is called only to clear dirty; its count is discarded.
        if (dirty) {
            getRowCount();
        }
        int count = 0;
        Iterator<ResultGroup> iterator = groups.iterator();
        while(iterator.hasNext()) {
            ResultGroup group = iterator.next();
            int i = count++;
            if (i == rowIndex) {
                // Is group
                switch (columnIndex) {
                    // A group row takes columns 0 to 3 from its record: status, name, count and
                    // id.
                    case 0:
                        return group.getRecord().getStatus();
                    case 1:
                        return group.getRecord().getName();
                    case 2:
                        return group.getRecord().getCount();
                    case 3:
                        return group.getRecord().getId();
                }
                if (g == 0) continue;
            }
            if (group.isCollapsed()) continue;
            int cellsCount = group.getItems().size();
            int cellIndex = rowIndex - count;
            if (cellIndex >= cellsCount) {
                count += cellsCount;
                if (g == 0) continue;
            }
            // Is group item
            MatchItem item = group.getItems().get(cellIndex);
            // An item row leaves column 0 blank, shows the value's text from getText(1) in column
            // 1 and the location in column 2, and returns the MatchItem itself for column 5.
            switch (columnIndex) {
                case 0:
                    return "";
                case 1:
                    return item.getValue().getText(1);
                case 2:
                    return item.getLocation();
                case 5:
                    return item;
            }
            if (g != 0) break;
        }
        return null;
    }


    /**
     * Every cell is read-only.
     */
    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    /**
     * Indexes the displayed columns; an index outside 0 to size minus 1 makes Vector.elementAt
     * throw.
     */
    public ColumnInfo getColumn(int i) {
        return columns.elementAt(i);
    }

    /**
     * Searches by identity over the fully expanded layout, so rows inside collapsed groups are
     * found too; gives -1 when the item is absent.
     */
    private int indexOfItem(MatchItem item) {
        final int guard = GroupedTableModel.guard;
        int rowCount = countRows();
        for (int i = 0; i < rowCount; i++) {
            if (rowAt(i) == item) {
                return i;
            }
            if (guard != 0) {
                break;
            }
        }
        return -1;
    }

    /**
     * Only MatchItem selections are handled: a found item becomes selectedRow, and an item missing
     * from the table is logged instead.
     */
    public void select(Object selection) {
        if (selection instanceof MatchItem) {
            int index = indexOfItem((MatchItem) selection);
            if (index > -1) {
                GroupedTableModel.selectedRow = index;
                if (guard != 0) {
                    Messages.log(message);
                }
            } else {
                Messages.log(message);
            }
        }

    }

    /**
     * Accepts only rows that hold a MatchItem; group rows and out-of-range rows leave the
     * selection as it was.
     */
    public void setSelectedRow(int row) {
        if (rowAt(row) instanceof MatchItem) {
            selectedRow = row;
        }
    }

    public int getSelectedRow() {
        return selectedRow;
    }

    /**
     * Gives null when nothing is selected or the row is not an item.
     */
    public Value getSelectedItem() {
        Object objectAt = rowAt(selectedRow);
        if (null != objectAt && objectAt instanceof MatchItem) {
            return ((MatchItem) objectAt).getValue();
        }
        return null;
    }

    /**
     * Steps to the next item row whose flag is true and returns its value, or the current value if
     * no such row follows.
     */
    public Value selectNext() {
        setSelectedRow(nextSelectableRow());
        return getSelectedItem();
    }

    public Value selectPrevious() {
        setSelectedRow(previousSelectableRow());
        return getSelectedItem();
    }

    public boolean isAvailable() {
        return true;
    }

    /**
     * Walks the fully expanded layout, counting items of collapsed groups too. The post-increment
     * inside the test checks the range and steps past the group row at once: for A with two items,
     * index 2 passes 2 <= 2 + 0, currentRow becomes 1, and item 1 is returned.
     */
    private Object rowAt(int index) {
        final int g = guard;
        if (index > -1) {

            int currentRow = 0;
            Iterator<ResultGroup> iterator = groups.iterator();
            while (iterator.hasNext()) {
                ResultGroup group = iterator.next();
                if (index == currentRow) {
                    return group.getRecord();
                }
                LinkedList cellItems = group.getItems();

                if (index <= cellItems.size() + currentRow++) {
                    return cellItems.get(index - currentRow);
                }
                currentRow = currentRow + cellItems.size();
                if (g != 0) break;
            }
        }
        return null;
    }

    /**
     * Total rows with every group expanded, which equals expandedFlags.size() right after
     * rebuildRows.
     */
    private int countRows() {
        final int g = guard;
        int count = 0;
        Iterator<ResultGroup> iterator = groups.iterator();
        while(iterator.hasNext()) {
            ResultGroup group = iterator.next();
            count = count + 1 + group.getItems().size();
            if (g != 0) break;
            if (g != 0) break;
        }
        return count;
    }

    /**
     * Scans forward from the row after selectedRow for the first true flag. With no selection, on
     * the last row, or with no later item row, selectedRow comes back unchanged. Example: flags
     * [false, true, true, false, true] and row 2 give 4.
     */
    private int nextSelectableRow() {
        final int g = guard;
        if (selectedRow > -1 && selectedRow < expandedFlags.size() - 1) {
            int result = selectedRow;
            int index = selectedRow + 1;
            while (index < expandedFlags.size()) {
                if (expandedFlags.elementAt(index).equals(Boolean.TRUE)) {
                    result = index;
                    break;
                }
                index = index + 1;
                if (g != 0) break;
            }
            return result;
        }
        return selectedRow;
    }

    /**
     * Scans backward for the first true flag; rows 0 and 1 come back unchanged. Example: with the
     * same flags, row 4 gives 2.
     */
    private int previousSelectableRow() {
        final int g = GroupedTableModel.guard;
        if (selectedRow > 1 && selectedRow < expandedFlags.size()) {
            int resultIndex = selectedRow;
            int index = selectedRow - 1;
            while (index >= 0) {
                if (expandedFlags.elementAt(index).equals(Boolean.TRUE)) {
                    resultIndex = index;
                    break;
                }
                index--;
                if (g != 0) break;
            }
            return resultIndex;
        }
        return selectedRow;
    }


    /**
     * Converts selectedRow from the fully expanded layout to the visible layout by counting the
     * items of expanded groups only. Example: A with two items and B with one, selection on B's
     * item at row 4: the result is 4 with A expanded and 2 with A collapsed. Gives -1 when the
     * item sits in a collapsed group.
     */
    public int indexOfSelected() {
        final int g = GroupedTableModel.guard;
        Object selectedRecord = rowAt(selectedRow);
        int index = 0;
        Iterator<ResultGroup> iterator = groups.iterator();
        while (iterator.hasNext()) {
            ResultGroup group = iterator.next();
            index = index + 1;
            if (group.isCollapsed()) continue;
            LinkedList cellItems = group.getItems();
            int i = cellItems.indexOf(selectedRecord);
            if (i > -1) {
                return index + i;
            }
            index = index + cellItems.size();
            if (g != 0) return -1;
            if (g != 0) break;
        }
        return -1;
    }

    private static final String message;
    static {
        // Logged by select. Built at class load by XORing each character with a key that repeats
        // every five positions (25, 48, 69, 127, 67).
        java.lang.String encoded = "";
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key = 0;
            switch (index % 5) {
                case 0:
                    key = 25;
                    break;
                case 1:
                    key = 48;
                    break;
                case 2:
                    key = 69;
                    break;
                case 3:
                    key = 127;
                    break;
                default:
                    key = 67;
                    break;
            }
            chars[index] ^= key;
        }
        message = new java.lang.String(chars).intern();
    }

}
