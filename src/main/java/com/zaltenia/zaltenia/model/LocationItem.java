/*
 * Holds one selectable location: zone id, title, open flag and an isTick flag that only changes
 * through setTick. Flags default to false.
 */
package com.zaltenia.zaltenia.model;

public class LocationItem {
    private String dz_id;
    private boolean is_open;
    private String title;
    private boolean isTick;

    public String getDz_id() {
        return dz_id;
    }

    public void setDz_id(String dz_id) {
        this.dz_id = dz_id;
    }

    /**
     * The accessors for isTick are named getTick and setTick.
     */
    public boolean getTick() {
        return isTick;
    }

    public void setTick(boolean isTick) {
        this.isTick = isTick;
    }

    /**
     * The getter is named is_Open, while the setter is setIs_open.
     */
    public boolean is_Open() {
        return is_open;
    }

    public void setIs_open(boolean is_open) {
        this.is_open = is_open;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
