/*
 * Robolectric tests that drive the activities screen by screen. Each test starts from a cleared
 * shared state and a fresh Splash_Loading, taps views, follows the intents the activities record,
 * and checks what the next screen shows. The expected host names and countries come from the
 * bundled server CSV, which covers DE, DO, JP and US and ranks us1.example.net best. The main
 * looper does not run posted work on its own, so the helpers idle it after each action.
 */
package com.zentetro.vpnforall.unblockervpn.proxcyvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zentetro.vpnforall.unblockervpn.proxcyvpn.Activities.Availble_Servers;
import com.zentetro.vpnforall.unblockervpn.proxcyvpn.Activities.Base_Activity;
import com.zentetro.vpnforall.unblockervpn.proxcyvpn.Activities.Faviout_Activity;
import com.zentetro.vpnforall.unblockervpn.proxcyvpn.Activities.InternetSpeed_Testing_Activity;
import com.zentetro.vpnforall.unblockervpn.proxcyvpn.Activities.LoadingActivity;
import com.zentetro.vpnforall.unblockervpn.proxcyvpn.Activities.MainActivity;
import com.zentetro.vpnforall.unblockervpn.proxcyvpn.Activities.Main_VPN_Activity;
import com.zentetro.vpnforall.unblockervpn.proxcyvpn.Activities.Preference_Activity;
import com.zentetro.vpnforall.unblockervpn.proxcyvpn.Activities.Splash_Loading;
import com.zentetro.vpnforall.unblockervpn.proxcyvpn.Adapter_All.Base_Adapter;
import com.zentetro.vpnforall.unblockervpn.proxcyvpn.Adapter_All.Models.ServersList_Models;
import com.zentetro.vpnforall.unblockervpn.proxcyvpn.Utils.Internet_Quality_Checking;

