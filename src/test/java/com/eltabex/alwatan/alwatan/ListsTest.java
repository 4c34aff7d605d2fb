package com.eltabex.alwatan.alwatan;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    @Test
    public void frontPageShowsTheItemsOfTheServer() throws Exception {
        try (TestServer server = new TestServer(q -> q.contains("type=main")
                ? "[{\"title\":\"One\",\"date\":\"2026-01-01\",\"url\":\"example.com/1\",\"image\":\"http://localhost:18765/images/a.png\"}]"
                : "[]")) {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().getFragments().get(1);
            TestServer.waitUntil(() -> home.rv.getChildCount() == 1);
            RecyclerView.ViewHolder row = home.rv.findViewHolderForAdapterPosition(0);
            assertEquals(" One", ((TextView) row.itemView.findViewById(R.id.title)).getText().toString());
        }
    }
}
