/*
 * Wraps an array of location items whose field is named response, while its accessors use
 * LocationItems.
 */
package com.zaltenia.zaltenia.model;

public class LocationDetails {
    private LocationItem[] response;

    public LocationItem[] getLocationItems() {
        return response;
    }

    public void setLocationItems(LocationItem[] response) {
        this.response = response;
    }
}
