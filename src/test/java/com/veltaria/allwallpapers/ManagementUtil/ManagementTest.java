/*
 * Drives Management with no activity. The database test writes and reads rows through
 * getDataFromDatabase, and the request test sends UI requests through sendRequestToServer to the
 * local photo server and checks what reaches the callbacks. Each test gets a fresh Management
 * after AppHost.setUp, which also restores the Constant.BASE_URL that the request test points at a
 * dead port.
 */
package com.veltaria.allwallpapers.ManagementUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.veltaria.allwallpapers.ConstantUtil.Constant;
import com.veltaria.allwallpapers.DatabaseUtil.DatabaseObject;
import com.veltaria.allwallpapers.InterfaceUtil.ConnectionCallback;
import com.veltaria.allwallpapers.ObjectUtil.RequestObject;
import com.veltaria.allwallpapers.ObjectUtil.WallpaperObject;
import com.veltaria.allwallpapers.ServiceUtil.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ManagementTest {

    /**
     * A new instance per test, built in setUp after the statics are reset.
     */
    private Management management;
    /**
     * Filled by the callbacks in ask: a response object on success, the message String on error.
     */
    private final ArrayList<Object> answers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppHost.setUp();
        management = new Management(RuntimeEnvironment.getApplication());
    }

    /**
     * Wraps one table choice (type), one operation and its argument row in a DatabaseObject;
     * inserts, updates and deletes ignore the returned list.
     */
    private ArrayList<WallpaperObject> run(Constant.TYPE type, Constant.DB operation, WallpaperObject wallpaperObject) {
        return management.getDataFromDatabase(new DatabaseObject().setTypeOperation(type).setDbOperation(operation).setWallpaperObject(wallpaperObject));
    }

    @Test
    public void databaseOperationsSelectByTypeAndTags() {
        run(Constant.TYPE.WALLPAPER, Constant.DB.INSERT, new WallpaperObject().setPictureid("1").setTags("Car").setLarge("large-1"));
        run(Constant.TYPE.WALLPAPER, Constant.DB.INSERT, new WallpaperObject().setPictureid("2").setTags("Rain"));
        // Picture 1 is stored twice more, under FAVOURITES and DOWNLOAD with tag "1", so the
        // deletes below can be told apart by type.
        run(Constant.TYPE.WALLPAPER, Constant.DB.INSERT, new WallpaperObject().setPictureid("1").setTags("1").setType(Constant.DataType.FAVOURITES));
        run(Constant.TYPE.WALLPAPER, Constant.DB.INSERT, new WallpaperObject().setPictureid("1").setTags("1").setType(Constant.DataType.DOWNLOAD));
        // Only the first row has tag "Car", so the two typed rows of picture 1 must not match this
        // query.
        ArrayList<WallpaperObject> car = run(Constant.TYPE.WALLPAPER, Constant.DB.SPECIFIC_TAGS, new WallpaperObject().setTags("Car"));
        assertEquals(1, car.size());
        // The picture id set by setPictureid is read back through getId.
        assertEquals("1", car.get(0).getId());
        assertEquals("large-1", car.get(0).getLarge());
        WallpaperObject favourites = new WallpaperObject().setType(Constant.DataType.FAVOURITES).setTags("1");
        assertEquals(1, run(Constant.TYPE.WALLPAPER, Constant.DB.SPECIFIC_TYPE, favourites).size());
        // DELETE_FAVOURITES returns an empty list rather than the deleted rows.
        assertTrue(run(Constant.TYPE.WALLPAPER, Constant.DB.DELETE_FAVOURITES, favourites).isEmpty());
        assertEquals(0, run(Constant.TYPE.WALLPAPER, Constant.DB.SPECIFIC_TYPE, favourites).size());
        // The DOWNLOAD row of the same picture survives, so the delete only touched the FAVOURITES
        // type.
        assertEquals(1, run(Constant.TYPE.WALLPAPER, Constant.DB.SPECIFIC_TYPE, new WallpaperObject().setType(Constant.DataType.DOWNLOAD)).size());

        run(Constant.TYPE.HISTORY, Constant.DB.INSERT, new WallpaperObject().setHistoryTags("Rain").setHistoryUrl("rain-2"));
        run(Constant.TYPE.HISTORY, Constant.DB.INSERT, new WallpaperObject().setHistoryTags("Car").setHistoryUrl("car-2"));
        WallpaperObject history = run(Constant.TYPE.HISTORY, Constant.DB.SPECIFIC_TAGS, new WallpaperObject().setHistoryTags("Car")).get(0);
        assertEquals("car-2", history.getHistoryUrl());
        // The update is keyed by the history id read back just above; only the URL is given.
        run(Constant.TYPE.HISTORY, Constant.DB.UPDATE, new WallpaperObject().setHistoryId(history.getHistoryId()).setHistoryUrl("car-3"));
        assertEquals("car-3", run(Constant.TYPE.HISTORY, Constant.DB.SPECIFIC_TAGS, new WallpaperObject().setHistoryTags("Car")).get(0).getHistoryUrl());
        // The "Rain" row keeps rain-2, so the update changed one row only.
        assertEquals("rain-2", run(Constant.TYPE.HISTORY, Constant.DB.SPECIFIC_TAGS, new WallpaperObject().setHistoryTags("Rain")).get(0).getHistoryUrl());
    }

    /**
     * Sends one UI request and blocks until the first answer, which is a WallpaperObject on
     * success or the error String on failure.
     */
    private Object ask(RequestObject requestObject) throws Exception {
        answers.clear();
        management.sendRequestToServer(requestObject.setConnectionType(Constant.CONNECTION_TYPE.UI).setConnectionCallback(new ConnectionCallback() {
            @Override
            public void onSuccess(Object responseObject, RequestObject requestObject) {
                // Both callbacks assert that they run on the main thread, which is what the UI
                // connection type must guarantee; a failing assert there surfaces while waitFor
                // idles the looper.
                assertEquals(Looper.getMainLooper(), Looper.myLooper());
                answers.add(responseObject);
            }

            @Override
            public void onError(String message) {
                assertEquals(Looper.getMainLooper(), Looper.myLooper());
                answers.add(message);
            }
        }));
        // The answer is posted to the main looper, so the test thread must keep idling it through
        // waitFor or answers never fills.
        AppHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !answers.isEmpty();
            }
        });
        return answers.get(0);
    }

    @Test
    public void uiRequestsAnswerOnTheMainThread() throws Exception {
        // Page 1 at 30 per page covers catalogue items 0 to 29; since 1 × 30 is less than 90, the
        // server adds a next_page for page 2.
        WallpaperObject page = (WallpaperObject) ask(new RequestObject().setPhotoKeyword("Ocean").setConnection(Constant.CONNECTION.LIST_OF_PICTURE));
        assertEquals(30, page.getWallpaperList().size());
        assertEquals(Constant.BASE_URL + "search?query=Ocean&per_page=30&page=2", page.getNextPage());
        assertTrue(page.getWallpaperList().get(0).getTiny().startsWith(Constant.BASE_URL + "photos/"));
        // A NEXT_PAGE request aimed at a PNG gets a body that is not search JSON, which the app
        // reports with this message.
        assertEquals("Unreadable reply from the server", ask(new RequestObject().setConnection(Constant.CONNECTION.NEXT_PAGE)
                .setServerUrl(page.getWallpaperList().get(0).getTiny())));
        // No test server listens on port 1, so the connection fails; AppHost.setUp restores the
        // base URL before the next test.
        Constant.BASE_URL = "http://localhost:1/";
        assertEquals("Connection Error", ask(new RequestObject().setPhotoKeyword("Ocean").setConnection(Constant.CONNECTION.LIST_OF_PICTURE)));
    }
}
