/*
 * Shows a bubble picker with a fixed set of keywords and starts a wallpaper fetch for the keyword
 * the user picks. All the work happens when a bubble is deselected; selecting a bubble only logs.
 * On deselect, the keyword is saved as the current tag and the stored position is reset to -1 in
 * preferences. The database is then checked for a history row for that tag, and Management is
 * asked for either the next page from the stored URL or a first list of pictures. After that the
 * Base activity is opened. Management is the single gateway for preferences, database reads and
 * server requests. The picker's onResume and onPause are forwarded from this activity's own
 * lifecycle.
 */
package com.veltaria.allwallpapers.ActivityUtil;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.igalata.bubblepicker.BubblePickerListener;
import com.igalata.bubblepicker.model.PickerItem;
import com.igalata.bubblepicker.rendering.BubblePicker;
import com.veltaria.allwallpapers.AdapterUtil.BubbleAdapter;
import com.veltaria.allwallpapers.ConstantUtil.Constant;
import com.veltaria.allwallpapers.DatabaseUtil.DatabaseObject;
import com.veltaria.allwallpapers.ManagementUtil.Management;
import com.veltaria.allwallpapers.ObjectUtil.BubbleObject;
import com.veltaria.allwallpapers.ObjectUtil.PrefObject;
import com.veltaria.allwallpapers.ObjectUtil.RequestObject;
import com.veltaria.allwallpapers.ObjectUtil.WallpaperObject;
import com.veltaria.allwallpapers.R;
import com.veltaria.allwallpapers.Utility.Utility;

import java.util.ArrayList;

public class Keywords extends AppCompatActivity implements BubblePickerListener {

    /**
     * Needs the activity's onResume and onPause forwarded to it, which the overrides at the end of
     * the class do.
     */
    private BubblePicker picker;

//    for Bubble Adapter
    private BubbleAdapter bubbleAdapter;
    /**
     * Filled once in initUI from getDataInList and given to the adapter.
     */
    private ArrayList<BubbleObject> bubbleList = new ArrayList<>();

