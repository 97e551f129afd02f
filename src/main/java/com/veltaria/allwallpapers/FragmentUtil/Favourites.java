/*
 * Shows a three-column grid of the wallpapers stored locally under one type; subclasses change
 * that type by overriding getDataType. onCreateView runs the query on the main thread each time
 * the view is created, and the grid shows that snapshot until the next creation. A tap stores the
 * list and the tapped position in Constant.globalObject, then starts WallpaperViewer, which reads
 * them.
 */
package com.veltaria.allwallpapers.FragmentUtil;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veltaria.allwallpapers.ActivityUtil.WallpaperViewer;
import com.veltaria.allwallpapers.AdapterUtil.WallpaperAdapter;
import com.veltaria.allwallpapers.ConstantUtil.Constant;
import com.veltaria.allwallpapers.DatabaseUtil.DatabaseObject;
import com.veltaria.allwallpapers.ManagementUtil.Management;
import com.veltaria.allwallpapers.ObjectUtil.GlobalObject;
import com.veltaria.allwallpapers.ObjectUtil.WallpaperObject;

import java.util.ArrayList;

/**
 * Lists the wallpapers saved with this screen's data type; a tap opens the viewer.
 */
public class Favourites extends Fragment {

    /**
     * The type value used as the query filter; Download overrides it.
     */
    protected String getDataType() {
        return Constant.DataType.FAVOURITES;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The rows are copied into an ArrayList<Object> because WallpaperAdapter takes a list of
        // Object.
        final ArrayList<Object> objectArrayList = new ArrayList<Object>(new Management(getContext()).getDataFromDatabase(new DatabaseObject()
                .setTypeOperation(Constant.TYPE.WALLPAPER)
                .setDbOperation(Constant.DB.SPECIFIC_TYPE)
                .setWallpaperObject(new WallpaperObject().setType(getDataType()))));
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(new WallpaperAdapter(getContext(), objectArrayList) {
            @Override
            public void selectWallpaper(boolean isLocked, int position) {
                // Must be set before startActivity, because the viewer reads it in its onCreate.
                Constant.globalObject = new GlobalObject()
                        .setPosition(position)
                        .setObjectArrayList(objectArrayList);
                startActivity(new Intent(getContext(), WallpaperViewer.class));
            }
        });
        return recyclerView;
    }
}
