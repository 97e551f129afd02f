/*
 * Shows wallpapers for the saved tags as a stack of swipeable cards, with a favourite toggle and
 * buttons that lead to other screens. updateLockScreen reloads the cards from the local database
 * and, when a saved position exists, drops every card before the one whose id matches it. Each
 * swipe removes the top card, saves the new top card's id as the position and shows the next
 * card's thumbnail on imageChange. When one card or none is left, it sends a background next-page
 * request with the history URL stored for the tags. The activity registers itself as
 * Constant.updateCallback, so other code can refresh it or close it.
 */
package com.veltaria.allwallpapers.ActivityUtil;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.veltaria.allwallpapers.AdapterUtil.LockScreenAdapter;
import com.veltaria.allwallpapers.ConstantUtil.Constant;
import com.veltaria.allwallpapers.CustomUtil.GlideApp;
import com.veltaria.allwallpapers.DatabaseUtil.DatabaseObject;
import com.veltaria.allwallpapers.InterfaceUtil.UpdateCallback;
import com.veltaria.allwallpapers.ManagementUtil.Management;
import com.veltaria.allwallpapers.ObjectUtil.PrefObject;
import com.veltaria.allwallpapers.ObjectUtil.RequestObject;
import com.veltaria.allwallpapers.ObjectUtil.WallpaperObject;
import com.veltaria.allwallpapers.R;
import com.veltaria.allwallpapers.Utility.Utility;

import java.util.ArrayList;

import swipeable.com.layoutmanager.OnItemSwiped;
import swipeable.com.layoutmanager.SwipeableLayoutManager;
import swipeable.com.layoutmanager.SwipeableTouchHelperCallback;
import swipeable.com.layoutmanager.touchelper.ItemTouchHelper;

public class LockScreen extends AppCompatActivity implements UpdateCallback, View.OnClickListener {

    // ArrayList
    private ArrayList<Object> objectArrayList = new ArrayList<>();
    /**
     * Scratch copy used only by updateLockScreen while it trims the list to start at the saved
     * position.
     */
    private ArrayList<Object> tempArraylist = new ArrayList<>();

    // ImageView
    private ImageView imageMenu, imageLock, imageFavourites;

    // LockScreenAdapter
    private LockScreenAdapter lockScreenAdapter;

    // ItemTouchHelper
    private ItemTouchHelper itemTouchHelper;

    // Management
    private Management management;

    // RoundedImageView
    private RoundedImageView imageChange;

    // RecyclerView
    private RecyclerView recyclerViewLock;

    // PrefObject
    private PrefObject prefObject;

