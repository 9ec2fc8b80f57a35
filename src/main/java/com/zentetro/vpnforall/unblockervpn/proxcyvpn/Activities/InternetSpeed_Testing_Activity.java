/*
 * Measures download throughput. A tap reads the address from settings, then a background thread
 * streams the whole response while counting bytes. It posts either the rate or an error message
 * back to the UI thread.
 */
package com.zentetro.vpnforall.unblockervpn.proxcyvpn.Activities;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.zentetro.vpnforall.unblockervpn.proxcyvpn.R;

import java.io.InputStream;
import java.net.URL;
import java.util.Locale;

/**
 * Downloads the file at the speed-test address and shows the speed in Mbit/s.
 */
public class InternetSpeed_Testing_Activity extends Base_Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed);

        final TextView speedResult = findViewById(R.id.speedResult);
        findViewById(R.id.speedStart).setOnClickListener(v -> {
            // This is read on every tap, so an address changed in settings takes effect on the
            // next run. Without a saved value, the string resource is the default.
            final String address = PreferenceManager.getDefaultSharedPreferences(this)
                    .getString("speed_test_url", getString(R.string.speed_test_url));
            // Network reads on the Android main thread throw NetworkOnMainThreadException, so the
            // download runs on its own thread.
            new Thread(() -> {
                String result;
                try (InputStream in = new URL(address).openStream()) {
                    // Timing starts after openStream has connected and received the response
                    // headers, so only the body transfer is measured.
                    long start = System.nanoTime();
                    long bytes = 0;
                    byte[] buffer = new byte[8192];
                    for (int read; (read = in.read(buffer)) != -1; ) {
                        bytes += read;
                    }
                    double seconds = (System.nanoTime() - start) / 1e9;
                    // Example: 1,048,576 bytes in 0.5 s gives 1048576 × 8 / 1e6 / 0.5 = 16.78
                    // Mbit/s. Locale.US keeps the dot as the decimal separator.
                    result = String.format(Locale.US, "%.2f Mbit/s", bytes * 8 / 1e6 / seconds);
                } catch (Exception e) {
                    // Any failure, including the exception openStream throws for an HTTP 404,
                    // shows the error string instead of a rate.
                    result = getString(R.string.speed_error);
                }
                // result is assigned in two branches, so it is not effectively final; this copy is
                // what lets the lambda capture it.
                final String text = result;
                runOnUiThread(() -> speedResult.setText(text));
            }).start();
        });
    }
}