import de.blinkt.openvpn.core.OpenVPNService;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * The extra key the activities use for a Parcelable server.
     */
    private static final String SERVER = ServersList_Models.class.getCanonicalName();

    private Splash_Loading splash;

    @Before
    public void launch() {
        // Static fields can outlive one test, so they are cleared here. With faviourtsDb null, the
        // next Base_Activity created opens the database for this test's application.
        Base_Activity.faviourtsDb = null;
        Base_Activity.connectedServersListModels = null;
        splash = Robolectric.buildActivity(Splash_Loading.class).setup().get();
    }

    /**
     * Runs everything already queued on the main looper, such as posted UI updates and popup work.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ActivityController<MainActivity> home() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return home;
    }

    /** Starts the activity that {@code from} asked for, after checking that it is {@code type}. */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // Building from the recorded intent carries its extras, such as the server or the country
        // code, into the new activity.
        T activity = Robolectric.buildActivity(type, next).setup().get();
        idle();
        return activity;
    }

    private static void tap(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        // Down and up share event time 0, so a gesture detector sees a quick tap rather than a
        // long press.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // findViewByPosition returns null for rows not laid out, so every row of the list must fit
        // on screen.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) list.getLayoutManager().findViewByPosition(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static Main_VPN_Activity vpn(String country) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Main_VPN_Activity.class)
                .putExtra(SERVER, Base_Activity.faviourtsDb.getServersByCountryCode(country).get(0));
        return Robolectric.buildActivity(Main_VPN_Activity.class, intent).setup().get();
    }

    private static String startedService() {
        // Each call takes the next recorded service start, so two calls read two different starts.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName();
    }

    @Test
    public void splashOpensHomeAfterSevenSeconds() {
        // A second splash is backed out of and destroyed before its delay ends; the checks below
        // are on the splash from launch.
        ActivityController<Splash_Loading> left = Robolectric.buildActivity(Splash_Loading.class).setup();
        left.get().onBackPressed();
        left.pause().stop().destroy();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splashprogress).getVisibility());
        // At 6000 ms nothing has started yet. One more second reaches 7000 ms, when home must open
        // and the splash finish, and the final null shows the start happened only once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void homeShowsTilesAndSuccessLabelOnlyWhileVpnRuns() {
        ActivityController<MainActivity> controller = home();
        MainActivity home = controller.get();
        RecyclerView menu = home.findViewById(R.id.menu_recycler);
        // Tile order matters, since other tests tap positions 0 to 3 expecting countries,
        // bookmarks, network and settings.
        assertEquals(Arrays.asList("Countires", "Book Mark", "Network", "Setting"), texts(menu, R.id.title));
        TextView success = home.findViewById(R.id.success_txt);
        assertEquals(View.GONE, success.getVisibility());

        // Reports OpenVPNService as running. Pause and resume make home re-check the running
        // services, after which the label must be visible.
        ActivityManager.RunningServiceInfo vpn = new ActivityManager.RunningServiceInfo();
        vpn.service = new ComponentName(home, OpenVPNService.class);
        shadowOf((ActivityManager) home.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(vpn));
        controller.pause().resume();
        assertEquals(View.VISIBLE, success.getVisibility());
    }

    @Test
    public void backAsksBeforeExitAndOffersRating() {
        MainActivity home = home().get();
        // Each exitDialog call presses back again to get a fresh dialog. Negative closes it and
        // keeps home open.
        assertFalse(exitDialog(home, DialogInterface.BUTTON_NEGATIVE).isShowing());
        assertFalse(home.isFinishing());

        exitDialog(home, DialogInterface.BUTTON_NEUTRAL);
        Intent rate = shadowOf(home).getNextStartedActivity();
        // Neutral opens this package's Play Store page.
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=" + home.getPackageName()), rate.getData());

        exitDialog(home, DialogInterface.BUTTON_POSITIVE);
        // Positive finishes home.
        assertTrue(home.isFinishing());
    }

    private static AlertDialog exitDialog(MainActivity home, int button) {
        home.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        idle();
        return dialog;
    }

    @Test
    public void qualityIconNames() {
        assertEquals("ic_connect_excellent", Internet_Quality_Checking.getConnectIcon(3));
        assertEquals("ic_connect_good", Internet_Quality_Checking.getConnectIcon(2));
        // Any quality other than 3 or 2, here 1, falls through to the bad icon.
        assertEquals("ic_connect_bad", Internet_Quality_Checking.getConnectIcon(1));
    }

    @Test
    public void countriesPopupOpensThatCountrysServers() {
        MainActivity home = home().get();
        tap(home.findViewById(R.id.menu_recycler), 0);
        // Tile 0 opens a popup rather than an activity, so the list is taken from the latest popup
        // window.
        RecyclerView countries = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.homeCountryList);
        idle();
        // Rows are sorted by country code (DE, DO, JP, US), so Dominican Republic comes second and
        // tapping position 1 hands over DO.
        assertEquals(Arrays.asList("Germany", "Dominican Republic", "Japan", "United States"), texts(countries, R.id.country_txt));

        tap(countries, 1);
        assertEquals("DO", shadowOf(home).getNextStartedActivity().getStringExtra(MainActivity.EXTRA_COUNTRY));
    }

    @Test
    public void serversOfACountryOpenTheVpnScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Availble_Servers.class)
                .putExtra(MainActivity.EXTRA_COUNTRY, "US");
        Availble_Servers servers = Robolectric.buildActivity(Availble_Servers.class, intent).setup().get();
        ListView list = servers.findViewById(R.id.serversList);
        // US has two servers, us1 and us2, in stored order.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("us1.example.net", ((ServersList_Models) list.getAdapter().getItem(0)).getHostName());

        // Position 1 must open the VPN screen for us2, the second US server.
        shadowOf(list).performItemClick(1);
        Main_VPN_Activity vpn = follow(servers, Main_VPN_Activity.class);
        assertEquals("us2.example.net", ((TextView) vpn.findViewById(R.id.vpnHostName)).getText().toString());
    }

    @Test
    public void vpnScreenConnectsDisconnectsAndBookmarks() {
        Main_VPN_Activity vpn = vpn("DE");
        // The displayed name comes from the locale table entry for DE.
        assertEquals("Germany", ((TextView) vpn.findViewById(R.id.vpnCountry)).getText().toString());
        vpn.findViewById(R.id.vpnConnect).performClick();
        assertEquals(OpenVPNService.class.getName(), startedService());
        // Connect both starts the service and records the server as connected.
        assertEquals("de1.example.net", Base_Activity.connectedServersListModels.getHostName());

        vpn.findViewById(R.id.vpnDisconnect).performClick();
        assertEquals(OpenVPNService.class.getName(), shadowOf(vpn).getNextStoppedService().getComponent().getClassName());
        // Disconnect stops the same service and clears the record.
        assertNull(Base_Activity.connectedServersListModels);

        vpn.findViewById(R.id.vpnBookmark).performClick();
        // The bookmark is persisted in the shared database, not only shown.
        assertEquals("de1.example.net", Base_Activity.faviourtsDb.getBookmarks().get(0).getHostName());
    }

    @Test
    public void quickConnectPicksTheBestServer() {
        MainActivity home = home().get();
        // The connect image opens LoadingActivity, which connects to the highest-quality server,
        // us1.example.net, and finishes itself.
        home.findViewById(R.id.connect_img).performClick();
        LoadingActivity loading = follow(home, LoadingActivity.class);
        assertEquals(OpenVPNService.class.getName(), startedService());
        assertEquals("us1.example.net", Base_Activity.connectedServersListModels.getHostName());
        assertTrue(loading.isFinishing());
    }

    @Test
    public void serverRowsColourConnectedAndAdditionalServersAndMapDoFlag() {
        Context context = RuntimeEnvironment.getApplication();
        // Row 0 is the connected server itself. Row 1 shares host a with it but has type 1, and
        // row 2 has another host and type 0.
        ServersList_Models connected = new ServersList_Models("a", "ip", "Dominican Republic", "DO", "c", 3, 0);
        ServersList_Models additional = new ServersList_Models("a", "ip", "Germany", "DE", "c", 3, 1);
        ServersList_Models plain = new ServersList_Models("b", "ip", "Germany", "DE", "c", 3, 0);
        Base_Activity.connectedServersListModels = connected;
        Base_Adapter adapter = new Base_Adapter(context, Arrays.asList(connected, additional, plain));

        View row = adapter.getView(0, null, null);
        // The connected row gets the activeServer colour and, for DO, the dom flag.
        assertEquals(ContextCompat.getColor(context, R.color.activeServer), ((ColorDrawable) row.getBackground()).getColor());
        assertEquals(R.drawable.dom, shadowOf(((ImageView) row.findViewById(R.id.imageFlag)).getDrawable()).getCreatedFromResId());
        // Row 1 must get the additional-server colour even though its host name matches the
        // connected server.
        assertEquals(ContextCompat.getColor(context, R.color.additionalServer),
                ((ColorDrawable) adapter.getView(1, null, null).getBackground()).getColor());
        // A plain row gets no background at all.
        assertNull(adapter.getView(2, null, null).getBackground());
    }

    @Test
    public void bookmarksListDeletesAndOpensServers() {
        // DE and then JP are bookmarked, so the list shows them in that insertion order.
        vpn("DE").findViewById(R.id.vpnBookmark).performClick();
        vpn("JP").findViewById(R.id.vpnBookmark).performClick();
        MainActivity home = home().get();
        tap(home.findViewById(R.id.menu_recycler), 1);
        Faviout_Activity bookmarks = follow(home, Faviout_Activity.class);
        RecyclerView list = bookmarks.findViewById(R.id.bookmarksList);
        assertEquals(Arrays.asList("de1.example.net", "jp1.example.net"), texts(list, R.id.bookmarkHostName));

        // Deleting row 0 removes it from both the list and the bookmarks table.
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.bookmarkDelete).performClick();
        idle();
        assertEquals(Collections.singletonList("jp1.example.net"), texts(list, R.id.bookmarkHostName));
        assertEquals(1, Base_Activity.faviourtsDb.getBookmarks().size());

        // Tapping the remaining row opens the VPN screen with jp1 as its server extra.
        list.getLayoutManager().findViewByPosition(0).performClick();
        ServersList_Models opened = shadowOf(bookmarks).getNextStartedActivity().getParcelableExtra(SERVER);
        assertEquals("jp1.example.net", opened.getHostName());
    }

    @Test
    public void settingsHoldTheSpeedTestAddress() {
        MainActivity home = home().get();
        // Tile 3 opens settings, whose speed-test field starts with the address from the string
        // resource.
        tap(home.findViewById(R.id.menu_recycler), 3);
        Preference_Activity settings = follow(home, Preference_Activity.class);
        EditTextPreference address = (EditTextPreference) settings.findPreference("speed_test_url");
        assertEquals(settings.getString(R.string.speed_test_url), address.getText());
    }

    @Test
    public void speedTestShowsSpeedOrError() throws Exception {
        // Port 0 takes a free port. /file serves 1 MiB, while /missing has no handler, so the
        // server answers 404 and the activity must show its error text.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/file", exchange -> {
            exchange.sendResponseHeaders(200, 1 << 20);
            exchange.getResponseBody().write(new byte[1 << 20]);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            MainActivity home = home().get();
            tap(home.findViewById(R.id.menu_recycler), 2);
            InternetSpeed_Testing_Activity speed = follow(home, InternetSpeed_Testing_Activity.class);
            assertTrue(speedTest(speed, base + "/file").matches("\\d+\\.\\d\\d Mbit/s"));
            assertEquals(speed.getString(R.string.speed_error), speedTest(speed, base + "/missing"));
        } finally {
            // This stops the server even when an assertion fails.
            server.stop(0);
        }
    }

    private static String speedTest(Activity speed, String address) throws InterruptedException {
        // commit writes synchronously, so the click below already reads the new address.
        PreferenceManager.getDefaultSharedPreferences(speed).edit().putString("speed_test_url", address).commit();
        TextView result = speed.findViewById(R.id.speedResult);
        // The text is cleared so the poll can tell when the background thread has posted a result.
        result.setText("");
        speed.findViewById(R.id.speedStart).performClick();
        // Polls for up to 200 × 50 ms = 10 s, idling the looper each time so the posted
        // runOnUiThread update actually runs.
        for (int i = 0; i < 200 && result.getText().length() == 0; i++) {
            Thread.sleep(50);
            idle();
        }
        return result.getText().toString();
    }
}
