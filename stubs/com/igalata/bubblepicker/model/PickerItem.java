// Stand-in for the bubble picker library's item: a title, gradient colours and an image.
package com.igalata.bubblepicker.model;

import android.graphics.drawable.Drawable;

public class PickerItem {

    private final String title;
    private final int startColor, endColor;
    private final Drawable image;

    public PickerItem(String title, int startColor, int endColor, Drawable image) {
        this.title = title;
        this.startColor = startColor;
        this.endColor = endColor;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public int getStartColor() {
        return startColor;
    }

    public int getEndColor() {
        return endColor;
    }

    public Drawable getImage() {
        return image;
    }
}
