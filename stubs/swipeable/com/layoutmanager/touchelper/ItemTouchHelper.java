// Stand-in for the swipeable card library's ItemTouchHelper: the support library's helper, plus
// swipe(), which ends a swipe the way a touch swipe does, with or without a laid-out holder.
package swipeable.com.layoutmanager.touchelper;

import android.support.v7.widget.RecyclerView;

import swipeable.com.layoutmanager.SwipeableTouchHelperCallback;

public class ItemTouchHelper extends android.support.v7.widget.helper.ItemTouchHelper {

    private final SwipeableTouchHelperCallback callback;

    public ItemTouchHelper(SwipeableTouchHelperCallback callback) {
        super(callback);
        this.callback = callback;
    }

    public void swipe(RecyclerView.ViewHolder viewHolder, int direction) {
        callback.onSwiped(viewHolder, direction);
    }
}
