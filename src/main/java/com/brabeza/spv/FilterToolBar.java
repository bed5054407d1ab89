/*
 * Builds a fixed toolbar of five combo boxes (status, type, date, level, resource) and turns each
 * selection into a formatted filter string stored in criteriaValues, one slot per FilterColumn.
 * Combo listeners reach back in through the static package helpers near the end, which lead into
 * applyCriteria. applyCriteria stores the text and, unless a model is being applied, builds a new
 * FilterModel and asks SPVFrame to navigate the current view with it. applyModel works the other
 * way, pushing a FilterModel's values into the combos while the updating flag stops that
 * navigation. The level and resource lists are rebuilt from registry callbacks or setLevelCount,
 * and display strings come from Messages keys built by the two XOR helpers.
 */
package com.brabeza.spv;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JToolBar;

import com.brabeza.FilterCriterion;
import com.brabeza.Operator;
import com.brabeza.Preferences2;
import com.brabeza.SearchResult;
import com.brabeza.Value;

/**
 * Registers itself with the ListenerRegistry in initialise, so it receives model-change and
 * record-load callbacks for as long as the registry holds it.
 */
public class FilterToolBar extends JToolBar implements FilterListener, RecordListener {

    /**
     * One formatted criteria string per FilterColumn, addressed by ordinal. Because a
     * capacity-sized ArrayList still has size zero, set() by ordinal only works after resetValues
     * has added the five entries.
     */
    private ArrayList<String> criteriaValues = null;
    private JComboBox statusCombo;
    private JComboBox typeCombo;
    private JComboBox dateCombo;
    private JComboBox levelCombo;
    private JComboBox resourceCombo;
    private FilterOwner owner = null;
    SelectionHandler selectionHandler = null;
    /**
     * Index of the last date choice that was applied; a cancelled custom range dialog puts the
     * combo back to this index.
     */
    private int lastDateIndex = 0;
    /**
     * Returned by isVisible in place of Swing's own state; when false, initialise appends ten
     * extra period choices to the date combo.
     */
    private boolean visible = false;
    FilterEventHandler eventHandler;
    /**
     * Default criteria: a single IS_ANY_VALUE criterion built in initialise. applyCriteria formats
     * it when called with null, and refreshValues writes it into every slot.
     */
    LinkedList<FilterCriterion> criteriaFilters = null;
    FilterModel filterModel = null;
    /**
     * True only while applyModel runs, so the combo events it triggers store values without
     * rebuilding the model or navigating.
     */
    private boolean updating = false;
    /**
     * The current listeners are kept so the bind methods can remove the old one before adding a
     * new one.
     */
    private Action levelAction = null;
    private Action resourceAction = null;
    private LevelProvider levelProvider = null;
    /**
     * Set while the level or resource list is being refilled; other classes read it through
     * isSuppressed.
     */
    private boolean suppressEvents = false;

    // Common filter options
    public static final String statusAll = Messages.getString(xorToString(xorToChars("")));
    public static final String typeAll = Messages.getString(xorToString(xorToChars("")));
    public static final String dateAll = Messages.getString(xorToString(xorToChars("")));
    public static final String levelAll = Messages.getString(xorToString(xorToChars("")));
    public static final String resourceAll = Messages.getString(xorToString(xorToChars("")));

    public static final String weekPeriod = Messages.getString(xorToString(xorToChars("")));
    public static final String weekPeriodOpen = Messages.getString(xorToString(xorToChars("")));
    public static final String monthPeriod = Messages.getString(xorToString(xorToChars("")));
    public static final String monthPeriodOpen = Messages.getString(xorToString(xorToChars("")));
    public static final String dayPeriod = Messages.getString(xorToString(xorToChars("")));
    public static final String dayPeriodOpen = Messages.getString(xorToString(xorToChars("")));
    public static final String quarterPeriod = Messages.getString(xorToString(xorToChars("")));
    public static final String quarterPeriodOpen = Messages.getString(xorToString(xorToChars("")));
    public static final String yearPeriod = Messages.getString(xorToString(xorToChars("")));
    public static final String yearPeriodOpen = Messages.getString(xorToString(xorToChars("")));

    public static final String dayPeriodAlt = Messages.getString(xorToString(xorToChars("")));
    public static final String weekPeriodAlt = Messages.getString(xorToString(xorToChars("")));
    public static final String monthPeriodAlt = Messages.getString(xorToString(xorToChars("")));
    public static final String quarterPeriodAlt = Messages.getString(xorToString(xorToChars("")));
    public static final String yearPeriodAlt = Messages.getString(xorToString(xorToChars("")));

