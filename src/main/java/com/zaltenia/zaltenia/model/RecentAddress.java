/*
 * Holds a remembered delivery address: a combined lat-long string, the address text, a building
 * name, a meal type and a dzID. Values pass through the setters and getters unchanged, with no
 * parsing or validation.
 */
package com.zaltenia.zaltenia.model;

public class RecentAddress {
    private static final String TAG="RecentAddress";
    /**
     * Read and written through setAddressLatLong and getAddressLatLong, whose names differ from
     * the field's; both coordinates share this one string.
     */
    private String recentLatLong;
    private String textAddress;
    private String meal_type;
    private String dzID;
    private String buildingName;

    public String getDzID() {
        return dzID;
    }

    public void setDzID(String dzID) {
        this.dzID = dzID;
    }


    public void setAddressLatLong(String recentAddressLatLong) {
        this.recentLatLong = recentAddressLatLong;
    }

    public void setTextAddress(String textAddress) {
        this.textAddress = textAddress;
    }

    public void setMeal_type(String meal_type) {
        this.meal_type = meal_type;
    }

    public String getAddressLatLong() {
        return recentLatLong;
    }

    public String getTextAddress() {
        return textAddress;
    }

    public String getMeal_type() {
        return meal_type;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }
}
