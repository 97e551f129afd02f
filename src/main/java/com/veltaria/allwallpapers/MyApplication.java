/*
 * At process start, installs ThreadHandeling as the default handler for uncaught exceptions and
 * starts MyService, choosing the start call by Android version.
 */
package com.veltaria.allwallpapers;

import android.app.Application;
import android.content.Intent;
import android.os.Build;

import com.veltaria.allwallpapers.ServiceUtil.MyService;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Catches only exceptions from threads that have no handler of their own.
        Thread.setDefaultUncaughtExceptionHandler(new ThreadHandeling());
        // From O on a background app may only start a service that goes foreground, as MyService
        // does in its onCreate.
        Intent intent = new Intent(this, MyService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }
}
