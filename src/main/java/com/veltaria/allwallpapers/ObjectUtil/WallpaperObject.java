/*
 * One class carries three shapes of data: a wallpaper row (picture id, tags, type, tiny and large
 * image URLs, locked flag), a history row (the history fields), and a page reply (nextPage plus
 * wallpaperList). Fields that a shape does not use stay null. All setters return the same
 * instance, so rows are built in one chained expression. getWallpaperObject turns parsed JSON into
 * the reply shape, whose list holds rows of the wallpaper shape.
 */
package com.veltaria.allwallpapers.ObjectUtil;

import com.veltaria.allwallpapers.JsonUtil.ListOfPhotosUtil.ListOfPhotosJson;

import java.util.ArrayList;

/**
 * A wallpaper row, a history row, or a whole reply (its next page and its wallpapers).
 */
public class WallpaperObject {

    private String id, pictureid, tags, type, tiny, large, nextPage;
    private String historyId, historyTags, historyUrl;
    private boolean locked;
    /**
     * Every instance starts with an empty list, so rows never hold null here. getWallpaperList
     * returns this live list, and callers add to it directly.
     */
    private ArrayList<WallpaperObject> wallpaperList = new ArrayList<>();

    /**
     * Turns one page of the photo server's reply into a WallpaperObject holding the next page URL
     * and the page's wallpapers. A trending reply has the same shape.
     */
    public static WallpaperObject getWallpaperObject(RequestObject requestObject, ListOfPhotosJson json) {
        // The reply object takes only the next page link; if photos is empty, the result is a
        // reply with that link and an empty list.
        WallpaperObject wallpaperObject = new WallpaperObject().setNextPage(json.nextPage);
        // Each photo becomes a row with only the picture id and the two image URLs set. locked
        // stays false at this point, and String.valueOf turns a numeric id such as 42 into "42".
        for (ListOfPhotosJson.Photo photo : json.photos) {
            wallpaperObject.wallpaperList.add(new WallpaperObject()
                    .setPictureid(String.valueOf(photo.id))
                    .setTiny(photo.src.tiny)
                    .setLarge(photo.src.large));
        }
        return wallpaperObject;
    }

    public String getId() {
        return id;
    }

    public WallpaperObject setId(String id) {
        this.id = id;
        return this;
    }

    public String getPictureid() {
        return pictureid;
    }

    public WallpaperObject setPictureid(String pictureid) {
        this.pictureid = pictureid;
        return this;
    }

    public String getTags() {
        return tags;
    }

    public WallpaperObject setTags(String tags) {
        this.tags = tags;
        return this;
    }

    public String getType() {
        return type;
    }

    public WallpaperObject setType(String type) {
        this.type = type;
        return this;
    }

    public String getTiny() {
        return tiny;
    }

    public WallpaperObject setTiny(String tiny) {
        this.tiny = tiny;
        return this;
    }

    public String getLarge() {
        return large;
    }

    public WallpaperObject setLarge(String large) {
        this.large = large;
        return this;
    }

    public boolean isLocked() {
        return locked;
    }

    public WallpaperObject setLocked(boolean locked) {
        this.locked = locked;
        return this;
    }

    public String getNextPage() {
        return nextPage;
    }

    public WallpaperObject setNextPage(String nextPage) {
        this.nextPage = nextPage;
        return this;
    }

    public ArrayList<WallpaperObject> getWallpaperList() {
        return wallpaperList;
    }

    public String getHistoryId() {
        return historyId;
    }

    public WallpaperObject setHistoryId(String historyId) {
        this.historyId = historyId;
        return this;
    }

    public String getHistoryTags() {
        return historyTags;
    }

    public WallpaperObject setHistoryTags(String historyTags) {
        this.historyTags = historyTags;
        return this;
    }

    public String getHistoryUrl() {
        return historyUrl;
    }

    public WallpaperObject setHistoryUrl(String historyUrl) {
        this.historyUrl = historyUrl;
        return this;
    }

    @Override
    public String toString() {
        // Prints the list's size rather than its rows, so a reply holding a 30-photo page shows
        // wallpapers=30.
        return "WallpaperObject{id=" + id + ", pictureid=" + pictureid + ", tags=" + tags + ", type=" + type
                + ", nextPage=" + nextPage + ", wallpapers=" + wallpaperList.size() + "}";
    }
}
