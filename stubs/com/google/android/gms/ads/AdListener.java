/* Stand-in for the ad service, which is not rebuilt here: no ad ever loads. */
package com.google.android.gms.ads;

public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
