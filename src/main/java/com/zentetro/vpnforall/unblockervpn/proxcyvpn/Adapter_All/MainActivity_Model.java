package com.zentetro.vpnforall.unblockervpn.proxcyvpn.Adapter_All;

/**
 * One home menu tile: its title and its icon's drawable resource id.
 */
public class MainActivity_Model {
    private String title;
    public int icon_img;

    public MainActivity_Model(String title, int icon_img) {
        this.title = title;
        this.icon_img = icon_img;
    }

    public String getTitle() {
        return title;
    }
}
