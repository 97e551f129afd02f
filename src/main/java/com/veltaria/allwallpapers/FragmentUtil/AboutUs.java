/*
 * Builds its whole view in code: a centered TextView showing the app name and, on the next line,
 * the version name read from the package manager.
 */
package com.veltaria.allwallpapers.FragmentUtil;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltaria.allwallpapers.R;

/**
 * Shows the app's name and version.
 */
public class AboutUs extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stays empty if the package lookup fails, so the version line still appears, with a blank
        // value.
        String versionName = "";
        try {
            versionName = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setText(getString(R.string.app_name) + "\n" + getString(R.string.version, versionName));
        return textView;
    }
}
