package com.lanlevel.common.bean;

/**
 * A calendar entry as handed between the calendar presenter and its view.
 */
public class CalendarEvent {
}
