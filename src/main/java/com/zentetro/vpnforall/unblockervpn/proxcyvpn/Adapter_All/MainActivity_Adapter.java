/*
 * Shows a menu of MainActivity_Model entries in a RecyclerView, each row with a title in the asset
 * font and an icon. Binding reads the title through getTitle and the icon straight from the
 * model's icon_img field.
 */
package com.zentetro.vpnforall.unblockervpn.proxcyvpn.Adapter_All;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentetro.vpnforall.unblockervpn.proxcyvpn.R;

import java.util.List;

public class MainActivity_Adapter extends RecyclerView.Adapter<MainActivity_Adapter.MyViewHolder> {

    private List<MainActivity_Model> menuList;
    /**
     * The typeface is held on the adapter rather than on the holder, so each new holder loads it
     * again and overwrites this field.
     */
    Typeface custom_font;
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        ImageView icon_img;

        public MyViewHolder(View view) {
            super(view);
            title =  view.findViewById(R.id.title);

            icon_img =  view.findViewById(R.id.icon_img);
            // The font is loaded from assets once for each holder created, not on each bind.
            custom_font = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/abcc.ttf");
            title.setTypeface(custom_font);

        }
    }


    public MainActivity_Adapter(List<MainActivity_Model> menuList) {
        this.menuList = menuList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.main_menu_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        MainActivity_Model menuItem = menuList.get(position);
        holder.title.setText(menuItem.getTitle());
        // icon_img is treated as a drawable resource id and passed straight to setImageResource.
        holder.icon_img.setImageResource(menuItem.icon_img);

    }

    @Override
    public int getItemCount() {
        // The row count follows the list given to the constructor, which the adapter keeps by
        // reference.
        return menuList.size();
    }
}
