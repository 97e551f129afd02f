/*
 * Adapts a list of BubbleObject values to the bubble picker. The picker asks for the count, then
 * builds one PickerItem per position from its title, its start and end colors and its drawable
 * resource.
 */
package com.veltaria.allwallpapers.AdapterUtil;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.igalata.bubblepicker.adapter.BubblePickerAdapter;
import com.igalata.bubblepicker.model.PickerItem;
import com.veltaria.allwallpapers.ObjectUtil.BubbleObject;

import java.util.ArrayList;

/**
 * Gives the bubble picker one bubble per BubbleObject.
 */
public class BubbleAdapter implements BubblePickerAdapter {

    private final Context context;
    private final ArrayList<BubbleObject> bubbleList;

    public BubbleAdapter(Context context, ArrayList<BubbleObject> bubbleList) {
        this.context = context;
        this.bubbleList = bubbleList;
    }

    @Override
    public int getTotalSize() {
        return bubbleList.size();
    }

    @Override
    public PickerItem getItem(int position) {
        // position must lie within 0..size-1; the drawable is resolved from its resource id
        // through the context on every call.
        BubbleObject bubbleObject = bubbleList.get(position);
        return new PickerItem(bubbleObject.getTitle(), bubbleObject.getStartColor(), bubbleObject.getEndColor(),
                ContextCompat.getDrawable(context, bubbleObject.getDrawable()));
    }
}
