package com.google.android.material.datepicker.standin;

/**
 * Stands in for com.google.android.material.datepicker.MaterialCalendar's private state that the
 * copied selector toggle reads: calendarSelector the shown selector (1 days, 2 years),
 * setSelector(selector) switches it.
 */
public abstract class MaterialCalendar {
    public int calendarSelector;

    public abstract void setSelector(int selector);
}
