/* Stand-in for the VPN engine, which is not rebuilt here: a plain service that the app starts and stops, with no tunnel. */
package de.blinkt.openvpn.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class OpenVPNService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