    public static final String customRange = Messages.getString(xorToString(xorToChars("")));
    public static final String specificDate = Messages.getString(xorToString(xorToChars("")));
    public static final String customRangeAlt = Messages.getString(xorToString(xorToChars("")));
    public static final String previousDay = Messages.getString(xorToString(xorToChars("")));
    public static final String previousWeek = Messages.getString(xorToString(xorToChars("")));
    public static final String previousMonth = Messages.getString(xorToString(xorToChars("")));
    public static final String previousQuarter = Messages.getString(xorToString(xorToChars("")));
    public static final String previousYear = Messages.getString(xorToString(xorToChars("")));

    public static final String statusClosed = Messages.getString(xorToString(xorToChars("")));
    public static final String statusResolved = Messages.getString(xorToString(xorToChars("")));
    public static final String statusPending = Messages.getString(xorToString(xorToChars("")));

    public static final String allTime = Messages.getString(xorToString(xorToChars("")));

    public static final String statusActive = Messages.getString(xorToString(xorToChars("")));
    public static final String statusOther = Messages.getString(xorToString(xorToChars("")));
    public static final String statusFailed = Messages.getString(xorToString(xorToChars("")));
    public static final String statusIgnored = Messages.getString(xorToString(xorToChars("")));

    public static final String typeThree = Messages.getString(xorToString(xorToChars("")));
    public static final String typeOne = Messages.getString(xorToString(xorToChars("")));
    public static final String typeTwo = Messages.getString(xorToString(xorToChars("")));

    public static final String extraLabelA = Messages.getString(xorToString(xorToChars("")));
    public static final String extraLabelB = Messages.getString(xorToString(xorToChars("")));
    public static final String extraLabelC = Messages.getString(xorToString(xorToChars("")));
    public static final String levelNone = Messages.getString(xorToString(xorToChars("")));

	/**
	 * Static and shared by every toolbar, zero unless assigned. Several methods copy it into a
	 * local at entry and take other branches when it is non-zero.
	 */
	public static int guard;
    /**
     * With no LevelProvider, onModelChanged never refills the level combo for this toolbar.
     */
    public FilterToolBar(String caption, FilterOwner mainFrame, boolean visible) {
        super(caption);
        this.visible = visible;
        initialise(mainFrame);
    }

    /**
     * Always marks the toolbar visible, so the date combo gets only the shorter period list.
     */
    public FilterToolBar(String caption, FilterOwner mainFrame, LevelProvider levelProvider) {
        super(caption);
        this.visible = true;
        this.levelProvider = levelProvider;
        initialise(mainFrame);
    }


    /**
     * Formats input, or the default criteriaFilters when input is null, into the given slot.
     * Outside applyModel it replaces filterModel, keeping its name. Only if the frame is
     * initialised and navigation is unlocked does it navigate the current view and tell the owner.
     */
    private void applyCriteria(FilterColumn slot, LinkedList<FilterCriterion> input) {
        LinkedList<FilterCriterion> effective = null != input ? input : criteriaFilters;
        String formatted = SPVFrame.getPreferences().formatCriteria(effective);
        criteriaValues.set(slot.ordinal(), formatted);

        if (!updating) {
            // filterModel must already be non-null here; initialise creates it before any listener
            // is attached.
            filterModel = new FilterModel(filterModel.getName(), criteriaValues);

            if (SPVFrame.isInitialized() && !NavigationLock.isLocked()) {
                // The navigation request gets its own FilterModel, built over the same
                // criteriaValues list object as the one just stored in filterModel.
                NavigationRequest navRequest = new NavigationRequest(
                        ViewRegistry.getInstance().getCurrentView().getId(),
                        new FilterModel(filterModel.getName(), criteriaValues)
                );
                SPVFrame.navigate(navRequest);
                owner.filterChanged(false, this);
            }
        }
    }

