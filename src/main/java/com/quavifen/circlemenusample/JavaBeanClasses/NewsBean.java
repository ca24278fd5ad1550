/*
 * Carries one news item as four String properties with plain accessors and unchecked values. The
 * image accessors are named getNewsimage and setNewsimage after the field, with a lowercase i, so
 * callers must use that spelling.
 */
package com.quavifen.circlemenusample.JavaBeanClasses;

/**
 * Holds one news item's data.
 * Every field is a String and stays null until its setter runs.
 */
public class NewsBean {

    private String newsId;
    private String newsName;
    private String newsDescription;
    private String newsimage;

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getNewsName() {
        return newsName;
    }

    public void setNewsName(String newsName) {
        this.newsName = newsName;
    }

    public String getNewsDescription() {
        return newsDescription;
    }

    public void setNewsDescription(String newsDescription) {
        this.newsDescription = newsDescription;
    }

    public String getNewsimage() {
        return newsimage;
    }

    public void setNewsimage(String newsimage) {
        this.newsimage = newsimage;
    }
}
