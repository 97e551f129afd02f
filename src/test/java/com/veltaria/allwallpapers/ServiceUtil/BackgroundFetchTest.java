/*
 * Checks background fetches end to end: a BACKGROUND request only queues work with the job
 * scheduler, AppHost.runBackgroundWork then runs it synchronously, and the test reads back the
 * stored rows and counts the lock-screen updates. The last test feeds MyIntentService directly,
 * with no scheduler or parcelling.
 */
package com.veltaria.allwallpapers.ServiceUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.veltaria.allwallpapers.ConstantUtil.Constant;
import com.veltaria.allwallpapers.DatabaseUtil.DatabaseObject;
import com.veltaria.allwallpapers.InterfaceUtil.UpdateCallback;
import com.veltaria.allwallpapers.ManagementUtil.Management;
import com.veltaria.allwallpapers.ObjectUtil.RequestObject;
import com.veltaria.allwallpapers.ObjectUtil.WallpaperObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BackgroundFetchTest {

    private Management management;
    /**
     * JUnit builds a new test object per test, so the count starts at 0 in each.
     */
    private int updates;

    @Before
    public void setUp() throws Exception {
        AppHost.setUp();
        management = new Management(RuntimeEnvironment.getApplication());
        // Set after AppHost.setUp, which clears the callback, so each test counts only its own
        // updates.
        Constant.updateCallback = new UpdateCallback() {
            @Override
            public void updateLockScreen() {
                updates++;
            }

            @Override
            public void onCharging() {
            }
        };
    }

    /**
     * Sets both the wallpaper tag and the history tag, so the same query object serves either
     * table.
     */
    private ArrayList<WallpaperObject> rows(Constant.TYPE type, String tag) {
        return management.getDataFromDatabase(new DatabaseObject().setTypeOperation(type).setDbOperation(Constant.DB.SPECIFIC_TAGS)
                .setWallpaperObject(new WallpaperObject().setTags(tag).setHistoryTags(tag)));
    }

    /**
     * Nothing is stored until runBackgroundWork runs the queued work, so assertions may follow
     * fetch directly.
     */
    private void fetch(RequestObject requestObject) {
        management.sendRequestToServer(requestObject.setPhotoKeyword("Car").setConnectionType(Constant.CONNECTION_TYPE.BACKGROUND));
        AppHost.runBackgroundWork();
    }

    @Test
    public void eachPageStoresItsWallpapersAndOneHistoryRowPerTag() {
        fetch(new RequestObject().setConnection(Constant.CONNECTION.LIST_OF_PICTURE));
        ArrayList<WallpaperObject> history = rows(Constant.TYPE.HISTORY, "Car");
        assertEquals(1, history.size());
        // The history row holds the URL of the page to fetch next, not of the page just stored.
        assertTrue(history.get(0).getHistoryUrl().endsWith("page=2"));
        assertEquals(30, rows(Constant.TYPE.WALLPAPER, "Car").size());
        assertEquals(1, updates);

        // Page 2 covers catalogue items 30 to 59; since 2 × 30 = 60 is less than 90, its next_page
        // points at page 3.
        fetch(new RequestObject().setConnection(Constant.CONNECTION.NEXT_PAGE).setServerUrl(history.get(0).getHistoryUrl()));
        history = rows(Constant.TYPE.HISTORY, "Car");
        // Still one row for "Car": the next page replaces the stored URL instead of adding a row.
        assertEquals(1, history.size());
        assertTrue(history.get(0).getHistoryUrl().endsWith("page=3"));
        // 30 + 30 = 60 rows: each page adds its own wallpapers.
        assertEquals(60, rows(Constant.TYPE.WALLPAPER, "Car").size());
        assertEquals(2, updates);
    }

    @Test
    public void aConnectionErrorWritesNothing() {
        // No server listens on port 1; setUp restores the base URL for the next test.
        Constant.BASE_URL = "http://localhost:1/";
        fetch(new RequestObject().setConnection(Constant.CONNECTION.LIST_OF_PICTURE));
        assertEquals(0, rows(Constant.TYPE.HISTORY, "Car").size());
        assertEquals(0, rows(Constant.TYPE.WALLPAPER, "Car").size());
        assertEquals(0, updates);
    }

    @Test
    public void belowOreoTheIntentServiceDoesTheSameWork() {
        // handleIntent passes the intent straight to the service, with no scheduler and no
        // parcelling.
        Robolectric.buildIntentService(MyIntentService.class, new Intent().putExtra(Constant.IntentKey.REQUEST_OBJECT, new RequestObject()
                .setPhotoKeyword("Car").setConnection(Constant.CONNECTION.NEXT_PAGE)
                .setServerUrl(Constant.BASE_URL + "search?query=Car&per_page=30&page=3"))).handleIntent();
        // Page 3 covers items 60 to 89, and 3 × 30 = 90 is not less than 90, so the server sends
        // no next_page; a history row is still written, with a null URL.
        assertEquals(null, rows(Constant.TYPE.HISTORY, "Car").get(0).getHistoryUrl());
        assertEquals(30, rows(Constant.TYPE.WALLPAPER, "Car").size());
        assertEquals(1, updates);
    }
}
