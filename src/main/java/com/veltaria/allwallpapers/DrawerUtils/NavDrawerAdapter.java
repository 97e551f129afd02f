/*
 * Supplies navigation drawer rows to a ListView from a list of NavDrawerItem values, showing each
 * item's icon and title in an inflated row layout. Rows are reused when the list passes one back,
 * and each item's position doubles as its id.
 */
package com.veltaria.allwallpapers.DrawerUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltaria.allwallpapers.R;

import java.util.ArrayList;

public class NavDrawerAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<NavDrawerItem> navDrawerItems;

    public NavDrawerAdapter(Context context, ArrayList<NavDrawerItem> navDrawerItems) {
        this.context = context;
        this.navDrawerItems = navDrawerItems;
    }

    @Override
    public int getCount() {
        return navDrawerItems.size();
    }

    @Override
    public Object getItem(int position) {
        return navDrawerItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when the ListView has no recycled row to offer; a reused row gets the new
        // item's icon and title written over the old ones below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_drawer, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.image_icon)).setImageResource(navDrawerItems.get(position).getIcon());
        ((TextView) convertView.findViewById(R.id.txt_title)).setText(navDrawerItems.get(position).getTitle());
        return convertView;
    }
}
