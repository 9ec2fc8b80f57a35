/*
 * Builds one ListView row for each server model. Each row has a flag and a quality icon, both
 * looked up as drawable resources by name, plus host, IP, city and country text. The country text
 * comes from the shared map of known countries keyed by short code, or falls back to the model's
 * long name. Rows for the server held in Base_Activity's static connected entry, and rows with
 * type 1, get a coloured background.
 */
package com.zentetro.vpnforall.unblockervpn.proxcyvpn.Adapter_All;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentetro.vpnforall.unblockervpn.proxcyvpn.Activities.Base_Activity;
import com.zentetro.vpnforall.unblockervpn.proxcyvpn.Adapter_All.Models.ServersList_Models;
import com.zentetro.vpnforall.unblockervpn.proxcyvpn.R;
import com.zentetro.vpnforall.unblockervpn.proxcyvpn.Utils.All_Available_Countires;
import com.zentetro.vpnforall.unblockervpn.proxcyvpn.Utils.Internet_Quality_Checking;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Base_Adapter extends BaseAdapter {
    private List<ServersList_Models> serversListModelsList = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    /**
     * Map from short country code to display name, fetched once when the adapter is built.
     */
    private Map<String, String> localeCountries;


    public Base_Adapter(Context context, List<ServersList_Models> serversListModelslist) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.serversListModelsList = serversListModelslist;
        localeCountries = All_Available_Countires.getCountries();
    }

    @Override
    public int getCount() {
        return this.serversListModelsList.size();
    }

    @Override
    public ServersList_Models getItem(int i) {
        return this.serversListModelsList.get(i);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are the positions themselves, so an id changes whenever items before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call, and the passed convertView is not used.
        View row = this.inflater.inflate(R.layout.server_menu, parent, false);
        ServersList_Models serversListModels = getItem(position);

        // The drawable name is the lowercased short code; for example, "DE" becomes "de".
        String countryCode = serversListModels.getCountryShort().toLowerCase();

        if (countryCode.equals("do")) {
            countryCode = "dom"; // for flag image
        }

        ImageView flag = row.findViewById(R.id.imageFlag);
        // getIdentifier looks the name up among this package's drawables and returns 0 when none
        // matches.
        flag.setImageResource(context.getResources().
                getIdentifier(countryCode, "drawable", context.getPackageName()));

        ImageView quality = row.findViewById(R.id.imageConnect);
        // getConnectIcon turns the model's quality value into a drawable name, which is then
        // resolved the same way as the flag.
        quality.setImageResource(context.getResources().
                getIdentifier(Internet_Quality_Checking.getConnectIcon(serversListModels.getQuality()),
                        "drawable", context.getPackageName()));

        TextView host = row.findViewById(R.id.textHostName);
        host.setText(serversListModels.getHostName());

        TextView ip = row.findViewById(R.id.textIP);
        ip.setText(serversListModels.getIp());

        TextView city = row.findViewById(R.id.textCity);
        city.setText(serversListModels.getCity());


        TextView country = row.findViewById(R.id.textCountry);
        String countryDetected;
        // The map is looked up with the short code in its original case, unlike the lowercased
        // flag name above.
        if (localeCountries.get(serversListModels.getCountryShort()) != null) {
            countryDetected = localeCountries.get(serversListModels.getCountryShort());
        } else {
            countryDetected = serversListModels.getCountryLong();
        }
        country.setText(countryDetected);


        // Servers are matched by host name only. The null check covers the case where the static
        // connected entry is not set.
        if (Base_Activity.connectedServersListModels != null &&
                Base_Activity.connectedServersListModels.getHostName().equals(serversListModels.getHostName())) {
            row.setBackgroundColor(ContextCompat.getColor(context, R.color.activeServer));
        }

        // This check runs second, so a type 1 row that is also the connected server ends up with
        // the additional-server colour.
        if (serversListModels.getType() == 1) {
            row.setBackgroundColor(ContextCompat.getColor(context, R.color.additionalServer));
        }

        return row;
    }
}
