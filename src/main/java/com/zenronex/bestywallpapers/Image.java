/*
 * Pairs an image's link string with its id string.
 */
package com.zenronex.bestywallpapers;

import java.io.Serializable;

/**
 * Serializable so an instance can be placed in an Intent or Bundle as an extra and read back on
 * the other side.
 */
public class Image implements Serializable {
    private String imageLinks;
    private String imageID;

    public Image(){}
    public Image(String imageLinks, String imageID) {
        this.imageLinks = imageLinks;
        this.imageID = imageID;
    }

    public String getImageLinks() {
        return imageLinks;
    }

    public void setImageLinks(String imageLinks) {
        this.imageLinks = imageLinks;
    }

    public String getImageID() {
        return imageID;
    }

    public void setImageID(String imageID) {
        this.imageID = imageID;
    }
}
