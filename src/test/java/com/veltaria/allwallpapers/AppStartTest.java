/*
 * Checks what start-up leaves in place under Robolectric, which creates the Application before the
 * test body runs: its class, the default uncaught-exception handler, the service it asked to
 * start, and the launcher activity that AppHost.launch builds, with its picker.
 */
package com.veltaria.allwallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;

import com.veltaria.allwallpapers.ActivityUtil.Keywords;
import com.veltaria.allwallpapers.ServiceUtil.AppHost;
import com.veltaria.allwallpapers.ServiceUtil.MyService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startsLikeTheLauncherStartsIt() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof ThreadHandeling);
        // peekNextStartedService reads the intent without taking it off the queue, so
        // AppHost.launch can still find it.
        assertEquals(MyService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService().getComponent().getClassName());
        Activity activity = AppHost.launch();
        assertTrue(activity instanceof Keywords);
        // The picker stub adds one view per adapter item, so 17 is the number of items the
        // activity hands it.
        assertEquals(17, ((ViewGroup) activity.findViewById(R.id.picker)).getChildCount());
    }
}
