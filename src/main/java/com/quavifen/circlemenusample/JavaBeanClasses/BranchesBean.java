package com.quavifen.circlemenusample.JavaBeanClasses;

/**
 * Holds one branch, or one spinner row (specializations and doctors use enBranch too).
 * Every field is a String and stays null until its setter runs.
 */
public class BranchesBean {

    private String id;
    private String enBranch;
    private String enLocation;
    private String phone;
    private String email;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEnBranch() {
        return enBranch;
    }

    public void setEnBranch(String enBranch) {
        this.enBranch = enBranch;
    }

    public String getEnLocation() {
        return enLocation;
    }

    public void setEnLocation(String enLocation) {
        this.enLocation = enLocation;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
