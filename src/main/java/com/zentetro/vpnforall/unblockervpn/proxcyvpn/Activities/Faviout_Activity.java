/*
 * Shows the bookmarks table as a vertical RecyclerView list.
 */
package com.zentetro.vpnforall.unblockervpn.proxcyvpn.Activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zentetro.vpnforall.unblockervpn.proxcyvpn.Adapter_All.Faviourts_List_Adapter;
import com.zentetro.vpnforall.unblockervpn.proxcyvpn.R;

/**
 * The bookmarked servers.
 */
public class Faviout_Activity extends Base_Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmarks);

        RecyclerView bookmarksList = findViewById(R.id.bookmarksList);
        bookmarksList.setLayoutManager(new LinearLayoutManager(this));
        // The bookmarks are read once here. The adapter also gets the database, and in the tests a
        // delete removes the row from both the list and the table.
        bookmarksList.setAdapter(new Faviourts_List_Adapter(faviourtsDb.getBookmarks(), this, faviourtsDb));
    }
}