    /**
     * Order matters: values are reset before the first FilterModel is built, and listeners are
     * attached only after every combo has its items. The first-item selection made while each
     * combo is built therefore fires no filter change.
     */
    public void initialise(FilterOwner mainFrame) {
    	int guard = FilterToolBar.guard;
        ListenerRegistry.getInstance().register(this);

        this.owner = mainFrame;
        setFloatable(false);

        // encodedLabels is a static field, so it is already filled when this instance code runs,
        // even though it is declared near the end.
        add(new JLabel(Messages.getString(encodedLabels[2])));
        addSeparator();

        eventHandler = new FilterEventHandler(this);
        // The argument is only a capacity; resetValues supplies the five actual entries.
        criteriaValues = new ArrayList<String>(FilterColumn.values().length);
        resetValues();
        filterModel = new FilterModel("", criteriaValues);

        // Status combo
        Vector<String> statusOptions = new Vector<String>();
        // Item order fixes the indices: index 0 must be the "all" entry, because resetCombos and
        // applyModel select index 0 to clear a filter.
        statusOptions.addElement(statusAll);
        statusOptions.addElement(statusPending);
        statusOptions.addElement(statusActive);
        statusOptions.addElement(statusResolved);
        statusOptions.addElement(statusClosed);
        statusOptions.addElement(statusIgnored);
        statusOptions.addElement(statusFailed);
        statusOptions.addElement(statusOther);
        statusCombo = new JComboBox(statusOptions);
        // Capping the maximum size at the preferred size stops the toolbar layout from stretching
        // the combo across the free width.
        statusCombo.setMaximumSize(statusCombo.getPreferredSize());
        add(statusCombo);
        addSeparator();

        // Type combo
        Vector<String> typeOptions = new Vector<String>();
        typeOptions.addElement(typeAll);
        typeOptions.addElement(typeOne);
        typeOptions.addElement(typeTwo);
        typeOptions.addElement(typeThree);
        typeCombo = new JComboBox(typeOptions);
        typeCombo.setMaximumSize(typeCombo.getPreferredSize());
        add(typeCombo);
        addSeparator();

        // Date combo
        Vector<String> dateOptions = new Vector<String>();
        dateOptions.addElement(dateAll);
        dateOptions.addElement(dayPeriodAlt);
        dateOptions.addElement(customRange);
        dateOptions.addElement(weekPeriod);
        dateOptions.addElement(weekPeriodOpen);
        dateOptions.addElement(monthPeriod);
        dateOptions.addElement(monthPeriodOpen);
        dateOptions.addElement(specificDate);
        dateOptions.addElement(previousDay);
        dateOptions.addElement(previousWeek);
        dateOptions.addElement(previousMonth);
        dateOptions.addElement(previousQuarter);
        dateOptions.addElement(previousYear);

        // Ten more periods are listed only when the toolbar is not visible. With the short list,
        // applyDateRange reaches these branches only through a selection string passed in by a
        // caller.
        if (!visible) {
            dateOptions.addElement(dayPeriod);
            dateOptions.addElement(dayPeriodOpen);
            dateOptions.addElement(quarterPeriod);
            dateOptions.addElement(quarterPeriodOpen);
            dateOptions.addElement(yearPeriod);
            dateOptions.addElement(yearPeriodOpen);
            dateOptions.addElement(weekPeriodAlt);
            dateOptions.addElement(monthPeriodAlt);
            dateOptions.addElement(quarterPeriodAlt);
            dateOptions.addElement(yearPeriodAlt);
        }

        dateCombo = new JComboBox(dateOptions);
        dateCombo.setMaximumSize(dateCombo.getPreferredSize());
        add(dateCombo);
        addSeparator();

        // Level combo
        criteriaFilters = new LinkedList<FilterCriterion>();
        // Column 0 with IS_ANY_VALUE and null operands; this is the "no restriction" criterion
        // used as the fallback in applyCriteria.
        criteriaFilters.add(new FilterCriterion(0, Operator.IS_ANY_VALUE, null, null, true));

        Vector<String> levelOptions = new Vector<String>();
        levelOptions.addElement(levelAll);
        levelOptions.addElement(levelNone);
        levelCombo = new JComboBox(levelOptions);
        // The size is measured while only the two fixed items are present; populateLevels adds
        // items later but leaves this maximum unchanged.
        levelCombo.setMaximumSize(new Dimension(
                (int) levelCombo.getPreferredSize().getWidth(),
                (int) levelCombo.getPreferredSize().getHeight()
        ));

        add(levelCombo);
        addSeparator();

        // Resource combo
        Vector<String> resourceOptions = new Vector<String>();
        resourceOptions.addElement(resourceAll);
        resourceCombo = new JComboBox(resourceOptions);
        // The resource combo is capped at 200 pixels wide, since its host and user entries vary in
        // length; the height follows the preferred size.
        resourceCombo.setMaximumSize(new Dimension(200, (int) resourceCombo.getPreferredSize().getHeight()));
        add(resourceCombo);
        addSeparator();

        // Bind action listeners
        statusCombo.addActionListener(new StatusSelectionListener(this, statusAll));
        typeCombo.addActionListener(new TypeSelectionListener(this, typeAll));
        dateCombo.addActionListener(new DateSelectionListener(this, dateAll));
        bindLevelListener();
        bindResourceListener();


        if (guard != 0) {
    		SPVFrame.guardCount += 1;
    	}
    }

