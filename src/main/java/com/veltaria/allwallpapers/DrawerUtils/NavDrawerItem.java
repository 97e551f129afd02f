/*
 * Immutable drawer entry that holds a title string and an icon drawable resource id;
 * NavDrawerAdapter reads both for each row.
 */
package com.veltaria.allwallpapers.DrawerUtils;

/**
 * One drawer entry: its title and icon. The drawer shows no counters.
 */
public class NavDrawerItem {

    private final String title;
    private final int icon;

    public NavDrawerItem(String title, int icon, boolean isCounterVisible, String count) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
