package com.quavifen.circlemenusample.JavaBeanClasses;

/**
 * Holds one notification's data, public or private.
 * Every field is a String and stays null until its setter runs.
 */
public class NotificationBean {

    private String notificationId;
    private String notificationName;
    private String notificationDescription;

    public String getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public String getNotificationName() {
        return notificationName;
    }

    public void setNotificationName(String notificationName) {
        this.notificationName = notificationName;
    }

    public String getNotificationDescription() {
        return notificationDescription;
    }

    public void setNotificationDescription(String notificationDescription) {
        this.notificationDescription = notificationDescription;
    }
}
