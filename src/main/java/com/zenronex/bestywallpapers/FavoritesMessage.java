/*
 * Carries one image URL, fixed at construction since no setter exists; the no-argument form leaves
 * it null.
 */
package com.zenronex.bestywallpapers;

public class FavoritesMessage {
    private String imageURL;
    public FavoritesMessage(String imageURL) {
        this.imageURL = imageURL;
    }
    public String getImageURL() {
        return imageURL;
    }
    public FavoritesMessage() {
    }
}
