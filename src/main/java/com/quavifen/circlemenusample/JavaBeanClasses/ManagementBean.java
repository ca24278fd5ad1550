package com.quavifen.circlemenusample.JavaBeanClasses;

/**
 * Holds one management team member's data.
 * Every field is a String and stays null until its setter runs.
 */
public class ManagementBean {

    private String id;
    private String name;
    private String position;
    private String pic;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
