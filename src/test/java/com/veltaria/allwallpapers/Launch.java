/*
 * AppHost.setUp must come first, so that the photo server is up and the app's statics point at it;
 * print then walks the window depth first from the decor view, a parent's text before its
 * children's.
 */
package com.veltaria.allwallpapers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltaria.allwallpapers.ServiceUtil.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its users do, with the photo server stand-in running, and prints the texts of
 * the screen it opens. The README's start command runs it; the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        AppHost.setUp();
        print(AppHost.launch().getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view instanceof TextView) System.out.println(((TextView) view).getText());
        // The instanceof test sits in the loop condition, so a view that is not a group ends the
        // recursion without a cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
