// Stand-in for the bubble picker library's view. Instead of animated bubbles it lists one
// gradient bubble per adapter item, with its title and image. A tap selects a bubble, a second
// tap deselects it, and the listener hears both.
package com.igalata.bubblepicker.rendering;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igalata.bubblepicker.BubblePickerListener;
import com.igalata.bubblepicker.adapter.BubblePickerAdapter;
import com.igalata.bubblepicker.model.PickerItem;

public class BubblePicker extends LinearLayout {

    private BubblePickerListener listener;

    public BubblePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(BubblePickerAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getTotalSize(); i++) {
            final PickerItem item = adapter.getItem(i);
            TextView bubble = new TextView(getContext());
            bubble.setText(item.getTitle());
            bubble.setTextColor(Color.WHITE);
            bubble.setShadowLayer(4, 0, 0, Color.BLACK);
            bubble.setGravity(Gravity.CENTER);
            bubble.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{item.getStartColor(), item.getEndColor()}));
            bubble.setCompoundDrawablesWithIntrinsicBounds(item.getImage(), null, null, null);
            bubble.setAlpha(0.6f);
            bubble.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.setSelected(!view.isSelected());
                    view.setAlpha(view.isSelected() ? 1f : 0.6f);
                    if (listener == null) return;
                    if (view.isSelected()) {
                        listener.onBubbleSelected(item);
                    } else {
                        listener.onBubbleDeselected(item);
                    }
                }
            });
            addView(bubble);
        }
    }

    /**
     * The size, in pixels, sets the space around each bubble's content.
     */
    public void setBubbleSize(int size) {
        // Pads only the bubbles already added, so a call before setAdapter has no effect; the
        // library keeps the size for the bubbles it draws.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setPadding(size * 4, size, size * 4, size);
        }
    }

    public void setListener(BubblePickerListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing, where the library resumes and pauses the picker's drawing.
     */
    public void onResume() {
    }

    public void onPause() {
    }
}
