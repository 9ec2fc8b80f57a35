/*
 * Binds a list of country name strings to a RecyclerView, one text row per entry, with each row's
 * text set in a font loaded from the app's assets. The adapter keeps a reference to the list it is
 * given and reads it on each bind.
 */
package com.zentetro.vpnforall.unblockervpn.proxcyvpn.Adapter_All;

import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentetro.vpnforall.unblockervpn.proxcyvpn.R;

import java.util.List;

public class Available_Countires_Adapter extends RecyclerView.Adapter<Available_Countires_Adapter.MyViewHolder> {

    private List<String> countryNames;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        Typeface custom_font;

        public MyViewHolder(View view) {
            super(view);
            title =  view.findViewById(R.id.country_txt);
            // The font file is loaded from assets once for each holder, that is each time a row
            // view is created, not on each bind.
            custom_font = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/abcc.ttf");
            title.setTypeface(custom_font);

        }
    }


    public Available_Countires_Adapter(List<String> countryNames) {
        this.countryNames = countryNames;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.available_countires_list_menu, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The position indexes straight into the list. getItemCount returns that list's size, so
        // positions stay in range.
        holder.title.setText(countryNames.get(position));
    }

    @Override
    public int getItemCount() {
        return countryNames.size();
    }
}
