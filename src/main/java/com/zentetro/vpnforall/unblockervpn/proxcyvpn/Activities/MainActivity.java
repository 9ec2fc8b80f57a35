/*
 * Home screen of the VPN client. It shows a pulsing connect button, a 2x2 grid of menu tiles,
 * banner ads, and a status text that is visible only while OpenVPNService is among the running
 * services. The first tile opens a full-screen popup that lists countries from
 * Base_Activity.faviourtsDb, and picking one opens Availble_Servers with the country code under
 * EXTRA_COUNTRY. One interstitial is shared by the tile and popup steps: when it is loaded it is
 * shown first, and navigation continues from its close callback, which also loads the next ad.
 * Back opens an exit dialog instead of closing directly.
 */
package com.zentetro.vpnforall.unblockervpn.proxcyvpn.Activities;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentetro.vpnforall.unblockervpn.proxcyvpn.Adapter_All.Available_Countires_Adapter;
import com.zentetro.vpnforall.unblockervpn.proxcyvpn.Adapter_All.MainActivity_Adapter;
import com.zentetro.vpnforall.unblockervpn.proxcyvpn.Adapter_All.MainActivity_Model;
import com.zentetro.vpnforall.unblockervpn.proxcyvpn.Adapter_All.Models.CountryListModels;
import com.zentetro.vpnforall.unblockervpn.proxcyvpn.Adapter_All.Models.ServersList_Models;
import com.zentetro.vpnforall.unblockervpn.proxcyvpn.Adapter_All.RecyclerTouchListener;
import com.zentetro.vpnforall.unblockervpn.proxcyvpn.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import de.blinkt.openvpn.core.OpenVPNService;

import java.util.ArrayList;
import java.util.List;

import org.mapsforge.map.android.graphics.AndroidGraphicFactory;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

public class MainActivity extends AppCompatActivity {

    private final String COUNTRY_FILE_NAME = "countries.json";
    public static final String EXTRA_COUNTRY = "country";
    private List<CountryListModels> countryListModelsLatLonList = null;

    /**
     * Shared by reference with mAdapter. prepareMenuData fills it, and the tile positions in the
     * grid click handler depend on its order.
     */
    private List<MainActivity_Model> menuList = new ArrayList<>();
    private RecyclerView recyclerView;
    private PopupWindow popupWindow;
    private RelativeLayout homeContextRL;
    private MainActivity_Adapter mAdapter;
    /**
     * Set once in onCreate. selectcountry builds its display names in this same order, so a popup
     * row's position indexes straight back into this list.
     */
    private List<ServersList_Models> countryList;
    private PulsatorLayout mPulsator;
    TextView connect_img;

