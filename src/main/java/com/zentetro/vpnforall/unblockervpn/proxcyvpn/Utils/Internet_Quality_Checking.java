package com.zentetro.vpnforall.unblockervpn.proxcyvpn.Utils;

/**
 * Maps a server's quality to the name of its drawable.
 */
public class Internet_Quality_Checking {

    public static String getConnectIcon(int quality) {
        switch (quality) {
            case 3:
                return "ic_connect_excellent";
            case 2:
                return "ic_connect_good";
            default:
                return "ic_connect_bad";
        }
    }
}
