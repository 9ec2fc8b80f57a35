/*
 * Lists the servers whose country code matches the code passed in the starting intent, and opens
 * Main_VPN_Activity for the tapped one. The same list object feeds the adapter and the click
 * handler, so a row's position indexes the server that row shows.
 */
package com.zentetro.vpnforall.unblockervpn.proxcyvpn.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.zentetro.vpnforall.unblockervpn.proxcyvpn.Adapter_All.Base_Adapter;
import com.zentetro.vpnforall.unblockervpn.proxcyvpn.Adapter_All.Models.ServersList_Models;
import com.zentetro.vpnforall.unblockervpn.proxcyvpn.R;

import java.util.List;

/**
 * The servers of the country in MainActivity.EXTRA_COUNTRY; a tapped one opens the VPN screen.
 */
public class Availble_Servers extends Base_Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servers);

        final List<ServersList_Models> servers = faviourtsDb.getServersByCountryCode(getIntent().getStringExtra(MainActivity.EXTRA_COUNTRY));
        ListView serversList = findViewById(R.id.serversList);
        serversList.setAdapter(new Base_Adapter(this, servers));
        // Tapping position 1 of the two US servers passes the second one, us2.example.net, as a
        // Parcelable extra under the key Main_VPN_Activity reads back.
        serversList.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, Main_VPN_Activity.class);
            intent.putExtra(ServersList_Models.class.getCanonicalName(), servers.get(position));
            startActivity(intent);
        });
    }
}
