/*
 * Plain mutable holder for one calendar event: title, description, start and end times, location
 * and partner. Location and partner start as empty strings, while the other fields start as null
 * until they are set.
 */
package com.lanlevel.common.bean;

import java.util.Date;

/**
 * A calendar event shown on the watch faces.
 */
public class FEvent {
    private String title;
    private String descriptions;
    private Date startTime;
    private Date endTime;
    /**
     * Defaults to "" so an event built by either constructor reads an empty location rather than
     * null, unless setLocation is later given null.
     */
    private String location = "";
    private String partner = "";

    /**
     * Leaves title, descriptions and both times null.
     */
    public FEvent() {
    }

    /**
     * Sets only the three core fields. Descriptions stays null, and location and partner keep
     * their "" defaults.
     */
    public FEvent(String title, Date startTime, Date endTime) {
        this.title = title;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescriptions(String descriptions) {
        this.descriptions = descriptions;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getPartner() {
        return partner;
    }
}
