/*
 * Process-wide static state. It holds the string keys and the enums that select the database
 * table, the operation and the request kind. It also holds mutable fields that screens and
 * services set and read to hand objects to each other; these last only as long as the process and
 * stay null until some code assigns them.
 */
package com.veltaria.allwallpapers.ConstantUtil;

import android.os.Bundle;

import com.veltaria.allwallpapers.InterfaceUtil.ConnectionCallback;
import com.veltaria.allwallpapers.InterfaceUtil.UpdateCallback;
import com.veltaria.allwallpapers.ObjectUtil.GlobalObject;

/**
 * Keys, settings and the objects shared between screens and services.
 */
public class Constant {

    /**
     * The photo server every request goes to: the stand-in in stubs/ on this machine.
     */
    public static String BASE_URL = "http://localhost:8089/";

    /**
     * Set by a screen just before it starts WallpaperViewer, which reads the list and position
     * from it in onCreate.
     */
    public static GlobalObject globalObject;
    public static UpdateCallback updateCallback;
    public static ConnectionCallback connectionCallback;
    /**
     * Network extras of every ad request; Base puts "npa" in them when the user's consent is for
     * non-personalized ads.
     */
    public static Bundle adExtras = new Bundle();

    /**
     * Management.getDataFromDatabase uses the wallpaper table for WALLPAPER and the history table
     * for any other value.
     */
    public enum TYPE {WALLPAPER, HISTORY}

    public enum DB {SPECIFIC_TAGS, SPECIFIC_TYPE, INSERT, UPDATE, DELETE_FAVOURITES}

    /**
     * In sendRequestToServer, BACKGROUND hands the request to a service and UI fetches it on an
     * AsyncTask that answers through the callback.
     */
    public enum CONNECTION_TYPE {UI, BACKGROUND}

    public enum CONNECTION {LIST_OF_PICTURE, NEXT_PAGE, TRENDING}

    public static class IntentKey {
        public static final String CATEGORY = "category";
        public static final String REQUEST_OBJECT = "request_object";
    }

    public static class Credentials {
        public static final boolean isAdmobBannerAds = true;
        public static final String ADMOB_TEST_DEVICE_ID = "TEST_DEVICE_ID";
        public static final String REWARDED_VIDEO_ADS = "ca-app-pub-0000000000000000/0000000000";
    }

    public static class DataType {
        public static final String FAVOURITES = "favourites";
        public static final String DOWNLOAD = "download";
    }
}
