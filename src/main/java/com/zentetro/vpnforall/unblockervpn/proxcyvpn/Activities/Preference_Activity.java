/*
 * Settings screen inflated from the preferences XML. It holds the speed_test_url value that the
 * speed test reads and, not being a Base_Activity, leaves the shared database untouched.
 */
package com.zentetro.vpnforall.unblockervpn.proxcyvpn.Activities;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.zentetro.vpnforall.unblockervpn.proxcyvpn.R;

/**
 * Settings: the speed-test address, kept in the default SharedPreferences.
 */
public class Preference_Activity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
