/*
 * Carries one event as four String properties, each with a plain getter and setter. No checks or
 * conversions are made: a null or empty string is stored as given, and each getter returns exactly
 * what the last setter call stored.
 */
package com.quavifen.circlemenusample.JavaBeanClasses;

/**
 * Holds one event's data.
 * Every field is a String and stays null until its setter runs.
 */
public class EventsBean {

    private String eventsId;
    private String eventsName;
    private String eventsDescription;
    private String eventsImage;

    public String getEventsId() {
        return eventsId;
    }

    public void setEventsId(String eventsId) {
        this.eventsId = eventsId;
    }

    public String getEventsName() {
        return eventsName;
    }

    public void setEventsName(String eventsName) {
        this.eventsName = eventsName;
    }

    public String getEventsDescription() {
        return eventsDescription;
    }

    public void setEventsDescription(String eventsDescription) {
        this.eventsDescription = eventsDescription;
    }

    public String getEventsImage() {
        return eventsImage;
    }

    public void setEventsImage(String eventsImage) {
        this.eventsImage = eventsImage;
    }
}
