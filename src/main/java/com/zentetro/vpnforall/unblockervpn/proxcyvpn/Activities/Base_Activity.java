package com.zentetro.vpnforall.unblockervpn.proxcyvpn.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zentetro.vpnforall.unblockervpn.proxcyvpn.Adapter_All.Models.ServersList_Models;
import com.zentetro.vpnforall.unblockervpn.proxcyvpn.Utils.All_Available_Countires;
import com.zentetro.vpnforall.unblockervpn.proxcyvpn.Utils.Faviourts_DB;

import java.util.Map;

/**
 * Holds what the screens share: the database, opened once, the country names, and the server
 * that the VPN is connected to.
 */
public class Base_Activity extends AppCompatActivity {
    public static Faviourts_DB faviourtsDb;
    public static Map<String, String> localeCountries;
    public static ServersList_Models connectedServersListModels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (faviourtsDb == null) {
            faviourtsDb = new Faviourts_DB(getApplicationContext());
            localeCountries = All_Available_Countires.getCountries();
        }
    }
}