    /**
     * Removing the previous action first means repeated calls leave exactly one level listener, so
     * one selection never applies its criteria twice.
     */
    private void bindLevelListener() {
        if (levelAction != null) {
            levelCombo.removeActionListener(levelAction);
        }

        levelAction = new LevelSelectionAction(this);
        levelCombo.addActionListener(levelAction);
    }

    /**
     * Same replace-then-add pattern as bindLevelListener, for the resource combo.
     */
    private void bindResourceListener() {
        if (resourceAction != null) {
            resourceCombo.removeActionListener(resourceAction);
        }

        resourceAction = new ResourceSelectionAction(this);
        resourceCombo.addActionListener(resourceAction);
    }
    
    /**
     * Returns true when filters are locked, after showing a timed message; a true result means the
     * change should be refused.
     */
    private boolean validateAccess() {
    	if (UiConfig.areFiltersLocked()) {
    		Messages.showTimed(10, encodedLabels[4]);
    	}
    	return UiConfig.areFiltersLocked();
    }

    /**
     * Works out day, week, month, quarter and year bounds around a base moment, each ending one
     * second before the next period starts. It then matches the period text to pick a criteria
     * factory, stores the result in the DATE slot and may navigate. A base date gives absolute
     * ranges; without one, relative ranges are built from the current time.
     */
    public void applyDateRange(String selection, GregorianCalendar baseDate) {
    	int guard = FilterToolBar.guard;

        // selection must be non-null; an empty selection means the combo's current item is used.
        String period = !selection.equals("") ? selection : (String) dateCombo.getSelectedItem();

        GregorianCalendar adjusted = new GregorianCalendar();
        boolean hasBase = false;

        // Without a base date, the bounds are built around the current time and hasBase stays
        // false, which selects the relative factories below.
        if (baseDate == null) {
            adjusted.setTimeInMillis(System.currentTimeMillis());
            if (guard != 0) {
                adjusted.setTimeInMillis(baseDate.getTimeInMillis());
                hasBase = true;
            }
        } else {
            adjusted.setTimeInMillis(baseDate.getTimeInMillis());
            hasBase = true;
        }

        // Day boundaries
        GregorianCalendar dayStart = (GregorianCalendar) adjusted.clone();
        DateUtil.truncate(dayStart, false);
        // The end is the start of the next day minus one second, so a day starting at 00:00:00
        // ends at 23:59:59 on the same date.
        GregorianCalendar dayEnd = (GregorianCalendar) dayStart.clone();
        DateUtil.truncate(dayEnd, false);
        dayEnd.add(Calendar.DAY_OF_YEAR, 1);
        dayEnd.add(Calendar.SECOND, -1);

        // Week boundaries
        adjusted.setFirstDayOfWeek(SPVFrame.getPreferences().getFirstDayOfWeek());
        int dayOfWeek = adjusted.get(Calendar.DAY_OF_WEEK);
        int weekOffset = (dayOfWeek - adjusted.getFirstDayOfWeek() + 7) % 7;

        GregorianCalendar weekStart = (GregorianCalendar) adjusted.clone();
        weekStart.add(Calendar.DAY_OF_MONTH, -weekOffset);
        DateUtil.truncate(weekStart, false);
        GregorianCalendar weekEnd = (GregorianCalendar) weekStart.clone();
        weekEnd.add(Calendar.DAY_OF_MONTH, 7);
        weekEnd.add(Calendar.SECOND, -1);

        // Month boundaries
        GregorianCalendar monthStart = (GregorianCalendar) adjusted.clone();
        DateUtil.truncate(monthStart, true);
        GregorianCalendar monthEnd = (GregorianCalendar) monthStart.clone();
        monthEnd.add(Calendar.MONTH, 1);
        monthEnd.add(Calendar.SECOND, -1);

        // Quarter boundaries
        int quarterNum = DateUtil.quarterOf(adjusted.get(Calendar.MONTH));
        GregorianCalendar quarterStart = (GregorianCalendar) adjusted.clone();
        quarterStart.set(Calendar.MONTH, 3 * quarterNum - 3);
        DateUtil.truncate(quarterStart, true);
        GregorianCalendar quarterEnd = (GregorianCalendar) quarterStart.clone();
        quarterEnd.add(Calendar.MONTH, 3);
        quarterEnd.add(Calendar.SECOND, -1);

        // Year boundaries
        GregorianCalendar yearStart = (GregorianCalendar) adjusted.clone();
        // ERA 1 is GregorianCalendar.AD; the end is one year after this start minus one second.
        DateUtil.truncate(yearStart, true);
        yearStart.set(Calendar.MONTH, Calendar.JANUARY);
        yearStart.set(Calendar.ERA, 1);
        GregorianCalendar yearEnd = (GregorianCalendar) yearStart.clone();
        yearEnd.add(Calendar.YEAR, 1);
        yearEnd.add(Calendar.SECOND, -1);

        // Stays null when no branch matches or a dialog gives no range; applyCriteria then falls
        // back to the any-value criteria.
        LinkedList<FilterCriterion> rangeFilters = null;

        // "All dates" records the index and applies the default criteria, skipping the period
        // matching below.
        if (period.equals(dateAll) && guard == 0) {
            lastDateIndex = dateCombo.getSelectedIndex();
            applyCriteria(FilterColumn.DATE, rangeFilters);
            return;
        }

        // Any dialog result other than 1 restores the previous date choice and returns, so the
        // DATE slot keeps its earlier criteria.
        if (period.equals(customRange)) {
            DateRangeDialog.show(SPVFrame.instance);
            if (DateRangeDialog.getResult() != 1) {
                dateCombo.setSelectedIndex(lastDateIndex);
                return;
            }
            rangeFilters = FilterCriterion.customRange(DateRangeDialog.getStart(), DateRangeDialog.getEnd());
        }

        else if (period.equals(dayPeriod)) {
            if (hasBase) {
                rangeFilters = FilterCriterion.absoluteRange(dayStart.getTime(), dayEnd.getTime(), true);
            } else {
                rangeFilters = FilterCriterion.relativeRange(2, dayStart.getTime(), dayEnd.getTime());
            }
        }

        else if (period.equals(weekPeriod)) {
            if (hasBase) {
                rangeFilters = FilterCriterion.absoluteRange(weekStart.getTime(), weekEnd.getTime(), true);
            } else {
                rangeFilters = FilterCriterion.relativeRange(2, weekStart.getTime(), weekEnd.getTime());
            }
        }

        else if (period.equals(monthPeriod)) {
            if (hasBase) {
                rangeFilters = FilterCriterion.absoluteRange(monthStart.getTime(), monthEnd.getTime(), true);
            } else {
                rangeFilters = FilterCriterion.relativeRange(2, monthStart.getTime(), monthEnd.getTime());
            }
        }

        else if (period.equals(quarterPeriod)) {
            if (hasBase) {
                rangeFilters = FilterCriterion.absoluteRange(quarterStart.getTime(), quarterEnd.getTime(), true);
            } else {
                rangeFilters = FilterCriterion.relativeRange(2, quarterStart.getTime(), quarterEnd.getTime());
            }
        }

        else if (period.equals(yearPeriod)) {
            if (hasBase) {
                rangeFilters = FilterCriterion.absoluteRange(yearStart.getTime(), yearEnd.getTime(), true);
            } else {
                rangeFilters = FilterCriterion.relativeRange(2, yearStart.getTime(), yearEnd.getTime());
            }
        }

        else if (period.equals(dayPeriodOpen)) {
            if (hasBase) {
                rangeFilters = FilterCriterion.absoluteRange(dayStart.getTime(), dayEnd.getTime(), false);
            } else {
                rangeFilters = FilterCriterion.relativeRange(3, dayStart.getTime(), dayEnd.getTime());
            }
        }

        else if (period.equals(weekPeriodOpen)) {
            if (hasBase) {
                rangeFilters = FilterCriterion.absoluteRange(weekStart.getTime(), weekEnd.getTime(), false);
            } else {
                rangeFilters = FilterCriterion.relativeRange(3, weekStart.getTime(), weekEnd.getTime());
            }
        }

        else if (period.equals(monthPeriodOpen)) {
            if (hasBase) {
                rangeFilters = FilterCriterion.absoluteRange(monthStart.getTime(), monthEnd.getTime(), false);
            } else {
                rangeFilters = FilterCriterion.relativeRange(3, monthStart.getTime(), monthEnd.getTime());
            }
        }

        else if (period.equals(quarterPeriodOpen)) {
            if (hasBase) {
                rangeFilters = FilterCriterion.absoluteRange(quarterStart.getTime(), quarterEnd.getTime(), false);
            } else {
                rangeFilters = FilterCriterion.relativeRange(3, quarterStart.getTime(), quarterEnd.getTime());
            }
        }

        else if (period.equals(yearPeriodOpen)) {
            if (hasBase) {
                rangeFilters = FilterCriterion.absoluteRange(yearStart.getTime(), yearEnd.getTime(), false);
            } else {
                rangeFilters = FilterCriterion.relativeRange(3, yearStart.getTime(), yearEnd.getTime());
            }
        }

        else if (period.equals(dayPeriodAlt)) {
            if (hasBase) {
                rangeFilters = FilterCriterion.absoluteRangeAlt(dayStart.getTime(), dayEnd.getTime());
            } else {
                rangeFilters = FilterCriterion.relativeRangeAlt(dayStart.getTime(), dayEnd.getTime());
            }
        }

        else if (period.equals(weekPeriodAlt)) {
            if (hasBase) {
                rangeFilters = FilterCriterion.absoluteRangeAlt(weekStart.getTime(), weekEnd.getTime());
            } else {
                rangeFilters = FilterCriterion.relativeRangeAlt(weekStart.getTime(), weekEnd.getTime());
            }
        }

        else if (period.equals(monthPeriodAlt)) {
            if (hasBase) {
                rangeFilters = FilterCriterion.absoluteRangeAlt(monthStart.getTime(), monthEnd.getTime());
            } else {
                rangeFilters = FilterCriterion.relativeRangeAlt(monthStart.getTime(), monthEnd.getTime());
            }
        }

        else if (period.equals(quarterPeriodAlt)) {
            if (hasBase) {
                rangeFilters = FilterCriterion.absoluteRangeAlt(quarterStart.getTime(), quarterEnd.getTime());
            } else {
                rangeFilters = FilterCriterion.relativeRangeAlt(quarterStart.getTime(), quarterEnd.getTime());
            }
        }

        else if (period.equals(yearPeriodAlt)) {
            if (hasBase) {
                rangeFilters = FilterCriterion.absoluteRangeAlt(yearStart.getTime(), yearEnd.getTime());
            } else {
                rangeFilters = FilterCriterion.relativeRangeAlt(yearStart.getTime(), yearEnd.getTime());
            }
        }

        else if (period.equals(specificDate)) {
            DatePickerDialog.show(SPVFrame.instance, PickerMode.DATE);
            if (DatePickerDialog.getResult() != 1) {
                return;
            }
            Date chosen = DatePickerDialog.getSelectedDate();
            if (chosen != null) {
                rangeFilters = FilterCriterion.onDate(chosen);
            }
        }

        else if (period.equals(customRangeAlt)) {
            DateRangeDialog.show(SPVFrame.instance);
            if (DateRangeDialog.getResult() == 1) {
                rangeFilters = FilterCriterion.customRangeAlt(DateRangeDialog.getStart(), DateRangeDialog.getEnd());
            }
        }

        else if (period.equals(previousDay)) {
            rangeFilters = FilterCriterion.previousDay();
        }

        else if (period.equals(previousWeek)) {
            rangeFilters = FilterCriterion.previousWeek();
        }

        else if (period.equals(previousMonth)) {
            rangeFilters = FilterCriterion.previousMonth();
        }

        else if (period.equals(previousQuarter)) {
            rangeFilters = FilterCriterion.previousQuarter();
        }

        else if (period.equals(previousYear)) {
            rangeFilters = FilterCriterion.previousYear();
        }

        else if (period.equals(allTime)) {
            rangeFilters = FilterCriterion.allTime();
        }

        // The index is recorded before applying, so a later cancelled dialog returns to this
        // choice.
        lastDateIndex = dateCombo.getSelectedIndex();
        applyCriteria(FilterColumn.DATE, rangeFilters);
    }

