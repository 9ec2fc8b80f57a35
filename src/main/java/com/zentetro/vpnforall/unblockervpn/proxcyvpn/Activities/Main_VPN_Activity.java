/*
 * Displays one server received as a Parcelable extra and drives the shared VPN state. Connect
 * starts OpenVPNService and records the server in Base_Activity's static field, disconnect stops
 * the service and clears that field, and bookmark writes the server to the bookmarks table.
 * LoadingActivity reuses the static connect.
 */
package com.zentetro.vpnforall.unblockervpn.proxcyvpn.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.zentetro.vpnforall.unblockervpn.proxcyvpn.Adapter_All.Models.ServersList_Models;
import com.zentetro.vpnforall.unblockervpn.proxcyvpn.R;

import de.blinkt.openvpn.core.OpenVPNService;

/**
 * Shows one server, with buttons to connect to it, disconnect and bookmark it.
 */
public class Main_VPN_Activity extends Base_Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vpn);

        final ServersList_Models server = getIntent().getParcelableExtra(ServersList_Models.class.getCanonicalName());
        ((TextView) findViewById(R.id.vpnHostName)).setText(server.getHostName());
        // The name comes from the default-locale ISO table, keyed by short code; for example, DE
        // gives Germany. A code missing from that table falls back to the long name stored in the
        // server data.
        String country = localeCountries.get(server.getCountryShort());
        ((TextView) findViewById(R.id.vpnCountry)).setText(country != null ? country : server.getCountryLong());
        ((TextView) findViewById(R.id.vpnIP)).setText(server.getIp());

        findViewById(R.id.vpnConnect).setOnClickListener(v -> connect(this, server));
        findViewById(R.id.vpnDisconnect).setOnClickListener(v -> {
            stopService(new Intent(this, OpenVPNService.class));
            // This is cleared after stopping, so list rows no longer mark this server as
            // connected.
            connectedServersListModels = null;
        });
        // Each tap inserts a new row, so repeated taps store duplicates.
        findViewById(R.id.vpnBookmark).setOnClickListener(v -> faviourtsDb.putBookmark(server));
    }

    /**
     * Starts the VPN service and records the server it serves.
     */
    static void connect(Context context, ServersList_Models server) {
        // The field only records the request; nothing here waits for the tunnel to come up.
        context.startService(new Intent(context, OpenVPNService.class));
        connectedServersListModels = server;
    }
}
