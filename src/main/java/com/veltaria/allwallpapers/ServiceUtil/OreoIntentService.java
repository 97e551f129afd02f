/*
 * Does the same fetch, parse and store work as MyIntentService, but through JobIntentService,
 * which on Android O and later runs the work as a scheduled job rather than a background service.
 * Callers queue an intent with enqueueWork. onHandleWork then reads the RequestObject, fetches and
 * parses the reply according to the connection kind, and updates or inserts the keyword's history
 * row with the next-page value. It then inserts each wallpaper tagged with the keyword and asks
 * Constant.updateCallback to refresh the lock screen.
 */
package com.veltaria.allwallpapers.ServiceUtil;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.JobIntentService;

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

public class OreoIntentService extends JobIntentService {

    /**
     * Every enqueueWork call for this class must pass the same job id; JobIntentService throws if
     * one class is queued with different ids.
     */
    static final int JOB_ID = 1000;

    public static void enqueueWork(Context context, Intent work) {
        // Queued intents are handled one after another on a background thread, each through
        // onHandleWork.
        enqueueWork(context, OreoIntentService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        Utility.Logger(OreoIntentService.class.getName(), "Status : Working");
        if (intent != null) {
            RequestObject requestObject = intent.getParcelableExtra(Constant.IntentKey.REQUEST_OBJECT);
            String response = Connection.makeRequest(requestObject.getServerUrl(), requestObject.getRequestType());
            // An empty reply, or the connection-error text in any letter case, stops this work
            // item before anything is parsed or stored.
            if (Utility.isEmptyString(response)) return;
            if (response.equalsIgnoreCase("Connection Error")) return;
            Gson gson = new Gson();
            WallpaperObject wallpaperObject = null;
            ArrayList<WallpaperObject> wallpaperObjectArrayList = new ArrayList<>();
            // The reply's JSON shape follows the connection kind: TrendingPhotosJson for TRENDING,
            // and ListOfPhotosJson for a picture list or a next page. Any other kind stops the
            // work through the null check below.
            if (requestObject.getConnection() == Constant.CONNECTION.TRENDING) {
                wallpaperObject = WallpaperObject.getWallpaperObject(requestObject, gson.fromJson(response, TrendingPhotosJson.class));
            } else if (requestObject.getConnection() == Constant.CONNECTION.LIST_OF_PICTURE || requestObject.getConnection() == Constant.CONNECTION.NEXT_PAGE) {
                wallpaperObject = WallpaperObject.getWallpaperObject(requestObject, gson.fromJson(response, ListOfPhotosJson.class));
            }
            if (wallpaperObject == null) return;
            Utility.Logger(MyIntentService.class.getName(), "Status : " + wallpaperObject.toString());
            Management management = new Management(getApplicationContext());
            // Finds history rows tagged with this request's keyword, using a probe that carries
            // only the keyword.
            wallpaperObjectArrayList.addAll(management.getDataFromDatabase(
                    new DatabaseObject().setTypeOperation(Constant.TYPE.HISTORY).setDbOperation(Constant.DB.SPECIFIC_TAGS)
                            .setWallpaperObject(new WallpaperObject().setHistoryTags(requestObject.getPhotoKeyword()))));
            // An existing keyword row has only its URL moved to the next page, and only the first
            // match is touched; without a match, a row is created with both the keyword and that
            // URL.
            if (wallpaperObjectArrayList.size() > 0) {
                management.getDataFromDatabase(new DatabaseObject().setTypeOperation(Constant.TYPE.HISTORY).setDbOperation(Constant.DB.UPDATE)
                        .setWallpaperObject(new WallpaperObject().setHistoryId(wallpaperObjectArrayList.get(0).getHistoryId()).setHistoryUrl(wallpaperObject.getNextPage())));
            } else {
                management.getDataFromDatabase(new DatabaseObject().setTypeOperation(Constant.TYPE.HISTORY).setDbOperation(Constant.DB.INSERT)
                        .setWallpaperObject(new WallpaperObject().setHistoryTags(requestObject.getPhotoKeyword()).setHistoryUrl(wallpaperObject.getNextPage())));
            }
            // Wallpapers are inserted one call per item, each tagged with the request keyword so
            // they can later be read back by it.
            for (int i = 0; i < wallpaperObject.getWallpaperList().size(); i++) {
                management.getDataFromDatabase(new DatabaseObject().setTypeOperation(Constant.TYPE.WALLPAPER).setDbOperation(Constant.DB.INSERT)
                        .setWallpaperObject(wallpaperObject.getWallpaperList().get(i).setTags(requestObject.getPhotoKeyword())));
            }
            // The static callback is skipped when no screen has registered one, so stored data
            // then waits until the next time it is read.
            if (Constant.updateCallback != null) {
                Constant.updateCallback.updateLockScreen();
            }
        }
    }
}