    private Management management;
    /**
     * History rows for the deselected tag; cleared and refilled on each deselect.
     */
    private ArrayList<Object> objectList = new ArrayList<>();
    /**
     * Stored wallpaper rows for the deselected tag; only filled when a history row exists.
     */
    private ArrayList<Object> objectArrayList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keywords);
        initUI();
    }

    /**
     * Initializes UI of the View
     */
    private void initUI() {
        // Created before the picker gets its listener, because onBubbleDeselected uses management
        // on every event.
        management = new Management(this);

        // The data must be in the list before the adapter is built from it.
        bubbleList.addAll(getDataInList());

        picker = findViewById(R.id.picker);
        bubbleAdapter = new BubbleAdapter(this, bubbleList);
        picker.setAdapter(bubbleAdapter);
        picker.setBubbleSize(Utility.dpToPx(4));
        picker.setListener(this);

    }

    @Override
    public void onBubbleSelected(PickerItem item) {
        // Selecting a bubble does nothing but log; the fetch and navigation are tied to
        // deselection.
        Utility.Logger(Keywords.class.getName(), "Status : Bubble Selected");

    }

    @Override
    public void onBubbleDeselected(PickerItem item) {
        Utility.Logger(Keywords.class.getName(), "Status : Bubble Deselected " + item.getTitle());

        // Two separate saves: one stores the tag as the current keyword, the other resets the
        // current position to -1.
        management.savePreferences(new PrefObject().setSaveTags(true).setTags(item.getTitle()));
        management.savePreferences(new PrefObject().setSavePosition(true).setCurrentPosition(-1));
        // A history row for this tag means it was fetched before, so the request continues from a
        // stored page URL. Both lists are cleared first, so an earlier keyword's rows don't count.
        objectList.clear();
        objectArrayList.clear();
        // Looks up history rows whose tag equals the bubble title, so the title string itself is
        // the keyword used for storage and requests.
        objectList.addAll(management.getDataFromDatabase(new DatabaseObject().setTypeOperation(Constant.TYPE.HISTORY).setDbOperation(Constant.DB.SPECIFIC_TAGS).setWallpaperObject(new WallpaperObject().setHistoryTags(item.getTitle()))));

        if (objectList.size() > 0) {
            // The count of stored wallpapers for this tag decides whether another page is fetched.
            objectArrayList.addAll(management.getDataFromDatabase(new DatabaseObject().setTypeOperation(Constant.TYPE.WALLPAPER).setDbOperation(Constant.DB.SPECIFIC_TAGS).setWallpaperObject(new WallpaperObject().setTags(item.getTitle()))));

            // Fetch the next page when fewer than 180 wallpapers are stored for this tag
            if (objectArrayList.size() < 180) {
                // Only the first history row's URL is used. For example, a tag with history and
                // 120 stored wallpapers requests the next page from that URL; with 180 or more, no
                // request is sent, but Base still opens.
                String url = ((WallpaperObject) objectList.get(0)).getHistoryUrl();


                management.sendRequestToServer(new RequestObject().setPhotoKeyword(item.getTitle()).setServerUrl(url).setConnectionType(Constant.CONNECTION_TYPE.BACKGROUND).setConnection(Constant.CONNECTION.NEXT_PAGE));
            }


        } else {
            // No history for this tag: a first-list request carrying only the keyword, with no
            // server URL set.
            management.sendRequestToServer(new RequestObject().setPhotoKeyword(item.getTitle()).setConnectionType(Constant.CONNECTION_TYPE.BACKGROUND).setConnection(Constant.CONNECTION.LIST_OF_PICTURE));
        }

        // Started in every branch, whether or not a request was sent; this activity is not
        // finished, so Back returns to the picker.
        startActivity(new Intent(Keywords.this, Base.class));

    }

    /**
     * Generates Default Data And Return BubbleObject List
     *
     * @return BubbleObject List
     */
    private ArrayList<BubbleObject> getDataInList() {
        // Display order of the bubbles; each entry has a title, a start and end colour pair and an
        // image, and colour pairs repeat across entries.
        ArrayList<BubbleObject> list = new ArrayList<>();


        list.add(new BubbleObject()
                .setTitle(Utility.getStringFromRes(this, R.string.car))
                .setStartColor(Utility.getColourFromRes(this, R.color.blueStart))
                .setEndColor(Utility.getColourFromRes(this, R.color.blueEnd))
                .setDrawable(R.drawable.img_keyword_car));

        list.add(new BubbleObject()
                .setTitle(Utility.getStringFromRes(this, R.string.nature))
                .setStartColor(Utility.getColourFromRes(this, R.color.purpleStart))
                .setEndColor(Utility.getColourFromRes(this, R.color.purpleEnd))
                .setDrawable(R.drawable.img_keyword_nature));

        list.add(new BubbleObject()
                .setTitle(Utility.getStringFromRes(this, R.string.animal))
                .setStartColor(Utility.getColourFromRes(this, R.color.roseStart))
                .setEndColor(Utility.getColourFromRes(this, R.color.roseEnd))
                .setDrawable(R.drawable.img_keyword_dog));

        list.add(new BubbleObject()
                .setTitle(Utility.getStringFromRes(this, R.string.love))
                .setStartColor(Utility.getColourFromRes(this, R.color.greenStart))
                .setEndColor(Utility.getColourFromRes(this, R.color.greenEnd))
                .setDrawable(R.drawable.img_keyword_love));

        list.add(new BubbleObject()
                .setTitle(Utility.getStringFromRes(this, R.string.landscape))
                .setStartColor(Utility.getColourFromRes(this, R.color.brownStart))
                .setEndColor(Utility.getColourFromRes(this, R.color.brownEnd))
                .setDrawable(R.drawable.img_keyword_landscape));

        list.add(new BubbleObject()
                .setTitle(Utility.getStringFromRes(this, R.string.flowers))
                .setStartColor(Utility.getColourFromRes(this, R.color.orangeStart))
                .setEndColor(Utility.getColourFromRes(this, R.color.orangeEnd))
                .setDrawable(R.drawable.img_keyword_flower));

        list.add(new BubbleObject()
                .setTitle(Utility.getStringFromRes(this, R.string.travel))
                .setStartColor(Utility.getColourFromRes(this, R.color.redStart))
                .setEndColor(Utility.getColourFromRes(this, R.color.redEnd))
                .setDrawable(R.drawable.img_keyword_travel));

        list.add(new BubbleObject()
                .setTitle(Utility.getStringFromRes(this, R.string.bird))
                .setStartColor(Utility.getColourFromRes(this, R.color.yellowStart))
                .setEndColor(Utility.getColourFromRes(this, R.color.yellowEnd))
                .setDrawable(R.drawable.img_keyword_bird));

        list.add(new BubbleObject()
                .setTitle(Utility.getStringFromRes(this, R.string.season))
                .setStartColor(Utility.getColourFromRes(this, R.color.blueStart))
                .setEndColor(Utility.getColourFromRes(this, R.color.blueEnd))
                .setDrawable(R.drawable.img_keyword_season));

        list.add(new BubbleObject()
                .setTitle(Utility.getStringFromRes(this, R.string.coffee))
                .setStartColor(Utility.getColourFromRes(this, R.color.purpleStart))
                .setEndColor(Utility.getColourFromRes(this, R.color.purpleEnd))
                .setDrawable(R.drawable.img_keyword_coffee));

        list.add(new BubbleObject()
                .setTitle(Utility.getStringFromRes(this, R.string.ocean))
                .setStartColor(Utility.getColourFromRes(this, R.color.greenStart))
                .setEndColor(Utility.getColourFromRes(this, R.color.greenEnd))
                .setDrawable(R.drawable.img_keyword_ocean));

        list.add(new BubbleObject()
                .setTitle(Utility.getStringFromRes(this, R.string.bikes))
                .setStartColor(Utility.getColourFromRes(this, R.color.orangeStart))
                .setEndColor(Utility.getColourFromRes(this, R.color.orangeEnd))
                .setDrawable(R.drawable.img_keyword_bikes));

        list.add(new BubbleObject()
                .setTitle(Utility.getStringFromRes(this, R.string.fitness))
                .setStartColor(Utility.getColourFromRes(this, R.color.blueStart))
                .setEndColor(Utility.getColourFromRes(this, R.color.blueEnd))
                .setDrawable(R.drawable.img_keyword_fitness));

        list.add(new BubbleObject()
                .setTitle(Utility.getStringFromRes(this, R.string.interior))
                .setStartColor(Utility.getColourFromRes(this, R.color.purpleStart))
                .setEndColor(Utility.getColourFromRes(this, R.color.purpleEnd))
                .setDrawable(R.drawable.img_keyword_design));

        list.add(new BubbleObject()
                .setTitle(Utility.getStringFromRes(this, R.string.valentines))
                .setStartColor(Utility.getColourFromRes(this, R.color.greenStart))
                .setEndColor(Utility.getColourFromRes(this, R.color.greenEnd))
                .setDrawable(R.drawable.img_keyword_valentine));

        list.add(new BubbleObject()
                .setTitle(Utility.getStringFromRes(this, R.string.wild))
                .setStartColor(Utility.getColourFromRes(this, R.color.orangeStart))
                .setEndColor(Utility.getColourFromRes(this, R.color.orangeEnd))
                .setDrawable(R.drawable.img_keyword_wild_life));

        list.add(new BubbleObject()
                .setTitle(Utility.getStringFromRes(this, R.string.rain))
                .setStartColor(Utility.getColourFromRes(this, R.color.orangeStart))
                .setEndColor(Utility.getColourFromRes(this, R.color.orangeEnd))
                .setDrawable(R.drawable.img_keyword_rain));


        // Returns all seventeen keywords; a keyword missing from this list cannot be picked from
        // this screen.
        return list;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded after super.onResume so the picker resumes with the activity.
        picker.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwarded so the picker pauses whenever the activity does.
        picker.onPause();
    }
}
