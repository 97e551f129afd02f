/*
 * These tests drive the Keywords picker. Each tap pair on a bubble selects and then deselects a
 * tag; that starts Base and may leave one background request in AppHost.WORK. The tests check what
 * lands in preferences and whether the queued request fetches the tag's first page, continues from
 * a stored history URL, or is left out once enough wallpapers for the tag are stored. Rows are
 * inserted straight through Management to set up each case.
 */
package com.veltaria.allwallpapers.ActivityUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.veltaria.allwallpapers.ConstantUtil.Constant;
import com.veltaria.allwallpapers.DatabaseUtil.DatabaseObject;
import com.veltaria.allwallpapers.ManagementUtil.Management;
import com.veltaria.allwallpapers.ObjectUtil.PrefObject;
import com.veltaria.allwallpapers.ObjectUtil.RequestObject;
import com.veltaria.allwallpapers.ObjectUtil.WallpaperObject;
import com.veltaria.allwallpapers.R;
import com.veltaria.allwallpapers.ServiceUtil.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeywordsTest {

    private Keywords keywords;
    private Management management;

    @Before
    public void setUp() throws Exception {
        AppHost.setUp();
        keywords = Robolectric.buildActivity(Keywords.class).setup().get();
        management = new Management(keywords);
    }

    /**
     * Taps a bubble twice (select, deselect) and returns the background request it queued.
     */
    private RequestObject deselect(int index) {
        ViewGroup picker = keywords.findViewById(R.id.picker);
        picker.getChildAt(index).performClick();
        picker.getChildAt(index).performClick();
        assertEquals(Base.class.getName(), shadowOf(keywords).getNextStartedActivity().getComponent().getClassName());
        // Removes the queued item, so the next deselect sees only its own request; null means
        // nothing was queued.
        return AppHost.WORK.isEmpty() ? null : AppHost.request(AppHost.WORK.remove(0));
    }

    private void store(DatabaseObject databaseObject) {
        // Every stored row is an insert; the caller chooses a wallpaper or history row through the
        // type operation.
        management.getDataFromDatabase(databaseObject.setDbOperation(Constant.DB.INSERT));
    }

    @Test
    public void deselectingANewTagSavesItAndRequestsItsFirstPage() {
        // Saving position 7 first lets the test see that picking a new tag resets the position to
        // -1.
        management.savePreferences(new PrefObject().setSavePosition(true).setCurrentPosition(7));
        RequestObject request = deselect(0);
        PrefObject prefObject = management.getPreferences(new PrefObject().setRetrieveTags(true).setRetrievePosition(true));
        assertEquals("Car", prefObject.getTags());
        assertEquals(-1, prefObject.getCurrentPosition());
        assertEquals(Constant.CONNECTION.LIST_OF_PICTURE, request.getConnection());
        // A first page is the base URL's search with the tag as query, 30 per page and page 1.
        assertEquals(Constant.BASE_URL + "search?query=Car&per_page=30&page=1", request.getServerUrl());
    }

    @Test
    public void aKnownTagContinuesFromItsHistoryUntil180AreStored() {
        // A history row ties the tag Car to the URL the next fetch should continue from.
        store(new DatabaseObject().setTypeOperation(Constant.TYPE.HISTORY)
                .setWallpaperObject(new WallpaperObject().setHistoryTags("Car").setHistoryUrl("next-car")));
        RequestObject request = deselect(0);
        assertEquals(Constant.CONNECTION.NEXT_PAGE, request.getConnection());
        assertEquals("next-car", request.getServerUrl());
        // The next keyword has no history: the first keyword's rows must not count for it.
        assertEquals(Constant.CONNECTION.LIST_OF_PICTURE, deselect(1).getConnection());
        // Once 180 Car wallpapers are stored, deselecting Car queues nothing, though Base is still
        // started.
        for (int i = 0; i < 180; i++) {
            store(new DatabaseObject().setTypeOperation(Constant.TYPE.WALLPAPER).setWallpaperObject(new WallpaperObject().setTags("Car")));
        }
        assertEquals(null, deselect(0));
        assertTrue(AppHost.WORK.isEmpty());
    }
}