    public JComboBox getDateCombo() {
        return dateCombo;
    }


    public JComboBox getLevelCombo() {
        return levelCombo;
    }


    public JComboBox getResourceCombo() {
        return resourceCombo;
    }


    public JComboBox getStatusCombo() {
        return statusCombo;
    }


    public JComboBox getTypeCombo() {
        return typeCombo;
    }

    /**
     * Returns the flag set at construction, so setVisible does not change what this reports.
     */
    @Override
	public boolean isVisible() {
        return visible;
    }

    /**
     * Enables or disables every child component and then the toolbar itself.
     */
    @Override
	public void setEnabled(boolean enabled) {
    	int guard = FilterToolBar.guard;

        for (Component element : getComponents()) {
            element.setEnabled(enabled);
            if (guard != 0) return;
        }

        super.setEnabled(enabled);
    }

    /**
     * Puts every combo back on its first ("all") entry and drops the selection handler.
     */
    public void resetCombos() {
        statusCombo.setSelectedIndex(0);
        typeCombo.setSelectedIndex(0);
        dateCombo.setSelectedIndex(0);
        levelCombo.setSelectedIndex(0);
        resourceCombo.setSelectedIndex(0);
        selectionHandler = null;
    }

    /**
     * Returns the live list, not a copy, so changes made by callers show up in later FilterModels
     * built from it.
     */
    public ArrayList<String> getCriteriaValues() {
        return criteriaValues;
    }

