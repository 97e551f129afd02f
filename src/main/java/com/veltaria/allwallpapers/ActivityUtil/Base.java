/*
 * Hosts the main screen: a side drawer whose list either swaps a fragment into the container or
 * runs the share and rate actions, with Home shown first. After the UI is built, onCreate asks the
 * consent SDK for the user's ad consent status. Inside the EEA or an unknown location, a
 * non-personalized status stores an "npa" extras bundle in Constant.adExtras for later ad
 * requests. An unknown status instead loads a consent form and shows it, and the form's result can
 * set the same extras. A personalized status, a location outside the EEA or a failed lookup leaves
 * Constant.adExtras unchanged.
 */
package com.veltaria.allwallpapers.ActivityUtil;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.veltaria.allwallpapers.ConstantUtil.Constant;
import com.veltaria.allwallpapers.DrawerUtils.NavDrawerAdapter;
import com.veltaria.allwallpapers.DrawerUtils.NavDrawerItem;
import com.veltaria.allwallpapers.FragmentUtil.AboutUs;
import com.veltaria.allwallpapers.FragmentUtil.Download;
import com.veltaria.allwallpapers.FragmentUtil.Favourites;
import com.veltaria.allwallpapers.FragmentUtil.Home;
import com.veltaria.allwallpapers.R;
import com.veltaria.allwallpapers.Utility.Utility;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class Base extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Drawer entries in display order; onItemClick depends on this order, mapping positions 1 to 6
     * to these six entries.
     */
    private ArrayList<NavDrawerItem> navDrawerItemArrayList = new ArrayList<>();

    private ListView listviewDrawer;
    private NavDrawerAdapter navDrawerAdapter;

    private FrameLayout layoutContainer;
    /**
     * Static, so it holds the drawer of whichever Base instance ran initUI most recently.
     */
    public static DrawerLayout layoutDrawer;

    /**
     * Kept as a field because onConsentFormLoaded runs later, after the asynchronous load, and
     * calls show() on it.
     */
    private ConsentForm form;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        // The UI and the Home fragment are set up before the consent request, so the screen
        // appears while the consent status is still loading.
        initUI();

        String[] publisherIds = {"pub-0000000000000000"};
        ConsentInformation consentInformation = ConsentInformation.getInstance(getApplicationContext());
        // Only the success callback acts; onFailedToUpdateConsentInfo is empty, so a failed lookup
        // sets no extras and shows no form.
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // User's consent status successfully updated.
                if (ConsentInformation.getInstance(getApplicationContext()).isRequestLocationInEeaOrUnknown()) {
                    Toast.makeText(getApplicationContext(), consentStatus.toString(), Toast.LENGTH_LONG).show();
                    // Three outcomes: NON_PERSONALIZED stores extras, PERSONALIZED does nothing,
                    // and any other status (UNKNOWN) loads the consent form.
                    if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
                        Bundle extras = new Bundle();
                        // With AdMob, the "npa" network extra set to "1" asks for non-personalized
                        // ads.
                        extras.putString("npa", "1");
                        // Kept for the ad requests that the screens build.
                        Constant.adExtras = extras;
                        new AdRequest.Builder()
                                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                                .build();
                    } else if (consentStatus != ConsentStatus.PERSONALIZED) {
                        // Consent status is UNKNOWN.
                        URL privacyUrl = null;
                        try {
                            // If this constructor throws, the trace is printed and privacyUrl is
                            // still null when it is passed to the form builder.
                            privacyUrl = new URL("https://privacy-policy.example/");
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                        // The form offers personalized, non-personalized and ad-free choices. Only
                        // a NON_PERSONALIZED result in onConsentFormClosed changes
                        // Constant.adExtras; the other choices leave it unchanged.
                        form = new ConsentForm.Builder(Base.this, privacyUrl)
                                .withListener(new ConsentFormListener() {
                                    @Override
                                    public void onConsentFormLoaded() {
                                        // Consent form loaded successfully.
                                        form.show();
                                    }

                                    @Override
                                    public void onConsentFormOpened() {
                                    }

                                    @Override
                                    public void onConsentFormClosed(
                                            ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                                        if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
                                            Bundle extras = new Bundle();
                                            extras.putString("npa", "1");
                                            Constant.adExtras = extras;
                                            new AdRequest.Builder()
                                                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                                                    .build();
                                        }
                                    }

                                    @Override
                                    public void onConsentFormError(String errorDescription) {
                                    }
                                })
                                .withPersonalizedAdsOption()
                                .withNonPersonalizedAdsOption()
                                .withAdFreeOption()
                                .build();
                        // Loading is asynchronous and the form is shown from onConsentFormLoaded;
                        // a load error goes to the empty onConsentFormError, so no form appears.
                        form.load();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Not In EEA", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
            }
        });

    }

    /**
     * Performs All Work Related To User Interface Of The View
     */
    private void initUI() {
        // Assigned here so that onItemClick can close the drawer.
        layoutDrawer = findViewById(R.id.layout_drawer);

        // Filled before the adapter is created from this list on the next lines.
        initDrawerData();

        listviewDrawer = findViewById(R.id.listview_drawer);

        navDrawerAdapter = new NavDrawerAdapter(this, navDrawerItemArrayList);
        listviewDrawer.setAdapter(navDrawerAdapter);

        View inflate = getLayoutInflater().inflate(R.layout.drawer_header, null, false);
        // The header occupies list position 0, so each drawer entry's click position is its index
        // in navDrawerItemArrayList plus one.
        listviewDrawer.addHeaderView(inflate);


        openFragment(new Home());

        listviewDrawer.setOnItemClickListener(this);
    }

    /**
     * Initializes Drawer Data
     */
    private void initDrawerData() {
        navDrawerItemArrayList.add(new NavDrawerItem(Utility.getStringFromRes(this, R.string.home), R.drawable.ic_home, false, "0"));
        navDrawerItemArrayList.add(new NavDrawerItem(Utility.getStringFromRes(this, R.string.favourites), R.drawable.ic_favourites, false, "0"));
        navDrawerItemArrayList.add(new NavDrawerItem(Utility.getStringFromRes(this, R.string.download), R.drawable.ic_download, false, "0"));
        navDrawerItemArrayList.add(new NavDrawerItem(Utility.getStringFromRes(this, R.string.share), R.drawable.ic_share, false, "0"));
        navDrawerItemArrayList.add(new NavDrawerItem(Utility.getStringFromRes(this, R.string.rate), R.drawable.ic_rate, false, "0"));
        navDrawerItemArrayList.add(new NavDrawerItem(Utility.getStringFromRes(this, R.string.about_us), R.drawable.ic_about, false, "0"));
    }

    /**
     * Opens The Fragment By Replacing
     *
     * @param fragment New Instance Of The Fragment
     */
    private void openFragment(Fragment fragment) {
        // Each caller in this class passes a new instance, so the null check never skips a call
        // made here.
        if (fragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Replace removes whatever fragment is in the container and adds this one; no
            // back-stack entry is added, so Back does not return to the previous fragment.
            transaction.replace(R.id.layout_container, fragment);
            transaction.commit();
        }
    }


    @Override
    public void onClick(View view) {

    }

    /**
     * Handles The Click of The Drawer Item
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Runs for every click, including the header at position 0, which matches no case and only
        // closes the drawer.
        layoutDrawer.closeDrawer(Gravity.LEFT);

        // Position 0 is the drawer header
        switch (position) {
            case 1:
                openFragment(new Home());
                break;

            case 2:
                openFragment(new Favourites());
                break;

            case 3:
                openFragment(new Download());
                break;

            case 4:
                // Share and rate leave the current fragment in place.
                Utility.shareApp(this);
                break;

            case 5:
                Utility.rateApp(this);
                break;

            case 6:
                openFragment(new AboutUs());
                break;
        }
    }
}
