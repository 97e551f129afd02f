/*
 * Backs a wallpaper grid whose list mixes WallpaperObject entries with marker objects for the
 * loading, empty and no-connection states. getItemViewType maps each entry's class to a view type.
 * onCreateViewHolder builds an inflated row for a wallpaper and a bare ProgressBar or TextView for
 * a marker, and onBindViewHolder fills in only wallpaper rows. Subclasses supply selectWallpaper.
 * The list is the caller's own, so changes to it need the usual notify calls.
 */
package com.veltaria.allwallpapers.AdapterUtil;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veltaria.allwallpapers.CustomUtil.GlideApp;
import com.veltaria.allwallpapers.ObjectUtil.EmptyObject;
import com.veltaria.allwallpapers.ObjectUtil.InternetObject;
import com.veltaria.allwallpapers.ObjectUtil.ProgressObject;
import com.veltaria.allwallpapers.ObjectUtil.WallpaperObject;
import com.veltaria.allwallpapers.R;

import java.util.ArrayList;

/**
 * A wallpaper grid with rows for the progress, empty and no-internet markers. A tap on a
 * wallpaper goes to selectWallpaper.
 */
public abstract class WallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids; the values only need to differ from each other.
     */
    private static final int PROGRESS = 0, EMPTY = 1, INTERNET = 2, WALLPAPER = 3;

    private final Context context;
    private final ArrayList<Object> objectArrayList;

    public WallpaperAdapter(Context context, ArrayList<Object> objectArrayList) {
        this.context = context;
        this.objectArrayList = objectArrayList;
    }

    /**
     * Called on a wallpaper row tap with that wallpaper's isLocked value and its adapter position
     * at the time of the tap.
     */
    public abstract void selectWallpaper(boolean isLocked, int position);

    @Override
    public int getItemViewType(int position) {
        Object object = objectArrayList.get(position);
        if (object instanceof ProgressObject) return PROGRESS;
        if (object instanceof EmptyObject) return EMPTY;
        if (object instanceof InternetObject) return INTERNET;
        // Anything that is not a marker, including an unexpected type, falls through to WALLPAPER
        // and is later cast to WallpaperObject.
        return WALLPAPER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == WALLPAPER) {
            return new WallpaperHolder(LayoutInflater.from(context).inflate(R.layout.row_wallpaper, parent, false));
        }
        if (viewType == PROGRESS) return new RecyclerView.ViewHolder(new ProgressBar(context)) {
        };
        TextView textView = new TextView(context);
        // Only EMPTY and INTERNET reach this line, so every type other than EMPTY shows the
        // no-internet text.
        textView.setText(viewType == EMPTY ? R.string.no_wallpapers : R.string.no_internet);
        return new RecyclerView.ViewHolder(textView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Marker rows get their fixed content when they are created, so they have nothing to bind.
        if (!(holder instanceof WallpaperHolder)) return;
        WallpaperObject wallpaperObject = (WallpaperObject) objectArrayList.get(position);
        WallpaperHolder wallpaperHolder = (WallpaperHolder) holder;
        // The grid loads the small tiny image; the viewer screen loads large.
        GlideApp.with(context).load(wallpaperObject.getTiny()).into(wallpaperHolder.imageWallpaper);
        wallpaperHolder.imageLock.setVisibility(wallpaperObject.isLocked() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return objectArrayList.size();
    }

    private class WallpaperHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final ImageView imageWallpaper, imageLock;

        private WallpaperHolder(View itemView) {
            super(itemView);
            imageWallpaper = itemView.findViewById(R.id.image_wallpaper);
            imageLock = itemView.findViewById(R.id.image_lock);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition gives the row's position when it is tapped, not when it was
            // bound, so it stays correct after items are inserted or removed above it.
            int position = getAdapterPosition();
            selectWallpaper(((WallpaperObject) objectArrayList.get(position)).isLocked(), position);
        }
    }
}