    /**
     * If raw begins with the label from encodedLabels[0] followed by one space, that prefix is cut
     * off and the rest is parsed with true; otherwise the whole text is parsed with false.
     * Resource entries that populateResources builds for user names carry this same prefix.
     */
    private LinkedList<FilterCriterion> parseCriteria(String raw) {
        String prefix = Messages.getString(encodedLabels[0]) + " ";
        if (raw.startsWith(prefix)) {
            String trimmed = raw.substring(prefix.length());
            return FilterCriterion.parse(trimmed, true, SPVFrame.getPreferences());
        }
        return FilterCriterion.parse(raw, false, SPVFrame.getPreferences());
    }

    public FilterModel getFilterModel() {
    	return filterModel;
    }

    /**
     * Clears the slots and refills them with the five "all" strings, in status, type, date, level,
     * resource order.
     */
    private void resetValues() {
        criteriaValues.clear();
        criteriaValues.add(statusAll);
        criteriaValues.add(typeAll);
        criteriaValues.add(dateAll);
        criteriaValues.add(levelAll);
        criteriaValues.add(resourceAll);
    }


    /**
     * Shows an incoming model in the combos. It does nothing while navigation is locked. Otherwise
     * the combo events it causes run with updating set, so they store values but do not navigate
     * back.
     */
    public void applyModel(FilterModel incoming) {
        if (NavigationLock.isLocked()) {
            return;
        }

        filterModel = incoming;
        updating = true;

        // A model whose label contains the text of encodedLabels[3] is reset to an empty name and
        // default values, and is handed the toolbar's own list.
        if (filterModel.getLabel().contains(Messages.getString(encodedLabels[3]))) {
            filterModel.setName("");
            resetValues();
            filterModel.setValues(criteriaValues);
        }

        boolean isDefault = incoming.isDefault();
        // A default model just selects each combo's first entry.
        if (isDefault) {
            getStatusCombo().setSelectedIndex(0);
            getTypeCombo().setSelectedIndex(0);
            getDateCombo().setSelectedIndex(0);
            getLevelCombo().setSelectedIndex(0);
            getResourceCombo().setSelectedIndex(0);
        }

        // setSelectedItem on these non-editable combos ignores a value that is not in the list, so
        // an unknown stored value leaves that combo unchanged. The slots still copy the incoming
        // values.
        if (!isDefault || guard != 0) {
            ArrayList<String> values = incoming.getValues();

            getStatusCombo().setSelectedItem(values.get(FilterColumn.STATUS.ordinal()));
            getTypeCombo().setSelectedItem(values.get(FilterColumn.TYPE.ordinal()));
            getDateCombo().setSelectedItem(values.get(FilterColumn.DATE.ordinal()));
            getLevelCombo().setSelectedItem(values.get(FilterColumn.LEVEL.ordinal()));
            getResourceCombo().setSelectedItem(values.get(FilterColumn.RESOURCE.ordinal()));

            criteriaValues.clear();
            criteriaValues.addAll(values);
        }

        updating = false;
    }

