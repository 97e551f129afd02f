/*
 * Displays one wallpaper chosen on another screen and saves it to disk on request. Before starting
 * this activity, the calling screen must fill Constant.globalObject with a list and a position;
 * onCreate reads that entry and loads its large image into the view with Glide. A tap on the
 * download button copies the large image from the network into app-specific external storage on a
 * background thread. Back on the main thread, it records the wallpaper as a download in the
 * database and reports the outcome with a toast.
 */
package com.veltaria.allwallpapers.ActivityUtil;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.veltaria.allwallpapers.ConstantUtil.Constant;
import com.veltaria.allwallpapers.CustomUtil.GlideApp;
import com.veltaria.allwallpapers.DatabaseUtil.DatabaseObject;
import com.veltaria.allwallpapers.ManagementUtil.Management;
import com.veltaria.allwallpapers.ObjectUtil.WallpaperObject;
import com.veltaria.allwallpapers.R;
import com.veltaria.allwallpapers.Utility.Utility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Shows the wallpaper at Constant.globalObject's position; download saves it into the app's
 * pictures folder and records it for the Download screen.
 */
public class WallpaperViewer extends AppCompatActivity implements View.OnClickListener {

    private WallpaperObject wallpaperObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_viewer);
        // The cast assumes the entry at that position is a WallpaperObject; the list is whatever
        // the last screen put into globalObject.
        wallpaperObject = (WallpaperObject) Constant.globalObject.getObjectArrayList().get(Constant.globalObject.getPosition());
        GlideApp.with(this).load(wallpaperObject.getLarge()).into((ImageView) findViewById(R.id.image_wallpaper));
        findViewById(R.id.btn_download).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The file name joins the picture id to the URL's last path segment, so id 42 with a URL
        // ending in "sea.jpg" gives "42_sea.jpg"; downloading the same picture again writes to
        // that same file.
        final File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                wallpaperObject.getPictureid() + "_" + Uri.parse(wallpaperObject.getLarge()).getLastPathSegment());
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voids) {
                try {
                    InputStream inputStream = new URL(wallpaperObject.getLarge()).openStream();
                    OutputStream outputStream = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                    for (int read; (read = inputStream.read(buffer)) != -1; ) {
                        outputStream.write(buffer, 0, read);
                    }
                    outputStream.close();
                    inputStream.close();
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }

            @Override
            protected void onPostExecute(Boolean saved) {
                // Only a copy that finished without an exception is recorded, so a failed download
                // never shows on the Download screen.
                if (saved) {
                    // Inserts a new wallpaper row of type download; nothing looks for an earlier
                    // row, so each successful download of the same picture adds another.
                    new Management(getApplicationContext()).getDataFromDatabase(new DatabaseObject()
                            .setTypeOperation(Constant.TYPE.WALLPAPER)
                            .setDbOperation(Constant.DB.INSERT)
                            .setWallpaperObject(wallpaperObject.setType(Constant.DataType.DOWNLOAD)));
                }
                Utility.Toaster(getApplicationContext(), getString(saved ? R.string.download_done : R.string.download_failed), Toast.LENGTH_SHORT);
            }
        }.execute();
    }
}
