/*
 * These tests open LockScreen after one background fetch has stored Car wallpapers, with Car as
 * the saved tag and 3 as the saved position. They cover the card stack, favourite toggling,
 * refreshes after later fetches, navigation, and the broadcasts that open or close the screen on
 * screen-off, charging and incoming calls. Helpers read the card count from the RecyclerView
 * adapter, the favourites count from a SPECIFIC_TYPE database query and the saved position from
 * preferences. Each check reads the shared stores through one Management built on the application
 * context.
 */
package com.veltaria.allwallpapers.ActivityUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.veltaria.allwallpapers.ConstantUtil.Constant;
import com.veltaria.allwallpapers.DatabaseUtil.DatabaseObject;
import com.veltaria.allwallpapers.ManagementUtil.Management;
import com.veltaria.allwallpapers.ObjectUtil.PrefObject;
import com.veltaria.allwallpapers.ObjectUtil.RequestObject;
import com.veltaria.allwallpapers.ObjectUtil.WallpaperObject;
import com.veltaria.allwallpapers.R;
import com.veltaria.allwallpapers.ServiceUtil.AppHost;
import com.veltaria.allwallpapers.ServiceUtil.MyService;
import com.veltaria.allwallpapers.ServiceUtil.PhoneStateReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

    private final Application application = RuntimeEnvironment.getApplication();
    /**
     * Built on the application context, so it does not depend on the lock screen activity's
     * lifetime.
     */
    private final Management management = new Management(application);
    private LockScreen lockScreen;

    /**
     * Stores two pages of Car wallpapers (ids 1 to 60) through the background fetch, with Car as
     * the saved tag and id 3 as the saved position, then opens the lock screen.
     */
    @Before
    public void setUp() throws Exception {
        AppHost.setUp();
        management.savePreferences(new PrefObject().setSaveTags(true).setTags("Car").setSavePosition(true).setCurrentPosition(3));
        management.sendRequestToServer(new RequestObject().setPhotoKeyword("Car")
                .setConnectionType(Constant.CONNECTION_TYPE.BACKGROUND).setConnection(Constant.CONNECTION.LIST_OF_PICTURE));
        // The fetch is queued and then run before the lock screen is built, so the rows already
        // exist when it first loads.
        AppHost.runBackgroundWork();
        lockScreen = Robolectric.buildActivity(LockScreen.class).setup().get();
    }

    private int cards() {
        return ((RecyclerView) lockScreen.findViewById(R.id.recycler_view_lock)).getAdapter().getItemCount();
    }

    private void click(int id) {
        lockScreen.findViewById(id).performClick();
    }

    private int favourites() {
        return management.getDataFromDatabase(new DatabaseObject().setTypeOperation(Constant.TYPE.WALLPAPER)
                .setDbOperation(Constant.DB.SPECIFIC_TYPE).setWallpaperObject(new WallpaperObject().setType(Constant.DataType.FAVOURITES))).size();
    }

    private int position() {
        return management.getPreferences(new PrefObject().setRetrievePosition(true)).getCurrentPosition();
    }

    @Test
    public void cardsSwipeFavouriteRefreshAndNavigate() {
        assertEquals("Car", ((TextView) lockScreen.findViewById(R.id.txt_tag)).getText().toString());
        // Each change drops the top card and moves the saved position up by one: 28 cards at
        // position 3 become 27 at position 4.
        assertEquals(28, cards());
        click(R.id.image_change);
        assertEquals(27, cards());
        assertEquals(4, position());

        // The same button toggles: a first tap adds one favourites row, and a second removes it.
        click(R.id.image_favourites);
        assertEquals(1, favourites());
        click(R.id.image_favourites);
        assertEquals(0, favourites());

        // A finished background fetch refreshes the cards from the saved position, twice alike.
        management.sendRequestToServer(new RequestObject().setPhotoKeyword("Car").setServerUrl(Constant.BASE_URL + "search?query=Car&per_page=30&page=2")
                .setConnectionType(Constant.CONNECTION_TYPE.BACKGROUND).setConnection(Constant.CONNECTION.NEXT_PAGE));
        AppHost.runBackgroundWork();
        // 57 is the 27 cards left plus the 30 rows of page 2. A manual update at the same saved
        // position gives the same count.
        assertEquals(57, cards());
        lockScreen.updateLockScreen();
        assertEquals(57, cards());

        // After a jump to position 60 and one change, one card is left and the first queued work
        // item is a NEXT_PAGE fetch. The test reads that item but does not run it.
        management.savePreferences(new PrefObject().setSavePosition(true).setCurrentPosition(60));
        lockScreen.updateLockScreen();
        click(R.id.image_change);
        assertEquals(1, cards());
        assertEquals(Constant.CONNECTION.NEXT_PAGE, AppHost.request(AppHost.WORK.get(0)).getConnection());

        // The tag text opens Keywords; the menu opens Base and also finishes the lock screen.
        click(R.id.txt_tag);
        assertEquals(Keywords.class.getName(), shadowOf(lockScreen).getNextStartedActivity().getComponent().getClassName());
        click(R.id.image_menu);
        assertEquals(Base.class.getName(), shadowOf(lockScreen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(lockScreen.isFinishing());
    }

    @Test
    public void lockFinishes() {
        click(R.id.image_lock);
        assertTrue(lockScreen.isFinishing());
    }

    @Test
    public void screenOffOpensTheLockScreenAndPluggingInClosesIt() {
        // MyService is created before the screen-off broadcast, which is then expected to start
        // LockScreen from the application.
        Robolectric.buildService(MyService.class).create();
        application.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(application).getNextStartedActivity();
        assertEquals(LockScreen.class.getName(), intent.getComponent().getClassName());
        // An activity started from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The lock screen from setUp is still open here; the power-connected broadcast is what
        // finishes it.
        assertFalse(lockScreen.isFinishing());
        application.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lockScreen.isFinishing());
    }

    @Test
    public void aRingingCallClosesTheLockScreenAndLeavesNoListener() {
        TelephonyManager telephony = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
        // The call state is set to ringing before the phone-state broadcast, so the receiver reads
        // a ringing call when it runs.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        application.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lockScreen.isFinishing());
        // A listener left registered would log the call's end.
        ShadowLog.clear();
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        // No log under PhoneStateReceiver's tag after the call goes idle means no state listener
        // was left registered.
        assertTrue(ShadowLog.getLogsForTag(PhoneStateReceiver.class.getName()).isEmpty());
    }
}
