/*
 * Lists the category names from a string array resource, one line per item. A tap starts
 * ListOfWallpaper with the tapped name put in the intent under the category key.
 */
package com.veltaria.allwallpapers.FragmentUtil;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.veltaria.allwallpapers.ActivityUtil.ListOfWallpaper;
import com.veltaria.allwallpapers.ConstantUtil.Constant;
import com.veltaria.allwallpapers.R;

/**
 * Lists the categories; a tap opens that category's wallpapers.
 */
public class Home extends ListFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before any view exists; ListFragment keeps the adapter and attaches it
        // to its list once the view is created.
        setListAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.categories)));
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        startActivity(new Intent(getContext(), ListOfWallpaper.class)
                .putExtra(Constant.IntentKey.CATEGORY, (String) listView.getItemAtPosition(position)));
    }
}
