/*
 * The central access point for preferences, the local database and the photo server. Preferences
 * live in one private file that holds a saved tag and a saved position. getDataFromDatabase runs a
 * single read or write described by a DatabaseObject on the calling thread and maps result rows
 * back into WallpaperObject values. sendRequestToServer builds the search URL for LIST_OF_PICTURE
 * requests. It then either hands the request to a background service by intent, or fetches it on
 * an AsyncTask, parses the reply with Gson and reports through the request's callback.
 */
package com.veltaria.allwallpapers.ManagementUtil;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;

import com.google.gson.Gson;
import com.veltaria.allwallpapers.ConnectionUtil.Connection;
import com.veltaria.allwallpapers.ConstantUtil.Constant;
import com.veltaria.allwallpapers.DatabaseUtil.DatabaseHelper;
import com.veltaria.allwallpapers.DatabaseUtil.DatabaseObject;
import com.veltaria.allwallpapers.JsonUtil.ListOfPhotosUtil.ListOfPhotosJson;
import com.veltaria.allwallpapers.JsonUtil.TrendingPhotosUtil.TrendingPhotosJson;
import com.veltaria.allwallpapers.ObjectUtil.PrefObject;
import com.veltaria.allwallpapers.ObjectUtil.RequestObject;
import com.veltaria.allwallpapers.ObjectUtil.WallpaperObject;
import com.veltaria.allwallpapers.ServiceUtil.MyIntentService;
import com.veltaria.allwallpapers.ServiceUtil.OreoIntentService;
import com.veltaria.allwallpapers.Utility.Utility;

import java.util.ArrayList;

/**
 * The one way the screens and services reach preferences, the database and the photo server.
 */
public class Management {

    private final Context context;
    private final DatabaseHelper databaseHelper;

    public Management(Context context) {
        this.context = context;
        // Each Management gets its own helper, which opens the database file only on the first
        // getWritableDatabase call.
        databaseHelper = new DatabaseHelper(context);
    }

    private SharedPreferences getSharedPreferences() {
        return context.getSharedPreferences("all_wallpapers", Context.MODE_PRIVATE);
    }

