/*
 * Fetches one page of wallpapers on the IntentService worker thread and stores it. A RequestObject
 * arrives as a parcelable extra, and its URL and request type go to Connection.makeRequest. The
 * JSON reply is parsed with Gson into a WallpaperObject whose shape depends on the connection
 * kind. The history row for the request keyword then gets the next-page value, each wallpaper is
 * inserted tagged with that keyword, and the shared Constant.updateCallback, if set, is asked to
 * refresh the lock screen.
 */
package com.veltaria.allwallpapers.ServiceUtil;

import android.app.IntentService;
import android.content.Intent;

import com.google.gson.Gson;
import com.veltaria.allwallpapers.ConnectionUtil.Connection;
import com.veltaria.allwallpapers.ConstantUtil.Constant;
import com.veltaria.allwallpapers.DatabaseUtil.DatabaseObject;
import com.veltaria.allwallpapers.JsonUtil.ListOfPhotosUtil.ListOfPhotosJson;
import com.veltaria.allwallpapers.JsonUtil.TrendingPhotosUtil.TrendingPhotosJson;
import com.veltaria.allwallpapers.ManagementUtil.Management;
import com.veltaria.allwallpapers.ObjectUtil.RequestObject;
import com.veltaria.allwallpapers.ObjectUtil.WallpaperObject;
import com.veltaria.allwallpapers.Utility.Utility;

import java.util.ArrayList;

/**
 * IntentService handles started intents one at a time, in arrival order, on a single worker
 * thread, so two requests from this service never write the database at the same time.
 */
public class MyIntentService extends IntentService {

    public MyIntentService() {
        // The name passed to super names the worker thread.
        super("MyIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Utility.Logger(MyIntentService.class.getName(), "Status : Working");
        if (intent != null) {
            RequestObject requestObject = intent.getParcelableExtra(Constant.IntentKey.REQUEST_OBJECT);
            // This blocking network call runs on the worker thread, not the main thread.
            String response = Connection.makeRequest(requestObject.getServerUrl(), requestObject.getRequestType());
            // An empty reply, or the connection-error text compared ignoring case, ends the work
            // with nothing stored and no callback made.
            if (Utility.isEmptyString(response)) return;
            if (response.equalsIgnoreCase("Connection Error")) return;
            Gson gson = new Gson();
            WallpaperObject wallpaperObject = null;
            ArrayList<WallpaperObject> wallpaperObjectArrayList = new ArrayList<>();
            // TRENDING replies parse as TrendingPhotosJson, while LIST_OF_PICTURE and NEXT_PAGE
            // replies share the ListOfPhotosJson shape; any other connection kind leaves
            // wallpaperObject null, which ends the work just below.
            if (requestObject.getConnection() == Constant.CONNECTION.TRENDING) {
                wallpaperObject = WallpaperObject.getWallpaperObject(requestObject, gson.fromJson(response, TrendingPhotosJson.class));
            } else if (requestObject.getConnection() == Constant.CONNECTION.LIST_OF_PICTURE || requestObject.getConnection() == Constant.CONNECTION.NEXT_PAGE) {
                wallpaperObject = WallpaperObject.getWallpaperObject(requestObject, gson.fromJson(response, ListOfPhotosJson.class));
            }
            if (wallpaperObject == null) return;
            Utility.Logger(MyIntentService.class.getName(), "Status : " + wallpaperObject.toString());
            Management management = new Management(getApplicationContext());
            // Looks up history rows whose tags match the request keyword; the probe object carries
            // only that keyword.
            wallpaperObjectArrayList.addAll(management.getDataFromDatabase(
                    new DatabaseObject().setTypeOperation(Constant.TYPE.HISTORY).setDbOperation(Constant.DB.SPECIFIC_TAGS)
                            .setWallpaperObject(new WallpaperObject().setHistoryTags(requestObject.getPhotoKeyword()))));
            // When rows match, only the first one's URL is replaced by the next-page value, so a
            // later request for the same keyword can go on from there; with no match, a new
            // history row is inserted holding the keyword and that URL.
            if (wallpaperObjectArrayList.size() > 0) {
                management.getDataFromDatabase(new DatabaseObject().setTypeOperation(Constant.TYPE.HISTORY).setDbOperation(Constant.DB.UPDATE)
                        .setWallpaperObject(new WallpaperObject().setHistoryId(wallpaperObjectArrayList.get(0).getHistoryId()).setHistoryUrl(wallpaperObject.getNextPage())));
            } else {
                management.getDataFromDatabase(new DatabaseObject().setTypeOperation(Constant.TYPE.HISTORY).setDbOperation(Constant.DB.INSERT)
                        .setWallpaperObject(new WallpaperObject().setHistoryTags(requestObject.getPhotoKeyword()).setHistoryUrl(wallpaperObject.getNextPage())));
            }
            // Each wallpaper in the page is inserted by its own call, stamped with the request
            // keyword through setTags so the stored rows can be found by that keyword.
            for (int i = 0; i < wallpaperObject.getWallpaperList().size(); i++) {
                management.getDataFromDatabase(new DatabaseObject().setTypeOperation(Constant.TYPE.WALLPAPER).setDbOperation(Constant.DB.INSERT)
                        .setWallpaperObject(wallpaperObject.getWallpaperList().get(i).setTags(requestObject.getPhotoKeyword())));
            }
            // updateCallback is a static hook shared across the app, so it is null-checked in case
            // no screen has registered one.
            if (Constant.updateCallback != null) {
                Constant.updateCallback.updateLockScreen();
            }
            if (Constant.connectionCallback != null) {
            }
        }
    }
}