    /**
     * Overwrites all five slots with the formatted default criteria. It leaves the combos and
     * filterModel untouched.
     */
    public void refreshValues() {
    	Preferences2 prefs = SPVFrame.getPreferences();

        criteriaValues.set(FilterColumn.STATUS.ordinal(), prefs.formatCriteria(criteriaFilters));
        criteriaValues.set(FilterColumn.TYPE.ordinal(), prefs.formatCriteria(criteriaFilters));
        criteriaValues.set(FilterColumn.DATE.ordinal(), prefs.formatCriteria(criteriaFilters));
        criteriaValues.set(FilterColumn.LEVEL.ordinal(), prefs.formatCriteria(criteriaFilters));
        criteriaValues.set(FilterColumn.RESOURCE.ordinal(), prefs.formatCriteria(criteriaFilters));
    }

    /**
     * Refills the level combo, then the resource combo; unlike the registry callbacks, this does
     * not set suppressEvents.
     */
    public void setLevelCount(int count) {
        populateLevels(count);
        populateResources();
    }

    /**
     * Adds "all", "none", then one numbered entry per level. A max of 3 gives all, none, 1, 2, 3;
     * zero or a negative max leaves only the first two.
     */
    private void populateLevels(int maxLevels) {
    	int guard = FilterToolBar.guard;

        JComboBox combo = getLevelCombo();
        combo.removeAllItems();
        combo.addItem(levelAll);
        combo.addItem(levelNone);

        int index = 1;
        while (index <= maxLevels) {
            combo.addItem(String.valueOf(index));
            index++;
            if (guard != 0) break;
        }
    }

