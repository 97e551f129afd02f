/*
 * Plain value for one picker bubble: a title, start and end colors as ints, and a drawable
 * resource id. Setters return this so a bubble can be built in one chain, and any int left unset
 * stays 0.
 */
package com.veltaria.allwallpapers.ObjectUtil;

public class BubbleObject {

    private String title;
    /**
     * BubbleAdapter passes drawable to ContextCompat.getDrawable, so it must name a real drawable
     * resource; 0 or any id that is not one fails there.
     */
    private int startColor, endColor, drawable;

    public String getTitle() {
        return title;
    }

    public BubbleObject setTitle(String title) {
        this.title = title;
        return this;
    }

    public int getStartColor() {
        return startColor;
    }

    public BubbleObject setStartColor(int startColor) {
        this.startColor = startColor;
        return this;
    }

    public int getEndColor() {
        return endColor;
    }

    public BubbleObject setEndColor(int endColor) {
        this.endColor = endColor;
        return this;
    }

    public int getDrawable() {
        return drawable;
    }

    public BubbleObject setDrawable(int drawable) {
        this.drawable = drawable;
        return this;
    }
}
