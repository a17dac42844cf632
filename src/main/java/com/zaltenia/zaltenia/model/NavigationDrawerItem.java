package com.zaltenia.zaltenia.model;

/**
 * One row of the navigation drawer: its title and its image resource.
 */
public class NavigationDrawerItem {
    private String title;
    private int image;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getImage() {
        return image;
    }
}
