/*
 * Holds a row list and a selected index that travel together; each setter returns the same
 * instance for chaining, and the getter hands out the stored list itself rather than a copy.
 */
package com.veltaria.allwallpapers.ObjectUtil;

import java.util.ArrayList;

/**
 * The list and position handed to WallpaperViewer.
 */
public class GlobalObject {

    private int position;
    private ArrayList<Object> objectArrayList = new ArrayList<>();

    public int getPosition() {
        return position;
    }

    public GlobalObject setPosition(int position) {
        this.position = position;
        return this;
    }

    public ArrayList<Object> getObjectArrayList() {
        return objectArrayList;
    }

    public GlobalObject setObjectArrayList(ArrayList<Object> objectArrayList) {
        this.objectArrayList = objectArrayList;
        return this;
    }
}
