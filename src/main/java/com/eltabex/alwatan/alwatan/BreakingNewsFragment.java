package com.eltabex.alwatan.alwatan;

import android.annotation.SuppressLint;
import android.app.Activity;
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

import com.eltabex.alwatan.alwatan.Adapters.BreakingNewsAdapter;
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
 * Endless list of breaking-news items. Each page fetched from the server is appended to
 * properties_list, and the adapter displays that same list.
 */
@SuppressLint("NewApi")
public class BreakingNewsFragment extends Fragment {

    public static final BreakingNewsFragment newInstance() {
        return new BreakingNewsFragment();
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
    BreakingNewsAdapter adapter;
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
        // Inflated without a parent. The fragment manager adds the returned view to the container.
        View view = inflater.inflate(R.layout.listview_endless_container_layout, null);
        // A new request queue is created each time the view is built, and stopped with it.
        requestQueue = Volley.newRequestQueue(getActivity());
        query = getString(R.string.domain_url_) + getString(R.string.urgent);
        rv = view.findViewById(R.id.rv);
        final LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        rv.setLayoutManager(llm);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        adapter = new BreakingNewsAdapter(getActivity(), properties_list);
        adapter.SetOnItemClickListener(new BreakingNewsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes properties_list, which the adapter shares. In this list a
                // tap only logs the item's URL and opens nothing.
                String url = properties_list.get(position).geturl();
                Log.d("URL", url);


            }
        });
        rand = new Random();
        // nextInt() covers the whole int range, so the sum can wrap past Integer.MAX_VALUE and
        // become negative. The value is picked once per view and sent with every page as random=.
        Random_Value = rand.nextInt()+1000000000;

        rv.setAdapter(adapter);
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                visibleItemCount = llm.getChildCount();
                totalItemCount = llm.getItemCount();
                pastVisiblesItems = llm.findFirstVisibleItemPosition();

                // This is true once the last item is on screen and no page is loading. Example: 20
                // items, first visible position 16 and 4 children shown gives 16 + 4 >= 20.
                if (loadingMore && (visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                    loadingMore = false;
                    page++;
                    // page is incremented before the URL is built, so the first scroll-triggered
                    // request asks for page 2.
                    tmpQuery = query + "&page=" + page+"&random="+Random_Value;
                    feedProperties(tmpQuery);
                }
            }
        });

        //Endless Scroll
        loadMorePrg = view.findViewById(R.id.prgLoadMore);
        // Initial request for page 1. loadMorePrg has to be looked up before this call, because
        // feedProperties shows it. A view built again starts over from page 1.
        page = 1;
        properties_list.clear();
        tmpQuery = query + "&page=" + page +"&random="+Random_Value;

        feedProperties(tmpQuery);
        return view;
    }

    /**
     * Queues a GET for tmpQuery and shows the progress row. On success the array is appended; on
     * failure the progress row is hidden and the next scroll may load again, with no retry. The
     * latest request is kept in the field so onStop can cancel it.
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
        // If reading the array throws, items added before the failing entry stay in the list.
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                Properties properties = JsonParsingUtils.parseProperties(
                        jsonArray.getJSONObject(i), true);
                // Entries the parser returns as null are skipped, and the rest of the page is
                // still added.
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
            // getActivity() can be null when the fragment is detached. Any exception here is
            // ignored and the title is left as it was.
            getActivity().setTitle("\u0623\u062e\u0628\u0627\u0631 \u0639\u0627\u062c\u0644\u0629");
        } catch (Exception e) {

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only the most recent request is cancelled, because each feedProperties call overwrites
        // the field. A cancelled request delivers neither callback, so the next scroll may load.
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
