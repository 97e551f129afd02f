/*
 * These tests open ListOfWallpaper for the Car category against whatever Constant.BASE_URL points
 * to after AppHost.setUp. They cover paging into the grid, the error toast, locked rows and
 * rewarded videos, asking again for a failed next page, and the viewer's download. waitForItems
 * polls until the adapter reaches a count, then measures and lays out the grid at 480 by 800 so
 * view holders exist for taps. tap checks that WallpaperViewer starts with globalObject pointing
 * at the tapped row, and returns that row from the shared list.
 */
package com.veltaria.allwallpapers.ActivityUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.veltaria.allwallpapers.ConstantUtil.Constant;
import com.veltaria.allwallpapers.DatabaseUtil.DatabaseObject;
import com.veltaria.allwallpapers.ManagementUtil.Management;
import com.veltaria.allwallpapers.ObjectUtil.RequestObject;
import com.veltaria.allwallpapers.ObjectUtil.WallpaperObject;
import com.veltaria.allwallpapers.R;
import com.veltaria.allwallpapers.ServiceUtil.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ListOfWallpaperTest {

    private ListOfWallpaper activity;
    private RecyclerView grid;

    @Before
    public void setUp() throws Exception {
        AppHost.setUp();
    }

    private void open() {
        // The CATEGORY extra is the search keyword, which matches the Car query URLs used below.
        activity = Robolectric.buildActivity(ListOfWallpaper.class, new Intent().putExtra(Constant.IntentKey.CATEGORY, "Car")).setup().get();
        grid = activity.findViewById(R.id.recycler_view_wallpaper);
    }

    private void waitForItems(final int count) throws Exception {
        AppHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for an exact count, so an extra progress row left in the grid would keep
                // this from ever passing.
                return grid.getAdapter().getItemCount() == count;
            }
        });
        // EXACTLY specs force a 480 by 800 size, so the grid binds enough rows for the positions
        // the tests tap.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
    }

    private WallpaperObject tap(int position) {
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        assertEquals(WallpaperViewer.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Grid positions and indexes in the shared list are expected to match one to one, so the
        // row is read at the same index.
        assertEquals(position, Constant.globalObject.getPosition());
        return (WallpaperObject) Constant.globalObject.getObjectArrayList().get(position);
    }

    @Test
    public void pagesReplaceTheProgressRowThenAppendOnScrollingAndBackFinishes() throws Exception {
        open();
        assertNotNull(activity.findViewById(R.id.adView));
        // 30, not 31: the first page replaced the progress row.
        waitForItems(30);
        // Scrolling to the last of the first 30 rows should fetch the next page and bring the
        // count to 60.
        grid.scrollToPosition(29);
        waitForItems(60);
        activity.findViewById(R.id.image_back).performClick();
        // The back image finishes the activity rather than leaving it open.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aServerErrorToastsItsMessage() throws Exception {
        // Nothing is expected to answer on port 1 of localhost, so the first fetch fails and its
        // message is toasted.
        Constant.BASE_URL = "http://localhost:1/";
        open();
        AppHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Connection Error".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void lockedItemsOpenAfterTheAdFailsOrAfterAReward() throws Exception {
        open();
        waitForItems(30);
        // Index 0 is unlocked and index 4 is locked, in line with Utility.isLocked. Tapping the
        // locked row still starts the viewer, which the test name ties to the rewarded video
        // failing to load.
        assertFalse(tap(0).isLocked());
        assertTrue(tap(4).isLocked());
        // A reward followed by closing the video opens the viewer and clears the lock on that row
        // in the shared list.
        activity.onRewarded(null);
        activity.onRewardedVideoAdClosed();
        assertEquals(WallpaperViewer.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(((WallpaperObject) Constant.globalObject.getObjectArrayList().get(4)).isLocked());
        // A second video closed without a reward opens nothing.
        activity.onRewardedVideoAdClosed();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aFailedNextPageIsAskedForAgainOnTheNextScroll() throws Exception {
        open();
        waitForItems(30);
        // A reply whose next page link leads to a server that has gone away.
        activity.onSuccess(new WallpaperObject().setNextPage("http://localhost:1/search?query=Car&per_page=30&page=2"),
                new RequestObject().setFirstRequest(false));
        // Two rounds show that the failed page is asked for again. Each scroll away and back to
        // the end must push the toast count past where that round began.
        for (int round = 0; round < 2; round++) {
            final int toasts = ShadowToast.shownToastCount();
            // Scrolling to the top and then back to index 29 brings the end of the list into view
            // again.
            grid.scrollToPosition(0);
            waitForItems(30);
            grid.scrollToPosition(29);
            waitForItems(30);
            AppHost.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return ShadowToast.shownToastCount() > toasts;
                }
            });
        }
    }

    @Test
    public void theViewerShowsTheWallpaperAndDownloadsIt() throws Exception {
        open();
        waitForItems(30);
        final WallpaperObject wallpaper = tap(1);
        // Built without an intent, the viewer takes its row from the globalObject that tap(1) set.
        final WallpaperViewer viewer = Robolectric.buildActivity(WallpaperViewer.class).setup().get();
        AppHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ImageView) viewer.findViewById(R.id.image_wallpaper)).getDrawable() != null;
            }
        });
        viewer.findViewById(R.id.btn_download).performClick();
        AppHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Wallpaper saved".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The saved file is named by picture id plus _large.png in the app's external Pictures
        // directory; a non-zero length shows bytes were written.
        assertTrue(new File(viewer.getExternalFilesDir("Pictures"), wallpaper.getPictureid() + "_large.png").length() > 0);
        // The download is also recorded as a DOWNLOAD row whose first entry has the same picture
        // id.
        assertEquals(wallpaper.getPictureid(), new Management(viewer).getDataFromDatabase(new DatabaseObject().setTypeOperation(Constant.TYPE.WALLPAPER)
                .setDbOperation(Constant.DB.SPECIFIC_TYPE).setWallpaperObject(new WallpaperObject().setType(Constant.DataType.DOWNLOAD))).get(0).getPictureid());
    }
}
