/*
 * Shows a paged three-column grid of wallpapers for the category passed in the intent. It requests
 * the first page on create and asks for further pages as the user nears the end of the list.
 * Responses arrive in onSuccess, which appends items to objectArrayList, marks some as locked, and
 * stores the next-page URL that the scroll listener uses. Tapping an unlocked item opens
 * WallpaperViewer through Constant.globalObject. Tapping a locked item loads a rewarded video, and
 * the viewer opens once the reward is earned and the ad closes, or if the ad fails to load.
 */
package com.veltaria.allwallpapers.ActivityUtil;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.veltaria.allwallpapers.AdapterUtil.WallpaperAdapter;
import com.veltaria.allwallpapers.ConstantUtil.Constant;
import com.veltaria.allwallpapers.InterfaceUtil.ConnectionCallback;
import com.veltaria.allwallpapers.ManagementUtil.Management;
import com.veltaria.allwallpapers.ObjectUtil.EmptyObject;
import com.veltaria.allwallpapers.ObjectUtil.GlobalObject;
import com.veltaria.allwallpapers.ObjectUtil.InternetObject;
import com.veltaria.allwallpapers.ObjectUtil.ProgressObject;
import com.veltaria.allwallpapers.ObjectUtil.RequestObject;
import com.veltaria.allwallpapers.ObjectUtil.WallpaperObject;
import com.veltaria.allwallpapers.R;
import com.veltaria.allwallpapers.Utility.Utility;

import java.util.ArrayList;

/**
 * Acts as the network callback, the back-button listener and the rewarded-ad listener, so every
 * response and ad event lands on this one instance.
 */
