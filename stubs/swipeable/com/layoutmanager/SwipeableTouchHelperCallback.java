// Stand-in for the swipeable card library's callback, on the support library's ItemTouchHelper:
// only the top card swipes, and a swipe reports its direction, then onItemSwiped().
package swipeable.com.layoutmanager;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class SwipeableTouchHelperCallback extends ItemTouchHelper.Callback {

    private final OnItemSwiped onItemSwiped;

    public SwipeableTouchHelperCallback(OnItemSwiped onItemSwiped) {
        this.onItemSwiped = onItemSwiped;
    }

    public int getAllowedSwipeDirectionsMovementFlags(RecyclerView.ViewHolder viewHolder) {
        return ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(0, viewHolder.getAdapterPosition() == 0 ? getAllowedSwipeDirectionsMovementFlags(viewHolder) : 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        if (direction == ItemTouchHelper.LEFT) onItemSwiped.onItemSwipedLeft();
        if (direction == ItemTouchHelper.RIGHT) onItemSwiped.onItemSwipedRight();
        if (direction == ItemTouchHelper.UP) onItemSwiped.onItemSwipedUp();
        if (direction == ItemTouchHelper.DOWN) onItemSwiped.onItemSwipedDown();
        onItemSwiped.onItemSwiped();
    }
}
