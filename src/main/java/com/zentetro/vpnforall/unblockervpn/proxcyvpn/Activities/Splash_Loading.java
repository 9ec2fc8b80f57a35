/*
 * Shows a splash screen, starts loading an interstitial ad, and after a fixed 7000 ms delay either
 * shows that ad or opens MainActivity directly. When the ad is shown, opening MainActivity waits
 * until the ad is closed. In both cases the splash finishes itself. The ad object sits in a public
 * static field, so other code reaches the same instance this screen loaded.
 */
package com.zentetro.vpnforall.unblockervpn.proxcyvpn.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;

import com.zentetro.vpnforall.unblockervpn.proxcyvpn.R;
import com.zentetro.vpnforall.unblockervpn.proxcyvpn.Utils.Timer;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Splash_Loading extends Base_Activity {
    ProgressBar bar;
    public static InterstitialAd mInterstitialAd;
    private Timer timer;

    Handler handler;
    Runnable runnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        handler = new Handler();
        bar = findViewById(R.id.splashprogress);
        // A new ad object is built on each onCreate and replaces any earlier one held in the
        // static field.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.intertial));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // The Runnable is stored in the field as it is posted, so onDestroy can remove exactly
        // this callback.
        handler.postDelayed(runnable = new Runnable() {
            @Override
            public void run() {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    startActivity(new Intent(Splash_Loading.this, MainActivity.class));
                    finish();
                }

                // The close listener is attached after the branch runs. It only matters on the
                // path where show() was called, and there it opens MainActivity and ends the
                // splash.
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        startActivity(new Intent(Splash_Loading.this, MainActivity.class));
                        finish();
                    }
                });


            }
        }, 7000);

    }

    @Override
    protected void onDestroy() {
        // A splash left before the delay opens nothing later.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }
}
