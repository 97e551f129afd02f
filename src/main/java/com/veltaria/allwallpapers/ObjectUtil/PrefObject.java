/*
 * Each boolean flag says whether one preference should be written or read, and tags and
 * currentPosition carry the values. A caller builds one instance through chained setters, which
 * all return the same object, and passes it to a save or read call. The tests save with
 * setSavePosition plus setCurrentPosition, and read with setRetrieveTags or setRetrievePosition,
 * then take the values from the returned object.
 */
package com.veltaria.allwallpapers.ObjectUtil;

/**
 * Says which preferences to save or retrieve, and carries their values.
 */
public class PrefObject {

    private boolean saveTags, savePosition, retrieveTags, retrieveNext, retrievePosition;
    private String tags;
    /**
     * -1 stands for no saved position; KeywordsTest expects a read-back of -1 after a new tag is
     * chosen, even though 7 was saved before.
     */
    private int currentPosition = -1;

    public boolean isSaveTags() {
        return saveTags;
    }

    public PrefObject setSaveTags(boolean saveTags) {
        this.saveTags = saveTags;
        return this;
    }

    public boolean isSavePosition() {
        return savePosition;
    }

    public PrefObject setSavePosition(boolean savePosition) {
        this.savePosition = savePosition;
        return this;
    }

    public boolean isRetrieveTags() {
        return retrieveTags;
    }

    public PrefObject setRetrieveTags(boolean retrieveTags) {
        this.retrieveTags = retrieveTags;
        return this;
    }

    public PrefObject setRetrieveNext(boolean retrieveNext) {
        this.retrieveNext = retrieveNext;
        return this;
    }

    public boolean isRetrievePosition() {
        return retrievePosition;
    }

    public PrefObject setRetrievePosition(boolean retrievePosition) {
        this.retrievePosition = retrievePosition;
        return this;
    }

    public String getTags() {
        return tags;
    }

    public PrefObject setTags(String tags) {
        this.tags = tags;
        return this;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public PrefObject setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        return this;
    }
}
