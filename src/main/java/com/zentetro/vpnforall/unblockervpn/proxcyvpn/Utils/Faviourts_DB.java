/*
 * SQLite store with two tables of identical layout, servers and bookmarks. The servers table is
 * filled from the bundled CSV in onCreate, which SQLite runs only when the database file is first
 * created, so the CSV is read once per database file. Every read goes through list, which turns
 * each cursor row into a ServersList_Models, and every write goes through insert.
 */
package com.zentetro.vpnforall.unblockervpn.proxcyvpn.Utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zentetro.vpnforall.unblockervpn.proxcyvpn.Adapter_All.Models.ServersList_Models;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The servers, filled once from assets/servers.csv, and the user's bookmarked servers.
 */
public class Faviourts_DB extends SQLiteOpenHelper {
    private static final String SERVERS = "servers";
    private static final String BOOKMARKS = "bookmarks";
    /**
     * Both tables share this layout, so insert and list work on either one; the column order here
     * is the index order that list relies on.
     */
    private static final String COLUMNS = "(hostName TEXT, ip TEXT, countryLong TEXT, countryShort TEXT, city TEXT, quality INTEGER, type INTEGER)";

    private Context context;

    public Faviourts_DB(Context context) {
        // Version 1 with an empty onUpgrade, so onCreate runs only while servers.db does not yet
        // exist.
        super(context, "servers.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + SERVERS + COLUMNS);
        db.execSQL("CREATE TABLE " + BOOKMARKS + COLUMNS);
        // Each line: hostName,ip,countryLong,countryShort,city,quality,type
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("servers.csv")))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Every comma splits, so each line needs at least seven fields with integers in
                // the last two. Otherwise ArrayIndexOutOfBoundsException or NumberFormatException
                // is thrown, and since both are unchecked they escape onCreate.
                String[] f = line.split(",");
                insert(db, SERVERS, new ServersList_Models(f[0], f[1], f[2], f[3], f[4], Integer.parseInt(f[5]), Integer.parseInt(f[6])));
            }
        } catch (IOException e) {
            // The checked IOException is wrapped so it can leave onCreate, whose signature
            // declares none.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public long getCount() {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), SERVERS);
    }

    public List<ServersList_Models> getUniqueCountries() {
        // Groups by code and sorts by it, giving one row per country; for example, codes DE, DO,
        // JP and US come out in that order. The other columns come from whichever row SQLite picks
        // in each group.
        return list(getReadableDatabase().query(SERVERS, null, null, null, "countryShort", null, "countryShort"));
    }

    public List<ServersList_Models> getServersByCountryCode(String code) {
        // The code is bound as a selection argument; a code with no servers gives an empty list.
        return list(getReadableDatabase().query(SERVERS, null, "countryShort = ?", new String[]{code}, null, null, null));
    }

    public ServersList_Models getBestServer() {
        // Highest quality first, limited to one row, and an empty table yields null. Rows with
        // equal quality come in whatever order SQLite returns them.
        List<ServersList_Models> best = list(getReadableDatabase().query(SERVERS, null, null, null, null, null, "quality DESC", "1"));
        return best.isEmpty() ? null : best.get(0);
    }

    public void putBookmark(ServersList_Models server) {
        // There is no uniqueness check, so the same server bookmarked twice is stored twice.
        insert(getWritableDatabase(), BOOKMARKS, server);
    }

    public void delBookmark(ServersList_Models server) {
        // This matches on host name only, so every bookmark row with that name is removed.
        getWritableDatabase().delete(BOOKMARKS, "hostName = ?", new String[]{server.getHostName()});
    }

    public List<ServersList_Models> getBookmarks() {
        return list(getReadableDatabase().query(BOOKMARKS, null, null, null, null, null, null));
    }

    private static void insert(SQLiteDatabase db, String table, ServersList_Models server) {
        ContentValues values = new ContentValues();
        values.put("hostName", server.getHostName());
        values.put("ip", server.getIp());
        values.put("countryLong", server.getCountryLong());
        values.put("countryShort", server.getCountryShort());
        values.put("city", server.getCity());
        values.put("quality", server.getQuality());
        values.put("type", server.getType());
        db.insert(table, null, values);
    }

    private static List<ServersList_Models> list(Cursor cursor) {
        List<ServersList_Models> servers = new ArrayList<>();
        while (cursor.moveToNext()) {
            // Indexes 0 to 6 hold only because every query passes a null column list, which
            // returns all columns in COLUMNS order.
            servers.add(new ServersList_Models(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                    cursor.getString(3), cursor.getString(4), cursor.getInt(5), cursor.getInt(6)));
        }
        // The cursor is closed here after its last row is read, so callers hand over a cursor they
        // do not use again.
        cursor.close();
        return servers;
    }
}
