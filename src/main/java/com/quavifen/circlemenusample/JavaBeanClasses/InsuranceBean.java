/*
 * Carries one insurance company as four String properties, id, name, description and image, each
 * with a plain getter and setter. Values are stored without checks or conversion, so each getter
 * returns whatever the last setter stored, null or empty included.
 */
package com.quavifen.circlemenusample.JavaBeanClasses;

/**
 * Holds one insurance company's data.
 * Every field is a String and stays null until its setter runs.
 */
public class InsuranceBean {

    private String insuranceId;
    private String insName;
    private String insDescription;
    private String image;

    public String getInsuranceId() {
        return insuranceId;
    }

    public void setInsuranceId(String insuranceId) {
        this.insuranceId = insuranceId;
    }

    public String getInsName() {
        return insName;
    }

    public void setInsName(String insName) {
        this.insName = insName;
    }

    public String getInsDescription() {
        return insDescription;
    }

    public void setInsDescription(String insDescription) {
        this.insDescription = insDescription;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
