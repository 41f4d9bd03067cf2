/*
 * Plain holder for one category: an integer id, an image string and a title, read and written
 * through getters and setters.
 */
package com.zenronex.bestywallpapers;

public class CategoryList {

    String category_img;
    String category_title;
    int category_id;
    /**
     * Leaves both strings null and the id at zero until the setters fill them.
     */
    public CategoryList(){}

    public CategoryList(int category_id, String category_img, String category_title) {
        this.category_id = category_id;
        this.category_img = category_img;
        this.category_title = category_title;
    }

    public String getCategory_img() {
        return category_img;
    }

    public String getCategory_title() {
        return category_title;
    }

    public void setCategory_img(String category_img) {
        this.category_img = category_img;
    }

    public void setCategory_title(String category_title) {
        this.category_title = category_title;
    }

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    @Override
    public String toString() {
        return category_title;
    }
}
