/*
 * Lists bookmarked servers in a RecyclerView, showing the same flag, quality icon, host, IP, city
 * and country details as the server list rows. Each row's delete button removes the bookmark
 * through Faviourts_DB, drops it from the in-memory list and redraws every row. Tapping a row
 * opens Main_VPN_Activity with that row's model attached as an intent extra. The flag, quality
 * icon and country name are resolved exactly as in Base_Adapter.
 */
package com.zentetro.vpnforall.unblockervpn.proxcyvpn.Adapter_All;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentetro.vpnforall.unblockervpn.proxcyvpn.Activities.Main_VPN_Activity;
import com.zentetro.vpnforall.unblockervpn.proxcyvpn.Adapter_All.Models.ServersList_Models;
import com.zentetro.vpnforall.unblockervpn.proxcyvpn.R;
import com.zentetro.vpnforall.unblockervpn.proxcyvpn.Utils.All_Available_Countires;
import com.zentetro.vpnforall.unblockervpn.proxcyvpn.Utils.Faviourts_DB;
import com.zentetro.vpnforall.unblockervpn.proxcyvpn.Utils.Internet_Quality_Checking;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Faviourts_List_Adapter extends RecyclerView.Adapter<Faviourts_List_Adapter.BookmarkHolder> {

    /**
     * The list passed to the constructor replaces this initial empty list, and delete clicks
     * remove entries from it.
     */
    private List<ServersList_Models> serversListModelsList = new ArrayList<>();
    private Context context;
    /**
     * Storage that the delete button calls to remove a bookmark.
     */
    private Faviourts_DB faviourtsDb;
    /**
     * Map from short country code to display name, fetched once when the adapter is built.
     */
    private Map<String, String> localeCountries;


    public Faviourts_List_Adapter(List<ServersList_Models> serversListModelsList, Context context, Faviourts_DB faviourtsDb) {
        this.serversListModelsList = serversListModelsList;
        this.context = context;
        this.faviourtsDb = faviourtsDb;
        localeCountries = All_Available_Countires.getCountries();
    }

    @Override
    public BookmarkHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bookmark_server_row_fastvpn, parent, false);

        return new BookmarkHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BookmarkHolder holder, int position) {
        final ServersList_Models serversListModels = serversListModelsList.get(position);

        // The drawable name is the lowercased short code; for example, "FR" becomes "fr".
        String countryCode = serversListModels.getCountryShort().toLowerCase();

        if (countryCode.equals("do")) {
            countryCode = "dom"; // for flag image
        }

        // getIdentifier returns 0 when no drawable in this package has the name.
        holder.flag.setImageResource(context.getResources().
                getIdentifier(countryCode, "drawable", context.getPackageName()));

        holder.quality.setImageResource(context.getResources().getIdentifier(
                Internet_Quality_Checking.getConnectIcon(serversListModels.getQuality()), "drawable", context.getPackageName()));

        holder.host.setText(serversListModels.getHostName());

        holder.ip.setText(serversListModels.getIp());

        holder.city.setText(serversListModels.getCity());

        String countryDetected;
        // The map is looked up with the original-case short code. The model's long name is used
        // when the map has no entry.
        if (localeCountries.get(serversListModels.getCountryShort()) != null) {
            countryDetected = localeCountries.get(serversListModels.getCountryShort());
        } else {
            countryDetected = serversListModels.getCountryLong();
        }
        holder.country.setText(countryDetected);

        // The listener captures the position of this bind. notifyDataSetChanged rebinds every row
        // after a removal, so each listener then holds its row's new position.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bookmark is removed from storage first, then from the list. The storage call
                // receives the whole model.
                faviourtsDb.delBookmark(serversListModels);
                serversListModelsList.remove(position);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.serversListModelsList.size();
    }

    class BookmarkHolder extends RecyclerView.ViewHolder {
        ImageView flag;
        ImageView quality;
        TextView host;
        TextView ip;
        TextView city;
        TextView country;
        Button delete;
        Typeface custom_font;

        public BookmarkHolder(View itemView) {
            super(itemView);
            flag = itemView.findViewById(R.id.bookmarkFlag);
            quality = itemView.findViewById(R.id.bookmarkConnect);
            host = itemView.findViewById(R.id.bookmarkHostName);
            ip = itemView.findViewById(R.id.bookmarkIP);
            city = itemView.findViewById(R.id.bookmarkCity);
            country = itemView.findViewById(R.id.bookmarkCountry);
            delete = itemView.findViewById(R.id.bookmarkDelete);
            // The font is loaded from assets each time a holder is created. It is applied to the
            // four text views only, not to the delete button.
            custom_font = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/abcc.ttf");
            host.setTypeface(custom_font);
            ip.setTypeface(custom_font);
            city.setTypeface(custom_font);
            country.setTypeface(custom_font);

            // The click listener is set once per holder. It reads getAdapterPosition at click
            // time, so it follows whatever model is currently bound to this row.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, Main_VPN_Activity.class);
                    // The extra is stored under the model's canonical class name.
                    intent.putExtra(ServersList_Models.class.getCanonicalName(),
                            serversListModelsList.get(getAdapterPosition()));
                    context.startActivity(intent);
                }
            });


        }
    }
}
