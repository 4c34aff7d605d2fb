package com.eltabex.alwatan.alwatan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.eltabex.alwatan.alwatan.Adapters.NewsAdapter;
import com.eltabex.alwatan.alwatan.business.JsonParsingUtils;
import com.eltabex.alwatan.alwatan.models.Properties;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;

/**
 * Endless list of economic news. Pages are appended to properties_list, which the adapter shows,
 * and tapping an item opens its URL externally.
 */
@SuppressLint("NewApi")
public class EconomicNewsFragment extends Fragment {

    public static final EconomicNewsFragment newInstance() {
        return new EconomicNewsFragment();
    }

    ArrayList<Properties> properties_list = new ArrayList<Properties>();
    /**
     * Volley Implementation
     */
    RequestQueue requestQueue;
    String TAG = "EstateFragment";

    String query = null;
    String tmpQuery = null;
    int page = 1;
    boolean loadingMore = true;
    int visibleItemCount, totalItemCount, pastVisiblesItems;
    NewsAdapter adapter;
    RecyclerView rv;
    LinearLayout loadMorePrg;
    JsonArrayRequest feedProperties;
    int Random_Value;
    Random rand;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // No parent is passed. The fragment manager attaches the returned view to the container.
        View view = inflater.inflate(R.layout.listview_endless_container_layout, null);
        // Each view creation builds its own request queue, stopped with the view.
        requestQueue = Volley.newRequestQueue(getActivity());
        query = getString(R.string.domain_url_) + getString(R.string.news);
        rv = view.findViewById(R.id.rv);
        final LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        rv.setLayoutManager(llm);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        adapter = new NewsAdapter(getActivity(), properties_list);
        adapter.SetOnItemClickListener(new NewsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String url = properties_list.get(position).geturl();
                Log.d("URL", url);

                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    url = "http://" + url;
                }
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // startActivity throws ActivityNotFoundException if no installed app handles the
                // URI, and nothing here catches it.
                startActivity(browserIntent);

            }
        });
        rand = new Random();
        // The sum can wrap to a negative int because nextInt() spans the full range. The value is
        // fixed for this view and reused on every page request.
        Random_Value = rand.nextInt()+1000000000;

        rv.setAdapter(adapter);
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                visibleItemCount = llm.getChildCount();
                totalItemCount = llm.getItemCount();
                pastVisiblesItems = llm.findFirstVisibleItemPosition();

                // This fires when the last item becomes visible and no page is loading. Example:
                // 30 items, first visible 25, 5 children gives 25 + 5 >= 30.
                if (loadingMore && (visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                    loadingMore = false;
                    // Increment before building the URL, so scrolling requests start at page 2.
                    page++;
                    tmpQuery = query + "&page=" + page + "&cat=6&random="+Random_Value;
                    feedProperties(tmpQuery);
                }
            }
        });

        //Endless Scroll
        loadMorePrg = view.findViewById(R.id.prgLoadMore);
        // First page request. loadMorePrg must already be found, since feedProperties makes it
        // visible. A view built again starts over from page 1.
        page = 1;
        properties_list.clear();
        tmpQuery = query + "&page=" + page + "&cat=6&random="+Random_Value;

        feedProperties(tmpQuery);
        return view;
    }

    /**
     * Shows the progress row and queues a GET. A response appends items; an error hides the row,
     * and the next scroll may load again. The field holds the latest request for onStop.
     */
    public void feedProperties(String tmpQuery) {

        loadMorePrg.setVisibility(View.VISIBLE);
        //Endless ListView

        feedProperties = new JsonArrayRequest(tmpQuery,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        parseAndAppend(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                loadMorePrg.setVisibility(View.GONE);
                loadingMore = true;
            }
        });
        requestQueue.add(feedProperties);
    }

    /**
     * Helper method that updates the current adapter with newly retrieved properties from the volley
     * JSON request.
     *
     */
    private void parseAndAppend(JSONArray jsonArray) {
        // A JSON error stops the loop, but entries added before it remain in the list.
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                Properties properties = JsonParsingUtils.parseProperties(
                        jsonArray.getJSONObject(i), false);
                // A null from the parser skips that entry only.
                if (properties == null) {
                    loadingMore = false;
                    continue;
                }
                properties_list.add(properties);
            }
            loadingMore = true;
            adapter.notifyDataSetChanged();
            Log.i("feedProperties", properties_list.size() + "");

            loadMorePrg.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            loadingMore = true;
            adapter.notifyDataSetChanged();
            loadMorePrg.setVisibility(View.GONE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Guarded because getActivity() may return null after detaching. Failures are ignored.
            getActivity().setTitle("\u0627\u0644\u0627\u0642\u062a\u0635\u0627\u062f\u064a\u0629");
        } catch (Exception e) {

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels only the request stored last. After cancel, Volley delivers no response or error
        // for it, so the next scroll may load.
        feedProperties.cancel();
        loadingMore = true;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view's request queue goes with it; onCreateView makes a new one.
        requestQueue.stop();
    }
}