public class ListOfWallpaper extends AppCompatActivity implements ConnectionCallback, View.OnClickListener,
        RewardedVideoAdListener {

    // ArrayList
    private ArrayList<Object> objectArrayList = new ArrayList<>();

    // GridLayoutManager
    private GridLayoutManager gridLayoutManager;

    // ImageView
    private ImageView imageBack;

    // RecyclerView
    private RecyclerView recyclerViewWallpaper;

    // TextView
    private TextView txtMenu;

    // WallpaperAdapter
    private WallpaperAdapter wallpaperAdapter;

    // Boolean
    private boolean loading = false;

    // Management
    private Management management;

    // Integer
    private int totalItemCount, lastVisibleItem, visibleThreshold = 5, itemPosition;

    // String
    private String category, nextPageUrl;

    // RewardAds
    private RewardedVideoAd mRewardedVideoAd;

    // Boolean
    private boolean isRewardedCompleted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_of_wallpaper);

        // Must run before initUI, which uses category both for the title and as the keyword of the
        // first request.
        getIntentData();
        initUI();
        initAD();
        initRewardVideoAds();
    }

    /**
     * Function to get the intent data form other activity
     */
    private void getIntentData() {
        category = getIntent().getStringExtra(Constant.IntentKey.CATEGORY);
    }

    /**
     * Function to initialize the resources
     */
    private void initUI() {

        txtMenu = findViewById(R.id.txt_menu);
        txtMenu.setText(category);

        imageBack = findViewById(R.id.image_back);
        imageBack.setVisibility(View.VISIBLE);
        imageBack.setImageResource(R.drawable.ic_back);

        // Initialize management
        management = new Management(this);

        //Adding dummy progressLoading
        objectArrayList.add(new ProgressObject());

        // Intialization of Layout Manager
        gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        // Placeholder rows (empty, no-internet, progress) take all 3 spans so each fills a whole
        // row, while wallpapers take 1, giving three per row; position indexes objectArrayList,
        // the same list the adapter shows, so the two must stay in step.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (objectArrayList.get(position) instanceof EmptyObject) {
                    return 3;
                } else if (objectArrayList.get(position) instanceof InternetObject) {
                    return 3;
                } else if (objectArrayList.get(position) instanceof ProgressObject) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });

        // Intialization of Recyclerview
        recyclerViewWallpaper = findViewById(R.id.recycler_view_wallpaper);
        recyclerViewWallpaper.setLayoutManager(gridLayoutManager);
        recyclerViewWallpaper.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // With 30 items and the last visible position at 25, 30 <= 25 + 5 triggers a load;
                // at position 24 the check is 30 <= 29 and nothing happens.
                totalItemCount = gridLayoutManager.getItemCount();
                lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();

                // The loading flag keeps further scroll events from sending duplicate page
                // requests while one is in flight.
                if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if (!Utility.isEmptyString(nextPageUrl)) {
                        // Marked as not a first request, so onSuccess appends this page instead of
                        // clearing the list.
                        management.sendRequestToServer(new RequestObject()
                                .setServerUrl(nextPageUrl)
                                .setFirstRequest(false)
                                .setConnectionType(Constant.CONNECTION_TYPE.UI)
                                .setConnection(Constant.CONNECTION.NEXT_PAGE)
                                .setConnectionCallback(ListOfWallpaper.this));
                    }
                    // This is set even when nextPageUrl is empty, so after the last page scrolling
                    // sends nothing more. onSuccess with a non-null response and onError clear it.
                    loading = true;
                }
            }
        });

        // Initialization of adapter
        wallpaperAdapter = new WallpaperAdapter(this, objectArrayList) {
            @Override
            public void selectWallpaper(boolean isLocked, int position) {
                Utility.Logger(ListOfWallpaper.class.getName(), "Status : " + position + " : is locked = " + isLocked);
                // The adapter reports the lock state and position of the tapped item.
                if (!isLocked) {
                    // WallpaperViewer is started without extras and reads the position and this
                    // list from Constant.globalObject instead.
                    Constant.globalObject = new GlobalObject()
                            .setPosition(position)
                            .setObjectArrayList(objectArrayList);
                    Intent intent = new Intent(getApplicationContext(), WallpaperViewer.class);
                    startActivity(intent);
                } else {
                    // Ad callbacks arrive later and carry no position, so the tapped item is
                    // remembered for onRewardedVideoAdClosed and onRewardedVideoAdFailedToLoad.
                    itemPosition = position;
                    loadRewardedVideoAd();
                }
            }
        };
        recyclerViewWallpaper.setAdapter(wallpaperAdapter);

        // Send the Request to Server
        management.sendRequestToServer(new RequestObject()
                .setPhotoKeyword(category)
                .setConnectionType(Constant.CONNECTION_TYPE.UI)
                .setConnection(Constant.CONNECTION.LIST_OF_PICTURE)
                .setConnectionCallback(this));

        imageBack.setOnClickListener(this);
    }

    /**
     * Function to initialize the admob ads
     */
    private void initAD() {
        // The banner is loaded only when this flag is on; otherwise the ad view is left without a
        // request.
        if (Constant.Credentials.isAdmobBannerAds) {
            AdView mAdView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(Constant.Credentials.ADMOB_TEST_DEVICE_ID)
                    .addNetworkExtrasBundle(AdMobAdapter.class, Constant.adExtras)
                    .build();
            mAdView.loadAd(adRequest);
        }
    }

    /**
     * Function to initialize the reward video ads
     */
    private void initRewardVideoAds() {
        // A single ad instance serves the whole activity; onPause, onResume and onDestroy forward
        // the lifecycle to it.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
    }


    /**
     * Function to load the reward video ads
     */
    private void loadRewardedVideoAd() {
        if (mRewardedVideoAd == null) return;
        // This only starts a load. The ad is shown from onRewardedVideoAdLoaded, and each locked
        // tap starts a new load.
        mRewardedVideoAd.loadAd(Constant.Credentials.REWARDED_VIDEO_ADS, new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, Constant.adExtras)
                .build());
    }

    @Override
    public void onClick(View v) {
        if (v == imageBack) finish();
    }

    @Override
    public void onSuccess(Object responseObject, RequestObject requestObject) {
        // A null response is ignored, and the loading flag is left unchanged.
        if (responseObject != null) {
            // Clearing only on the first request drops the progress placeholder added in initUI
            // before the first page is added.
            if (requestObject.isFirstRequest()) objectArrayList.clear();
            loading = false;
            WallpaperObject wallpaperObject = (WallpaperObject) responseObject;
            // Replaced on every response; once it is empty, the scroll listener stops sending
            // requests.
            nextPageUrl = wallpaperObject.getNextPage();
            Utility.Logger(ListOfWallpaper.class.getName(), "Next Page Url : " + nextPageUrl);
            for (int i = 0; i < wallpaperObject.getWallpaperList().size(); i++) {
                // The index passed is the item's place within this page, not its position in the
                // whole list, so the same lock pattern repeats on every page.
                if (Utility.isLocked(i)) {
                    objectArrayList.add(wallpaperObject.getWallpaperList().get(i).setLocked(true));
                } else {
                    objectArrayList.add(wallpaperObject.getWallpaperList().get(i));
                }
            }
            wallpaperAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String message) {
        // A failed page may be asked for again on the next scroll.
        loading = false;
        Utility.Toaster(this, message, Toast.LENGTH_SHORT);
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Utility.Logger(ListOfWallpaper.class.getName(), "Status : onRewardedVideoAdLoaded");
        // Shows the ad as soon as it loads, since the load began from a tap on a locked item.
        if (mRewardedVideoAd.isLoaded()) mRewardedVideoAd.show();
    }

    @Override
    public void onRewardedVideoAdOpened() {
        Utility.Logger(ListOfWallpaper.class.getName(), "Status : onRewardedVideoAdOpened");
    }

    @Override
    public void onRewardedVideoStarted() {
        Utility.Logger(ListOfWallpaper.class.getName(), "Status : onRewardedVideoStarteds");
    }

    @Override
    public void onRewardedVideoAdClosed() {
        Utility.Logger(ListOfWallpaper.class.getName(), "Status : onRewardedVideoAdClosed");
        // onRewarded sets the flag before the ad closes; closing without earning the reward opens
        // nothing and the item stays locked.
        if (isRewardedCompleted) {
            // One reward opens one item.
            isRewardedCompleted = false;
            Constant.globalObject = new GlobalObject()
                    .setPosition(itemPosition)
                    .setObjectArrayList(objectArrayList);
            ((WallpaperObject) objectArrayList.get(itemPosition)).setLocked(false);
            wallpaperAdapter.notifyItemChanged(itemPosition);
            startActivity(new Intent(ListOfWallpaper.this, WallpaperViewer.class));
        }
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        isRewardedCompleted = true;
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // A failed ad load still opens the tapped item, but the item stays marked as locked in the
        // list.
        Constant.globalObject = new GlobalObject()
                .setPosition(itemPosition)
                .setObjectArrayList(objectArrayList);
        startActivity(new Intent(ListOfWallpaper.this, WallpaperViewer.class));
    }

    @Override
    public void onPause() {
        if (mRewardedVideoAd != null) mRewardedVideoAd.pause(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (mRewardedVideoAd != null) mRewardedVideoAd.destroy(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        if (mRewardedVideoAd != null) mRewardedVideoAd.resume(this);
        super.onResume();
    }
}
