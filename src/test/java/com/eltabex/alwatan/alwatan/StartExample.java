package com.eltabex.alwatan.alwatan;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, not a test: launches the app under its host (Robolectric) against the news server
 * (java stubs/server/NewsServer.java), brings each page to the front and prints what it shows,
 * then delivers one push-token refresh as the push service would.
 * Run by name: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.pager);
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page);
            Fragment list = (Fragment) pager.getAdapter().instantiateItem(pager, page);
            RecyclerView rv = list.getView().findViewById(R.id.rv);
            View progress = list.getView().findViewById(R.id.prgLoadMore);
            TestServer.waitUntil(() -> progress.getVisibility() == View.GONE && rv.getChildCount() > 0
                    && !thumbnailMissing(rv));
            System.out.println("Page " + page + " (" + list.getClass().getSimpleName() + "), title: " + activity.getTitle());
            for (int i = 0; i < rv.getChildCount(); i++) {
                View row = rv.getChildAt(i);
                ImageView thumb = row.findViewById(R.id.thumb);
                System.out.println("  " + ((TextView) row.findViewById(R.id.title)).getText().toString().trim()
                        + " | " + ((TextView) row.findViewById(R.id.Time)).getText()
                        + (thumb == null ? "" : " | thumbnail shown: " + (thumb.getDrawable() != null)));
            }
        }

        MyFirebaseInstanceIDService service = Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get();
        service.onTokenRefresh();
        UserSessionManager user = new UserSessionManager(service);
        TestServer.waitUntil(user::ISstoredTokenonServer);
        System.out.println("Token stored: " + user.Token() + ", stored on server: " + user.ISstoredTokenonServer());
    }

    private static boolean thumbnailMissing(RecyclerView rv) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            ImageView thumb = rv.getChildAt(i).findViewById(R.id.thumb);
            if (thumb != null && thumb.getDrawable() == null) {
                return true;
            }
        }
        return false;
    }
}