    // TextView
    private TextView txtTag;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_screen);
        initUI();
    }

    /**
     * Function to initialize the UI
     */
    private void initUI() {

        management = new Management(this);
        // The tags read here drive the label and the first database query in updateLockScreen.
        prefObject = management.getPreferences(new PrefObject()
                .setRetrieveTags(true)
                .setRetrieveNext(true));

        imageChange = findViewById(R.id.image_change);
        imageMenu = findViewById(R.id.image_menu);
        imageLock = findViewById(R.id.image_lock);
        imageFavourites = findViewById(R.id.image_favourites);
        txtTag = findViewById(R.id.txt_tag);
        txtTag.setText(prefObject.getTags());
        // The view tag holds the favourite state of the top card: 0 for not favourite, 1 for
        // favourite; onClick reads it back as an int.
        imageFavourites.setTag(0);

        recyclerViewLock = findViewById(R.id.recycler_view_lock);
        lockScreenAdapter = new LockScreenAdapter(this, objectArrayList);

        SwipeableTouchHelperCallback swipeableTouchHelperCallback = new SwipeableTouchHelperCallback(new OnItemSwiped() {
            @Override
            public void onItemSwipedLeft() {
                Utility.Logger(LockScreen.class.getName(), "Status : Swipe Left");
            }

            @Override
            public void onItemSwipedRight() {
                Utility.Logger(LockScreen.class.getName(), "Status : Swipe Right");
            }

            @Override
            public void onItemSwipedUp() {
                Utility.Logger(LockScreen.class.getName(), "Status : Swipe Up");
            }

            @Override
            public void onItemSwipedDown() {
                Utility.Logger(LockScreen.class.getName(), "Status : Swipe Down");
            }

            @Override
            public void onItemSwiped() {
                // The top card is always at index 0, so each swipe in any allowed direction
                // removes the first item.
                objectArrayList.remove(0);
                lockScreenAdapter.notifyDataSetChanged();

                if (objectArrayList.size() > 0) {
                    // Each new top card starts as not a favourite, and its id is saved as the
                    // current position so a later updateLockScreen resumes from it; getId must
                    // hold a numeric string for parseInt.
                    imageFavourites.setTag(0);
                    if ((int) imageFavourites.getTag() == 0) {
                        imageFavourites.setImageResource(R.drawable.ic_favourites);
                        management.savePreferences(new PrefObject()
                                .setSavePosition(true)
                                .setCurrentPosition(Integer.parseInt(((WallpaperObject) objectArrayList.get(0)).getId())));
                    }
                }

                // With exactly one card left, the thumbnail shows that card; with more, it shows
                // index 1, the card beneath the top. For example, 3 remaining cards show the
                // second one.
                if (objectArrayList.size() > 0 && objectArrayList.size() <= 1) {
                    GlideApp.with(getApplicationContext())
                            .load(((WallpaperObject) objectArrayList.get(0)).getTiny())
                            .into(imageChange);
                } else if (objectArrayList.size() > 1) {
                    GlideApp.with(getApplicationContext())
                            .load(((WallpaperObject) objectArrayList.get(1)).getTiny())
                            .into(imageChange);
                }

                // Refilling starts once one card or none remains; tags are read again here because
                // they may have changed since the last read.
                if (objectArrayList.size() <= 1) {
                    prefObject = management.getPreferences(new PrefObject()
                            .setRetrieveTags(true).setRetrieveNext(true));
                    ArrayList<Object> objects = new ArrayList<>();
                    objects.addAll(management.getDataFromDatabase(new DatabaseObject()
                            .setTypeOperation(Constant.TYPE.HISTORY)
                            .setDbOperation(Constant.DB.SPECIFIC_TAGS)
                            .setWallpaperObject(new WallpaperObject()
                                    .setHistoryTags(prefObject.getTags()))));
                    // A request goes out only when a history row exists for these tags, using its
                    // stored URL; no callback is set on this request here.
                    if (objects.size() > 0) {
                        management.sendRequestToServer(new RequestObject()
                                .setPhotoKeyword(prefObject.getTags())
                                .setConnectionType(Constant.CONNECTION_TYPE.BACKGROUND)
                                .setConnection(Constant.CONNECTION.NEXT_PAGE)
                                .setServerUrl(((WallpaperObject) objects.get(0)).getHistoryUrl()));
                    }
                }
            }
        }) {
            @Override
            public int getAllowedSwipeDirectionsMovementFlags(RecyclerView.ViewHolder viewHolder) {
                // Left and right swipes only
                return ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            }
        };
        // The touch helper must wrap the callback above so that swipes reach onItemSwiped;
        // programmatic swipes from onClick go through it too.
        itemTouchHelper = new ItemTouchHelper(swipeableTouchHelperCallback);
        itemTouchHelper.attachToRecyclerView(recyclerViewLock);
        recyclerViewLock.setLayoutManager(new SwipeableLayoutManager());
        recyclerViewLock.setAdapter(lockScreenAdapter);

        // Publishes this activity as the shared UpdateCallback, so updateLockScreen and onCharging
        // can be invoked from elsewhere, until onDestroy.
        Constant.updateCallback = this;

        // Runs after the callback is published, so the initial load follows the same path as later
        // external refreshes.
        updateLockScreen();

        imageChange.setOnClickListener(this);
        imageFavourites.setOnClickListener(this);
        imageMenu.setOnClickListener(this);
        txtTag.setOnClickListener(this);
        imageLock.setOnClickListener(this);
    }

    @Override
    public void updateLockScreen() {
        // A refresh can arrive through the shared callback after this screen has been destroyed,
        // so it does nothing then.
        if (isDestroyed()) return;
        // The list and adapter are changed on the UI thread, since the caller may be on another
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                objectArrayList.clear();
                // The query uses tags from the prefObject read earlier; the preference reread
                // below takes effect on the next call.
                objectArrayList.addAll(management.getDataFromDatabase(new DatabaseObject()
                        .setTypeOperation(Constant.TYPE.WALLPAPER)
                        .setDbOperation(Constant.DB.SPECIFIC_TAGS)
                        .setWallpaperObject(new WallpaperObject().setTags(prefObject.getTags()))));
                lockScreenAdapter.notifyDataSetChanged();

                prefObject = management.getPreferences(new PrefObject()
                        .setRetrieveTags(true).setRetrieveNext(true).setRetrievePosition(true));
                // A value of -1 means no position has been saved, so the full list is kept.
                if (prefObject.getCurrentPosition() != -1) {
                    tempArraylist.clear();
                    tempArraylist.addAll(objectArrayList);
                    objectArrayList.clear();
                    boolean flag = false;
                    // Copies everything from the first card whose id matches the saved position
                    // onward; ids 5, 8, 9 with position 8 leave 8, 9. If no id matches, the list
                    // ends up empty.
                    for (int i = 0; i < tempArraylist.size(); i++) {

                        if (Integer.parseInt(((WallpaperObject) tempArraylist.get(i)).getId()) == prefObject.getCurrentPosition()) {
                            flag = true;
                        }

                        if (flag) objectArrayList.add(tempArraylist.get(i));
                    }
                    lockScreenAdapter.notifyDataSetChanged();
                }

                // The thumbnail is updated only when a second card exists to preview.
                if (objectArrayList.size() > 1) {
                    GlideApp.with(getApplicationContext())
                            .load(((WallpaperObject) objectArrayList.get(1)).getTiny())
                            .into(imageChange);
                }
            }
        });
    }

    @Override
    public void onCharging() {
        // Called through the shared callback; it closes this screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Lets go of the shared callback, unless a newer lock screen has taken it already.
        if (Constant.updateCallback == this) Constant.updateCallback = null;
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Swipes the top card left, which goes through the same onItemSwiped path as a manual
        // swipe.
        if (v == imageChange && objectArrayList.size() > 0) {
            // Swipe the top card to the left
            itemTouchHelper.swipe(recyclerViewLock.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        }

        if (v == imageFavourites) {
            // Toggles the state: 0 stores the top card as a favourite, 1 deletes it. Both use the
            // card's picture id as tags, and the insert mutates the list's own card object.
            if ((int) imageFavourites.getTag() == 0) {
                imageFavourites.setImageResource(R.drawable.ic_fill_favourites);
                imageFavourites.setTag(1);
                if (objectArrayList.size() > 0) {
                    management.getDataFromDatabase(new DatabaseObject()
                            .setTypeOperation(Constant.TYPE.WALLPAPER)
                            .setDbOperation(Constant.DB.INSERT)
                            .setWallpaperObject(((WallpaperObject) objectArrayList.get(0))
                                    .setType(Constant.DataType.FAVOURITES)
                                    .setTags(((WallpaperObject) objectArrayList.get(0)).getPictureid())));
                }
            } else if ((int) imageFavourites.getTag() == 1) {
                imageFavourites.setImageResource(R.drawable.ic_favourites);
                imageFavourites.setTag(0);
                if (objectArrayList.size() > 0) {
                    management.getDataFromDatabase(new DatabaseObject()
                            .setTypeOperation(Constant.TYPE.WALLPAPER)
                            .setDbOperation(Constant.DB.DELETE_FAVOURITES)
                            .setWallpaperObject(new WallpaperObject()
                                    .setType(Constant.DataType.FAVOURITES)
                                    .setTags(((WallpaperObject) objectArrayList.get(0)).getPictureid())));
                }
            }
        }

        if (v == imageLock) finish();
        // Opening keywords or the base screen also closes this lock screen, so it is not left in
        // the back stack.
        if (v == txtTag) {
            startActivity(new Intent(this, Keywords.class));
            finish();
        }
        if (v == imageMenu) {
            startActivity(new Intent(this, Base.class));
            finish();
        }
    }
}