    NavigationView vNavigation;
    /**
     * One interstitial is reused by chooseCountry and onSelectCountry, and each close handler
     * reloads it so a later tap can show a fresh ad.
     */
    public InterstitialAd mInterstitialAd;
    /**
     * Built once in onCreate and reused for both the main banner and the banner inside the exit
     * dialog.
     */
    AdRequest adRequest;
    AdView adViewMain;
    TextView success_txt;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_testing_ac);

        // Loading starts here so the interstitial has a chance to be ready before the first tile
        // tap. If it is not ready, the tap navigates without an ad.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.intertial));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        adRequest = new AdRequest.Builder().build();

        adViewMain = findViewById(R.id.adViewMain);
        adViewMain.loadAd(adRequest);

        // The banner is made visible only from onAdLoaded, so a failed load leaves its visibility
        // as the layout set it.
        adViewMain.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adViewMain.setVisibility(View.VISIBLE);
            }

        });

        mPulsator = findViewById(R.id.pulsator);
        mPulsator.start();
        success_txt=findViewById(R.id.success_txt);
        // The status text reflects whether the VPN service is running when the activity is
        // created, and onResume repeats this check.
        if (isMyServiceRunning(OpenVPNService.class)) {
            success_txt.setVisibility(View.VISIBLE);
        }
        else {

            success_txt.setVisibility(View.GONE);
        }

        recyclerView = findViewById(R.id.menu_recycler);
        mAdapter = new MainActivity_Adapter(menuList);
        // Two columns, so the four menu tiles form a 2x2 grid.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // These positions follow the order items are added in prepareMenuData: 0
                // countries, 1 bookmarks, 2 network test, 3 settings. Reordering either place
                // changes what each tile opens.
                if (position == 0) {
                    chooseCountry();
                } else if (position == 1) {

                    Intent intent = new Intent(MainActivity.this, Faviout_Activity.class);
                    startActivity(intent);
                } else if (position == 2) {
                    Intent intent = new Intent(MainActivity.this, InternetSpeed_Testing_Activity.class);
                    startActivity(intent);
                } else if (position == 3) {
                    Intent intent = new Intent(MainActivity.this, Preference_Activity.class);
                    startActivity(intent);
                }

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));


        homeContextRL = findViewById(R.id.homeContextRL);

        countryList = Base_Activity.faviourtsDb.getUniqueCountries();

        long count = Base_Activity.faviourtsDb.getCount();
        String serverCount = String.format(getResources().getString(R.string.total_servers), count);

        prepareMenuData();

        connect_img = findViewById(R.id.connect_img);

        // The connect button only hands off to LoadingActivity. When the user returns, onResume
        // updates the status text.
        connect_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, LoadingActivity.class);
                startActivity(intent);
            }

        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the options menu and re-checks the service, since the VPN may have connected or
        // disconnected while another screen such as LoadingActivity was in front.
        invalidateOptionsMenu();
        if (isMyServiceRunning(OpenVPNService.class)) {
            success_txt.setVisibility(View.VISIBLE);
        }
        else {

            success_txt.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {

        // Clears the mapsforge graphics resource cache. The popup is dismissed if one was created,
        // because a window still showing when its activity is destroyed is reported as leaked.
        AndroidGraphicFactory.clearResourceMemoryCache();
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Gates the country popup behind the interstitial. If an ad is loaded it is shown, and the
     * popup opens only after the user closes it; otherwise the popup opens right away. The close
     * callback arrives after show() returns, so attaching the listener afterwards still catches
     * it.
     */
    private void chooseCountry() {

        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();

            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());

                    selectcountry();
                }

            });

        } else {
            selectcountry();
        }

    }

    /**
     * Scans the running services and compares fully qualified class names. It returns true at the
     * first match and false when the list is empty or has no match. Passing Integer.MAX_VALUE asks
     * for as many entries as the system will give.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a new popup on each call and stores it in popupWindow, which onDestroy dismisses. The
     * popup is full screen and focusable, so it takes input until a row is picked.
     */
    private void selectcountry() {

        LayoutInflater layoutInflater
                = (LayoutInflater) getApplicationContext()
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.popupmenu, null);


        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            popupWindow = new PopupWindow(
                    popupView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    true
            );
        } else {
            popupWindow = new PopupWindow(
                    popupView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    true
            );
        }
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // Prefer the localized country name, fall back to the server's long name
        List<String> countryData = new ArrayList<>();
        // For example, a server whose short code has an entry in Base_Activity.localeCountries
        // shows that entry, and one with no entry shows getCountryLong(). One row is added per
        // countryList element, which keeps the positions aligned.
        for (ServersList_Models country : countryList) {
            countryData.add(Base_Activity.localeCountries.get(country.getCountryShort()) != null ? Base_Activity.localeCountries.get(country.getCountryShort()) : country.getCountryLong());
        }

        RecyclerView recyclerView = popupView.findViewById(R.id.homeCountryList);

        AdView adview_popup = popupView.findViewById(R.id.adview_popup);
        adview_popup.loadAd(new AdRequest.Builder().build());

        Available_Countires_Adapter mCountryAdapter = new Available_Countires_Adapter(countryData);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(MainActivity.this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mCountryAdapter);

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Dismisses before navigating so the popup does not stay over the activity. The
                // position is valid for countryList because countryData was built from it in the
                // same order.
                popupWindow.dismiss();
                onSelectCountry(countryList.get(position));
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // Anchored to homeContextRL for its window token. With offsets 0,0 and full-screen size,
        // the popup covers the whole window.
        popupWindow.showAtLocation(homeContextRL, Gravity.FILL_HORIZONTAL, 0, 0);
    }

    /**
     * Opens the server list for the chosen country, showing the interstitial first when one is
     * loaded; when none is loaded, the activity starts at once. The listener set below replaces
     * the one from chooseCountry on the shared interstitial. When an ad closes, it reloads the ad
     * and starts Availble_Servers with the country's short code.
     */
    private void onSelectCountry(final ServersList_Models country) {


        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Intent intent = new Intent(getApplicationContext(), Availble_Servers.class);
            intent.putExtra(EXTRA_COUNTRY, country.getCountryShort());
            startActivity(intent);
        }
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                Intent intent = new Intent(getApplicationContext(), Availble_Servers.class);
                intent.putExtra(EXTRA_COUNTRY, country.getCountryShort());
                startActivity(intent);
            }

        });


    }

    /**
     * Back never finishes directly. Super is not called, so the activity closes only through the
     * Yes button of the exit dialog.
     */
    @Override
    public void onBackPressed() {

        exit();

    }

    /**
     * Called once from onCreate. A second call would append another four tiles, because the list
     * is never cleared.
     */
    private void prepareMenuData() {
        MainActivity_Model menuItem = new MainActivity_Model("Countires", R.drawable.ic_united_states);
        menuList.add(menuItem);

        menuItem = new MainActivity_Model("Book Mark", R.drawable.ic_bookmkar);
        menuList.add(menuItem);

        menuItem = new MainActivity_Model("Network", R.drawable.ic_speed_test);
        menuList.add(menuItem);

        menuItem = new MainActivity_Model("Setting", R.drawable.ic_system);
        menuList.add(menuItem);


        // The adapter already holds menuList, so it only needs to be told the list has changed.
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Shows a confirmation dialog with a banner ad loaded from the shared adRequest. Yes finishes
     * the activity, No only dismisses the dialog, and Rate Us opens this app's store listing page
     * through ACTION_VIEW using the package name.
     */
    void exit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = MainActivity.this.getLayoutInflater();
        builder
                .setTitle("Are you Sure you want to Exit?");
        View adLayout = inflater.inflate(R.layout.backpress_adview, null);

        AdView adView = adLayout.findViewById(R.id.adview_main_back);
        adView.loadAd(adRequest);

        builder.setView(adLayout);
        builder.setPositiveButton("Yes", (dialog, which) -> {


            finish();

        })
                .setNegativeButton("No", (dialog, which) -> {
                }).setNeutralButton("Rate Us", (dialog, which) -> {
            final String appPackageName = getPackageName();
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        });
        builder.create();

        builder.show();
    }
}
