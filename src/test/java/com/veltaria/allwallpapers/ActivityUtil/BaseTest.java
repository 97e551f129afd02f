/*
 * These Robolectric tests build the Base activity after AppHost.setUp, drive its navigation drawer
 * by list position, and check which fragment lands in the layout container or which intent the
 * activity starts. Drawer positions include the header row at 0, so items start at 1. started()
 * takes intents one at a time from the activity's record of started activities, so each check
 * consumes the intent it reads. The last test fills the database through Management and checks
 * that the Favourites and Download lists open WallpaperViewer on the tapped row.
 */
package com.veltaria.allwallpapers.ActivityUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.veltaria.allwallpapers.ConstantUtil.Constant;
import com.veltaria.allwallpapers.DatabaseUtil.DatabaseObject;
import com.veltaria.allwallpapers.FragmentUtil.AboutUs;
import com.veltaria.allwallpapers.FragmentUtil.Download;
import com.veltaria.allwallpapers.FragmentUtil.Favourites;
import com.veltaria.allwallpapers.FragmentUtil.Home;
import com.veltaria.allwallpapers.ManagementUtil.Management;
import com.veltaria.allwallpapers.ObjectUtil.WallpaperObject;
import com.veltaria.allwallpapers.R;
import com.veltaria.allwallpapers.ServiceUtil.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseTest {

    private Base base;

    @Before
    public void setUp() throws Exception {
        // Runs before every activity build, so each test starts from the state AppHost prepares.
        AppHost.setUp();
        base = Robolectric.buildActivity(Base.class).setup().get();
    }

    /**
     * Clicks any drawer position, header included, then reads whatever fragment now occupies the
     * container.
     */
    private Fragment open(int position) {
        ((ListView) base.findViewById(R.id.listview_drawer)).performItemClick(null, position, position);
        // Fragment transactions are posted to the main looper; draining it here makes sure the new
        // fragment is attached before the container is read.
        shadowOf(Looper.getMainLooper()).idle();
        return base.getSupportFragmentManager().findFragmentById(R.id.layout_container);
    }

    private Intent started() {
        // Returns null once no further start is recorded, which the drawer test relies on after
        // tapping the header.
        return shadowOf(base).getNextStartedActivity();
    }

    @Test
    public void opensWithTheDrawerAndHomeAfterTheConsentCheck() {
        ListView drawer = base.findViewById(R.id.listview_drawer);
        assertEquals(1, drawer.getHeaderViewsCount());
        // The adapter returned by a ListView with a header counts that header, so one header plus
        // six items gives 7.
        assertEquals(7, drawer.getAdapter().getCount());
        assertTrue(base.getSupportFragmentManager().findFragmentById(R.id.layout_container) instanceof Home);
        // On a fresh install, the consent check at start-up is expected to toast the status
        // UNKNOWN.
        assertEquals("UNKNOWN", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNonPersonalizedConsentIsKeptForTheAdRequests() {
        // The stored status is changed before a second Base is built; that start-up should then
        // put "1" under "npa" in the shared ad extras.
        ConsentInformation.getInstance(base).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        Robolectric.buildActivity(Base.class).setup();
        assertEquals("1", Constant.adExtras.getString("npa"));
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        assertTrue(open(2) instanceof Favourites);
        assertTrue(open(3) instanceof Download);
        // Position 6 shows a fragment whose root view is a TextView carrying the app name and
        // version.
        String about = ((TextView) open(6).getView()).getText().toString();
        assertTrue(about.contains("All Wallpapers") && about.contains("Version 1.0"));
        // Tapping the header leaves the previous fragment in place and starts nothing.
        assertTrue(open(0) instanceof AboutUs);
        assertNull(started());
        assertTrue(open(1) instanceof Home);
        // Share goes through a chooser, and position 5 opens the store page for this package.
        open(4);
        assertEquals(Intent.ACTION_CHOOSER, started().getAction());
        open(5);
        assertEquals("https://play.google.com/store/apps/details?id=com.veltaria.allwallpapers", started().getDataString());
    }

    @Test
    public void aHomeCategoryOpensItsWallpapers() {
        ListView categories = ((Home) open(1)).getListView();
        // Position 2 of Home's category list is expected to be Animal, passed on under the
        // CATEGORY key.
        categories.performItemClick(null, 2, 2);
        Intent intent = started();
        assertEquals(ListOfWallpaper.class.getName(), intent.getComponent().getClassName());
        assertEquals("Animal", intent.getStringExtra(Constant.IntentKey.CATEGORY));
    }

    @Test
    public void favouritesAndDownloadsListTheirRowsAndOpenTheViewer() {
        Management management = new Management(base);
        // Inserts one favourite and two downloads, so Favourites at position 2 should show 1 row
        // and Download at position 3 should show 2, which is position - 1.
        for (String type : new String[]{Constant.DataType.FAVOURITES, Constant.DataType.DOWNLOAD, Constant.DataType.DOWNLOAD}) {
            management.getDataFromDatabase(new DatabaseObject().setTypeOperation(Constant.TYPE.WALLPAPER).setDbOperation(Constant.DB.INSERT)
                    .setWallpaperObject(new WallpaperObject().setPictureid(type).setType(type)));
        }
        for (int position = 2; position <= 3; position++) {
            RecyclerView list = (RecyclerView) open(position).getView();
            assertEquals(position - 1, list.getAdapter().getItemCount());
            // Measuring and laying out give the RecyclerView a size, so view holders exist before
            // they are looked up.
            list.measure(0, 0);
            list.layout(0, 0, 480, 800);
            // Taps the last row: index 0 in Favourites, index 1 in Download.
            list.findViewHolderForAdapterPosition(position - 2).itemView.performClick();
            assertEquals(WallpaperViewer.class.getName(), started().getComponent().getClassName());
            // The viewer reads its row from the shared globalObject. Picture ids were set to the
            // type names so the test can tell which list the row came from.
            WallpaperObject shown = (WallpaperObject) Constant.globalObject.getObjectArrayList().get(Constant.globalObject.getPosition());
            assertEquals(position == 2 ? Constant.DataType.FAVOURITES : Constant.DataType.DOWNLOAD, shown.getPictureid());
        }
    }
}
