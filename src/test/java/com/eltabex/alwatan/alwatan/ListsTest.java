package com.eltabex.alwatan.alwatan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;
import com.bumptech.glide.request.Request;
import com.eltabex.alwatan.alwatan.Adapters.PagerAdapter;

import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    private MainActivity activity;

    /** Opens the app on first use, brings the pager's page to the front as a swipe does, and returns its list. */
    private Fragment page(int position) {
        if (activity == null) {
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        }
        ViewPager pager = activity.findViewById(R.id.pager);
        pager.setCurrentItem(position);
        shadowOf(activity.getMainLooper()).idle();
        return (Fragment) pager.getAdapter().instantiateItem(pager, position);
    }

    private static String text(RecyclerView rv, int row, int id) {
        return ((TextView) rv.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void theAppOpensOnTheFourListsInOrder() {
        assertTrue(page(3) instanceof EconomicNewsFragment);
        PagerAdapter adapter = (PagerAdapter) ((ViewPager) activity.findViewById(R.id.pager)).getAdapter();
        assertEquals(4, adapter.getCount());
        assertTrue(adapter.getItem(0) instanceof BreakingNewsFragment);
        assertTrue(adapter.getItem(1) instanceof HomeFragment);
        assertTrue(adapter.getItem(2) instanceof PoliticalNewsFragment);
        assertTrue(adapter.getItem(3) instanceof EconomicNewsFragment);
    }

    @Test
    public void breakingNewsShowsUrgentItemsSkipsOneLackingAKeyAndATapOpensNothing() throws Exception {
        try (TestServer server = new TestServer(q -> q.contains("type=urgent") && q.contains("page=1&")
                ? "[{\"title\":\"A\",\"date\":\"d1\",\"url\":\"u1\"},{\"title\":\"B\",\"url\":\"u2\"},"
                + "{\"title\":\"C\",\"date\":\"d3\",\"url\":\"u3\"}]" : "[]")) {
            BreakingNewsFragment list = (BreakingNewsFragment) page(0);
            TestServer.waitUntil(() -> list.rv.getChildCount() == 2);
            assertEquals(2, list.rv.getAdapter().getItemCount());
            assertEquals(" A", text(list.rv, 0, R.id.title));
            assertEquals("d1", text(list.rv, 0, R.id.Time));
            assertEquals(" C", text(list.rv, 1, R.id.title));
            list.rv.getChildAt(0).performClick();
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void frontPageShowsItemsWithImageAndATapOpensTheUrlInABrowser() throws Exception {
        try (TestServer server = new TestServer(q -> q.contains("type=main") && q.contains("page=1&")
                ? "[{\"title\":\"A\",\"date\":\"d1\",\"url\":\"example.com/a\",\"image\":\"http://localhost:18765/a.png\"},"
                + "{\"title\":\"No image\",\"date\":\"d2\",\"url\":\"u2\"},"
                + "{\"title\":\"B\",\"date\":\"d3\",\"url\":\"https://example.com/b\",\"image\":\"http://localhost:18765/b.png\"}]"
                : "[]")) {
            HomeFragment list = (HomeFragment) page(1);
            TestServer.waitUntil(() -> list.rv.getAdapter().getItemCount() == 2);
            assertEquals(" A", text(list.rv, 0, R.id.title));
            assertEquals("d1", text(list.rv, 0, R.id.Time));
            assertEquals(" B", text(list.rv, 1, R.id.title));
            assertTrue(list.rv.getChildAt(0).findViewById(R.id.thumb).getTag() instanceof Request);

            list.rv.getChildAt(0).performClick();
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals("http://example.com/a", opened.getDataString());
            list.rv.getChildAt(1).performClick();
            assertEquals("https://example.com/b", shadowOf(activity).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void withNoServerTheProgressRowHidesAndTheListStaysEmpty() throws Exception {
        BreakingNewsFragment list = (BreakingNewsFragment) page(0);
        View progress = list.getView().findViewById(R.id.prgLoadMore);
        TestServer.waitUntil(() -> progress.getVisibility() == View.GONE);
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(0, list.rv.getAdapter().getItemCount());
    }

    @Test
    public void videosAndEconomyLoadTheirOwnCategoryOnTheNextPage() throws Exception {
        try (TestServer server = new TestServer(q -> !q.contains("type=news") ? "[]"
                : q.contains("page=1&") ? TestServer.items("first", 10)
                : q.contains("page=2&") ? TestServer.items("second", 2) : "[]")) {
            PoliticalNewsFragment videos = (PoliticalNewsFragment) page(2);
            TestServer.waitUntil(() -> videos.rv.getAdapter().getItemCount() == 10);
            videos.rv.scrollToPosition(9);
            TestServer.waitUntil(() -> videos.rv.getAdapter().getItemCount() == 12);
            assertTrue(server.queries.stream().anyMatch(q -> q.contains("type=news&page=2&cat=9&")));
            assertEquals("second2", videos.properties_list.get(11).getTitle());

            EconomicNewsFragment economy = (EconomicNewsFragment) page(3);
            TestServer.waitUntil(() -> economy.rv.getAdapter().getItemCount() == 10);
            economy.rv.scrollToPosition(9);
            TestServer.waitUntil(() -> economy.rv.getAdapter().getItemCount() == 12);
            assertTrue(server.queries.stream().anyMatch(q -> q.contains("type=news&page=2&cat=6&")));
        }
    }

    @Test
    public void scrollingAtTheEndAsksForTheNextPageOnceUntilItArrives() throws Exception {
        try (TestServer server = new TestServer(q -> !q.contains("type=urgent") ? "[]"
                : q.contains("page=1&") ? TestServer.items("first", 30)
                : q.contains("page=2&") ? TestServer.items("second", 30) : "[]")) {
            BreakingNewsFragment list = (BreakingNewsFragment) page(0);
            TestServer.waitUntil(() -> list.rv.getAdapter().getItemCount() == 30);
            for (int i = 0; i < 5; i++) {
                list.rv.scrollBy(0, 100000);
                list.rv.scrollBy(0, -1);
            }
            Thread.sleep(500);
            assertEquals("[1, 2]", urgentPages(server));

            TestServer.waitUntil(() -> list.rv.getAdapter().getItemCount() == 60);
            list.rv.scrollBy(0, 100000);
            TestServer.waitUntil(() -> urgentPages(server).equals("[1, 2, 3]"));
            assertEquals("[1, 2, 3]", urgentPages(server));
        }
    }

    private static String urgentPages(TestServer server) {
        return server.queries.stream().filter(q -> q.contains("type=urgent"))
                .map(q -> q.replaceAll(".*page=(\\d+).*", "$1")).collect(Collectors.toList()).toString();
    }

    @Test
    public void aListWhoseViewIsBuiltAgainShowsItsFirstPageOnceAndStopsTheOldQueue() throws Exception {
        try (TestServer server = new TestServer(q -> q.contains("cat=9") && q.contains("page=1&")
                ? TestServer.items("first", 10) : "[]")) {
            PoliticalNewsFragment videos = (PoliticalNewsFragment) page(2);
            TestServer.waitUntil(() -> videos.rv.getAdapter().getItemCount() == 10);
            long dispatchers = dispatchers();
            activity.getSupportFragmentManager().beginTransaction().detach(videos).commitNow();
            activity.getSupportFragmentManager().beginTransaction().attach(videos).commitNow();
            TestServer.waitUntil(() -> videos.loadMorePrg.getVisibility() == View.GONE && dispatchers() == dispatchers);
            assertEquals(10, videos.rv.getAdapter().getItemCount());
            assertEquals("first10", videos.properties_list.get(9).getTitle());
            assertEquals(dispatchers, dispatchers());
        }
    }

    private static long dispatchers() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }
}
