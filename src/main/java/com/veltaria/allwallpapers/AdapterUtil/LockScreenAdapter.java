/*
 * Feeds a RecyclerView with one full image per wallpaper in the given list, loading each large
 * image with Glide. The views are plain ImageViews built in code, so no layout file or holder
 * fields are involved. The adapter keeps the caller's list reference rather than a copy.
 */
package com.veltaria.allwallpapers.AdapterUtil;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.veltaria.allwallpapers.CustomUtil.GlideApp;
import com.veltaria.allwallpapers.ObjectUtil.WallpaperObject;

import java.util.ArrayList;

/**
 * Draws each wallpaper of the lock screen as a full card.
 */
public class LockScreenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final ArrayList<Object> objectArrayList;

    public LockScreenAdapter(Context context, ArrayList<Object> objectArrayList) {
        this.context = context;
        this.objectArrayList = objectArrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        // CENTER_CROP fills the whole view and trims what overflows, keeping the image's aspect
        // ratio.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new RecyclerView.ViewHolder(imageView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every entry is cast to WallpaperObject, so this list must hold only wallpapers and no
        // marker objects.
        GlideApp.with(context).load(((WallpaperObject) objectArrayList.get(position)).getLarge()).into((ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return objectArrayList.size();
    }
}
