/*
 * Immutable holder for one server whose fields match, column for column, the table layout in
 * Faviourts_DB; its insert and list methods copy every field in and out. It travels between
 * activities through Parcel, so writeToParcel and CREATOR must agree on field order and types.
 */
package com.zentetro.vpnforall.unblockervpn.proxcyvpn.Adapter_All.Models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One VPN server as stored in the servers and bookmarks tables; handed between screens as a
 * Parcelable extra under this class's canonical name.
 */
public class ServersList_Models implements Parcelable {
    private String hostName;
    private String ip;
    private String countryLong;
    private String countryShort;
    private String city;
    private int quality;
    private int type;

    public ServersList_Models(String hostName, String ip, String countryLong, String countryShort, String city, int quality, int type) {
        this.hostName = hostName;
        this.ip = ip;
        this.countryLong = countryLong;
        this.countryShort = countryShort;
        this.city = city;
        this.quality = quality;
        this.type = type;
    }

    public String getHostName() {
        return hostName;
    }

    public String getIp() {
        return ip;
    }

    public String getCountryLong() {
        return countryLong;
    }

    public String getCountryShort() {
        return countryShort;
    }

    public String getCity() {
        return city;
    }

    public int getQuality() {
        return quality;
    }

    public int getType() {
        return type;
    }

    @Override
    public int describeContents() {
        // Zero, because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is five strings, then quality, then type, which is the
        // constructor's parameter order. createFromParcel reads in that same order, so adding or
        // moving a field means changing both places.
        dest.writeString(hostName);
        dest.writeString(ip);
        dest.writeString(countryLong);
        dest.writeString(countryShort);
        dest.writeString(city);
        dest.writeInt(quality);
        dest.writeInt(type);
    }

    public static final Creator<ServersList_Models> CREATOR = new Creator<ServersList_Models>() {
        @Override
        public ServersList_Models createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so these reads happen in exactly the order
            // the values were written.
            return new ServersList_Models(in.readString(), in.readString(), in.readString(),
                    in.readString(), in.readString(), in.readInt(), in.readInt());
        }

        @Override
        public ServersList_Models[] newArray(int size) {
            return new ServersList_Models[size];
        }
    };
}