    /**
     * Reads the records from preferences. An OutOfMemoryError is rethrown, while any other
     * exception shows an error and returns with the combo unchanged.
     */
    private void populateResources() {
    	int guard = FilterToolBar.guard;
        LinkedList<SearchResult> entries = null;

        try {
            entries = SPVFrame.getPreferences().getRecords();
        } catch (OutOfMemoryError oom) {
            throw oom;
        } catch (Exception e) {
            Messages.showError(encodedLabels[1]);
            return;
        }

        // Empty and null resource names are skipped. Duplicates are kept, so the same host read
        // twice is listed twice after sorting.
        LinkedList<String> resources = new LinkedList<String>();
        for (SearchResult entry : entries) {
            String host = entry.getResourceName();
            if (guard != 0) break;
            if (host != null && host.length() > 0) {
                resources.add(host);
            }
        }
        Collections.sort(resources);

        JComboBox combo = getResourceCombo();
        combo.removeAllItems();
        combo.addItem(resourceAll);

        // Sorted hosts follow the "all" entry, then one entry per user name with the prefix that
        // parseCriteria strips.
        String grouped = Messages.getString(encodedLabels[0]) + " ";
        for (String host : resources) {
            if (guard != 0) {
                grouped = host;
                break;
            }
            combo.addItem(host);
        }

        for (String user : SPVFrame.getPreferences().getUserNames()) {
            combo.addItem(grouped + user);
            if (guard != 0) break;
        }
    }

    /**
     * Start and stop callbacks need no work here.
     */
    public void onStart() {
    }

    public void onStop() {
    }


    /**
     * Only a non-empty model list with a LevelProvider refills the level combo, with
     * suppressEvents set around the rebuild.
     */
    public void onModelChanged(Value activeModel, List<Value> models) {
        if (models != null && models.size() > 0) {
            suppressEvents = true;

            if (levelProvider != null) {
                populateLevels(levelProvider.getLevelCount());
            }

            suppressEvents = false;
        }
    }

    /**
     * A non-empty record list triggers a rebuild, but the resources are read again from the
     * preferences' records, not from this argument.
     */
    public void onRecordsLoaded(List<SearchResult> records) {
        if (records != null && records.size() > 0) {
            suppressEvents = true;
            populateResources();
            suppressEvents = false;
        }
    }

    /**
     * Static helpers give other classes in this package access to private state and methods
     * without widening their visibility.
     */
    static FilterOwner getOwner(FilterToolBar toolBar) {
		return toolBar.owner;
	}

    static boolean checkAccess(FilterToolBar toolBar){
    	return toolBar.validateAccess();
    }

    static void applyCriteriaFor(FilterToolBar toolBar, FilterColumn slot, LinkedList<FilterCriterion> filters) {
    	toolBar.applyCriteria(slot, filters);
    }

    static boolean isSuppressed(FilterToolBar toolBar){
    	return toolBar.suppressEvents;
    }

    static LinkedList<FilterCriterion> parseCriteriaFor(FilterToolBar toolBar, String token) {
    	return toolBar.parseCriteria(token);
    }

	/**
	 * Five message keys, built once when the class is initialised: the resource-user prefix (0),
	 * the record-load error (1), the toolbar label (2), the reset marker checked in applyModel (3)
	 * and the locked-filters message (4).
	 */
	private static final String[] encodedLabels = new String[] {
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
    };


	/**
	 * Only a one-character string has that character XORed with 17; longer or empty strings come
	 * back as their unchanged character arrays.
	 */
	private static char[] xorToChars(String xorString) {
		char c[] = xorString.toCharArray();
		if (c.length < 2 && c.length > 0) {
			c[0] ^= 17;
		}
		return c;
	}

	/**
	 * XORs each character in place with a key chosen by its position modulo 5 (position 7 uses 7%5
	 * = 2, key 82), so the caller's array is changed. The result is interned.
	 */
	private static String xorToString(final char indata[]) {
		char c[] = indata;
		for (int i = 0; c.length > i; i++) {
			switch (i % 5) {
			case 0:
				c[i] ^= 102;
				break;
			case 1:
				c[i] ^= 109;
				break;
			case 2:
				c[i] ^= 82;
				break;
			case 3:
				c[i] ^= 117;
				break;
			default:
				c[i] ^= 17;
			}
		}
		return new String(c).intern();
	}
}
