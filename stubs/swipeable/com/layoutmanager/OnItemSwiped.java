// Stand-in for the swipeable card library's swipe listener (the library is not served here).
package swipeable.com.layoutmanager;

public interface OnItemSwiped {

    void onItemSwiped();

    void onItemSwipedLeft();

    void onItemSwipedRight();

    void onItemSwipedUp();

    void onItemSwipedDown();
}
