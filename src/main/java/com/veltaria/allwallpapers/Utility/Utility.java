/*
 * Stateless static helpers cover resource lookup, dp-to-pixel conversion, debug logging, toasts,
 * the per-page lock rule, and sharing or rating the app through its store page built from the
 * package name.
 */
package com.veltaria.allwallpapers.Utility;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.Toast;

import com.veltaria.allwallpapers.R;

public class Utility {

    public static String getStringFromRes(Context context, int id) {
        return context.getString(id);
    }

    public static int getColourFromRes(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    public static int dpToPx(int dp) {
        // Uses the system display density, not a context's. At density 2.0, 15 dp gives 30 px; at
        // 1.5, 3 dp gives 4.5, which rounds to 5.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static void Logger(String tag, String message) {
        Log.d(tag, message);
    }

    public static boolean isEmptyString(String text) {
        // Null, empty and whitespace-only text all count as empty.
        return text == null || text.trim().isEmpty();
    }

    public static void Toaster(Context context, String message, int length) {
        Toast.makeText(context, message, length).show();
    }

    /**
     * Every fifth wallpaper of a page is locked behind a rewarded video.
     */
    public static boolean isLocked(int indexInPage) {
        // Indexes 4, 9 and 14 are locked. A negative index never is, because Java's % keeps the
        // sign, so -1 % 5 is -1.
        return indexInPage % 5 == 4;
    }

    private static String getStoreLink(Context context) {
        // Built from the running package name, so a build with another application id links to its
        // own page.
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }

    public static void shareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, getStringFromRes(context, R.string.app_name) + " " + getStoreLink(context));
        // Wrapping the send intent in a chooser makes the system ask for a target each time; the
        // caption comes from the share string resource.
        context.startActivity(Intent.createChooser(intent, getStringFromRes(context, R.string.share)));
    }

    public static void rateApp(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getStoreLink(context))));
    }
}