    public void savePreferences(PrefObject prefObject) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        // Only the values flagged for saving are written, so saving a position leaves the stored
        // tag as it was.
        if (prefObject.isSaveTags()) editor.putString("tags", prefObject.getTags());
        if (prefObject.isSavePosition()) editor.putInt("position", prefObject.getCurrentPosition());
        // apply updates the in-memory values at once and writes the file in the background, so a
        // later getPreferences in this process already sees the new values.
        editor.apply();
    }

    /**
     * Fills the asked-for values into prefObject: the saved tag ("" when none) and the current
     * position (-1 when none).
     */
    public PrefObject getPreferences(PrefObject prefObject) {
        SharedPreferences preferences = getSharedPreferences();
        if (prefObject.isRetrieveTags()) prefObject.setTags(preferences.getString("tags", ""));
        if (prefObject.isRetrievePosition()) prefObject.setCurrentPosition(preferences.getInt("position", -1));
        return prefObject;
    }

    /**
     * Runs one database operation. Reads return the rows in id order; writes return an empty list.
     */
    public ArrayList<WallpaperObject> getDataFromDatabase(DatabaseObject databaseObject) {
        // The writable handle also serves reads; on first use it creates the tables through
        // DatabaseHelper.onCreate.
        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        // Every handled operation dereferences this object, even the reads, which use only their
        // filter field, so it must not be null.
        WallpaperObject wallpaperObject = databaseObject.getWallpaperObject();
        ArrayList<WallpaperObject> list = new ArrayList<>();
        ContentValues values = new ContentValues();
        // Stays null for writes, so the row loops below are skipped and the list comes back empty.
        Cursor cursor = null;
        if (databaseObject.getTypeOperation() == Constant.TYPE.WALLPAPER) {
            switch (databaseObject.getDbOperation()) {
                case SPECIFIC_TAGS:
                    cursor = database.rawQuery("SELECT * FROM wallpaper WHERE tags = ? ORDER BY id", new String[]{wallpaperObject.getTags()});
                    break;
                case SPECIFIC_TYPE:
                    cursor = database.rawQuery("SELECT * FROM wallpaper WHERE type = ? ORDER BY id", new String[]{wallpaperObject.getType()});
                    break;
                case INSERT:
                    values.put("pictureid", wallpaperObject.getPictureid());
                    values.put("tags", wallpaperObject.getTags());
                    values.put("type", wallpaperObject.getType());
                    values.put("tiny", wallpaperObject.getTiny());
                    values.put("large", wallpaperObject.getLarge());
                    database.insert("wallpaper", null, values);
                    break;
                case DELETE_FAVOURITES:
                    // Deletes every wallpaper row matching both type and tags; with type
                    // favourites and tags "sea", all favourites saved under "sea" are removed at
                    // once.
                    database.delete("wallpaper", "type = ? AND tags = ?", new String[]{wallpaperObject.getType(), wallpaperObject.getTags()});
                    break;
            }
            while (cursor != null && cursor.moveToNext()) {
                // Each row becomes a new WallpaperObject; the integer id is read as a string, so 7
                // comes back as "7".
                list.add(new WallpaperObject()
                        .setId(cursor.getString(cursor.getColumnIndexOrThrow("id")))
                        .setPictureid(cursor.getString(cursor.getColumnIndexOrThrow("pictureid")))
                        .setTags(cursor.getString(cursor.getColumnIndexOrThrow("tags")))
                        .setType(cursor.getString(cursor.getColumnIndexOrThrow("type")))
                        .setTiny(cursor.getString(cursor.getColumnIndexOrThrow("tiny")))
                        .setLarge(cursor.getString(cursor.getColumnIndexOrThrow("large"))));
            }
        } else {
            switch (databaseObject.getDbOperation()) {
                case SPECIFIC_TAGS:
                    // A read returns every history row saved under that tag, oldest first, because
                    // the ids autoincrement.
                    cursor = database.rawQuery("SELECT * FROM history WHERE tag = ? ORDER BY id", new String[]{wallpaperObject.getHistoryTags()});
                    break;
                case INSERT:
                    values.put("tag", wallpaperObject.getHistoryTags());
                    values.put("url", wallpaperObject.getHistoryUrl());
                    database.insert("history", null, values);
                    break;
                case UPDATE:
                    values.put("url", wallpaperObject.getHistoryUrl());
                    // Rewrites only the url of the row whose id equals historyId; the id string is
                    // bound as an argument and compared against the integer primary key.
                    database.update("history", values, "id = ?", new String[]{wallpaperObject.getHistoryId()});
                    break;
            }
            while (cursor != null && cursor.moveToNext()) {
                list.add(new WallpaperObject()
                        .setHistoryId(cursor.getString(cursor.getColumnIndexOrThrow("id")))
                        .setHistoryTags(cursor.getString(cursor.getColumnIndexOrThrow("tag")))
                        .setHistoryUrl(cursor.getString(cursor.getColumnIndexOrThrow("url"))));
            }
        }
        if (cursor != null) cursor.close();
        return list;
    }

    /**
     * A BACKGROUND request goes to the background service, which stores what it fetches. A UI
     * request is fetched off the main thread and answered through its ConnectionCallback on the
     * main thread.
     */
    public void sendRequestToServer(final RequestObject requestObject) {
        // Only LIST_OF_PICTURE gets its URL built here; NEXT_PAGE and TRENDING requests use
        // whatever serverUrl they already carry.
        if (requestObject.getConnection() == Constant.CONNECTION.LIST_OF_PICTURE) {
            // Uri.encode percent-escapes the keyword, so "blue sky" gives BASE_URL +
            // "search?query=blue%20sky&per_page=30&page=1"; every such request asks for the first
            // page of 30.
            requestObject.setServerUrl(Constant.BASE_URL + "search?query=" + Uri.encode(requestObject.getPhotoKeyword()) + "&per_page=30&page=1");
        }
        if (requestObject.getConnectionType() == Constant.CONNECTION_TYPE.BACKGROUND) {
            Intent intent = new Intent().putExtra(Constant.IntentKey.REQUEST_OBJECT, requestObject);
            // From Android O on, background service starts are restricted, so the work is queued
            // through OreoIntentService there; older versions start MyIntentService directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                OreoIntentService.enqueueWork(context, intent);
            } else {
                context.startService(intent.setClass(context, MyIntentService.class));
            }
            // Returns here so a BACKGROUND request never also runs the fetch below.
            return;
        }
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                // Runs on a worker thread; makeRequest never throws and returns either the body or
                // "Connection Error".
                return Connection.makeRequest(requestObject.getServerUrl(), requestObject.getRequestType());
            }

            @Override
            protected void onPostExecute(String response) {
                // onPostExecute runs on the main thread, so the callback may touch views. This
                // stays null if parsing throws or getWallpaperObject returns null.
                WallpaperObject wallpaperObject = null;
                try {
                    // TRENDING parses as TrendingPhotosJson and every other kind as
                    // ListOfPhotosJson. An error string from makeRequest is also passed to Gson,
                    // and whatever is thrown is caught below.
                    wallpaperObject = WallpaperObject.getWallpaperObject(requestObject, new Gson().fromJson(response,
                            requestObject.getConnection() == Constant.CONNECTION.TRENDING ? TrendingPhotosJson.class : ListOfPhotosJson.class));
                } catch (Exception e) {
                    Utility.Logger(Management.class.getName(), "Status : Unreadable reply " + e);
                }
                if (wallpaperObject == null) {
                    // The connection error text is passed on unchanged; any other failure,
                    // including a 200 reply that did not parse, is reported as an unreadable
                    // reply.
                    requestObject.getConnectionCallback().onError(response.equalsIgnoreCase("Connection Error") ? response : "Unreadable reply from the server");
                } else {
                    requestObject.getConnectionCallback().onSuccess(wallpaperObject, requestObject);
                }
            }
        }.execute();
    }
}
