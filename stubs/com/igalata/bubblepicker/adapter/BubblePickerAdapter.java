// Stand-in for the bubble picker library's adapter: the picker shows one bubble per item.
package com.igalata.bubblepicker.adapter;

import com.igalata.bubblepicker.model.PickerItem;

public interface BubblePickerAdapter {

    int getTotalSize();

    PickerItem getItem(int position);
}
