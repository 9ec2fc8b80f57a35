package com.zentetro.vpnforall.unblockervpn.proxcyvpn.Activities;

import android.os.Bundle;

import com.zentetro.vpnforall.unblockervpn.proxcyvpn.R;

/**
 * Quick connect: connects to the best server in the database, then goes back to home.
 */
public class LoadingActivity extends Base_Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        Main_VPN_Activity.connect(this, faviourtsDb.getBestServer());
        finish();
    }
}
