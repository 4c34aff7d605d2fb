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

import com.eltabex.alwatan.alwatan.Adapters.MainAdapter;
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
 * Endless list of the main feed. Pages are appended to properties_list, which the adapter
 * displays, and a tap opens the item's URL in an external app.
 */
@SuppressLint("NewApi")
public class HomeFragment extends Fragment {

    public static final HomeFragment newInstance() {
        return new HomeFragment();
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
    MainAdapter adapter;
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
        // Inflated without a parent. The fragment manager adds the view to the container.
        View view = inflater.inflate(R.layout.listview_endless_container_layout, null);
        // A fresh request queue is created per view creation and stopped with the view.
        requestQueue = Volley.newRequestQueue(getActivity());
        query = getString(R.string.domain_url_) + getString(R.string.main_);
        rv = view.findViewById(R.id.rv);
        final LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        rv.setLayoutManager(llm);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        adapter = new MainAdapter(getActivity(), properties_list);
        adapter.SetOnItemClickListener(new MainAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String url = properties_list.get(position).geturl();

                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    url = "http://" + url;
                }
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // If no app can handle the URI, startActivity throws ActivityNotFoundException,
                // which is not caught here.
                startActivity(browserIntent);

            }
        });
        rand = new Random();
        // nextInt() spans all ints, so adding 1000000000 can wrap negative. Chosen once and
        // appended to every page URL of this view.
        Random_Value = rand.nextInt()+1000000000;

        rv.setAdapter(adapter);
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                visibleItemCount = llm.getChildCount();
                totalItemCount = llm.getItemCount();
                pastVisiblesItems = llm.findFirstVisibleItemPosition();

                // Met when the last item is visible and no page is loading. Example: 12 items,
                // first visible 8, 4 children gives 8 + 4 >= 12.
                if (loadingMore && (visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                    loadingMore = false;
                    // Incremented first, so the first scroll-driven request is for page 2.
                    page++;
                    tmpQuery = query + "&page=" + page+"&random="+Random_Value;
                    feedProperties(tmpQuery);
                }
            }
        });

        //Endless Scroll
        loadMorePrg = view.findViewById(R.id.prgLoadMore);
        // Page 1 request. loadMorePrg has to be set before this call because feedProperties shows
        // it. A view built again starts over from page 1.
        page = 1;
        properties_list.clear();
        tmpQuery = query + "&page=" + page+"&random="+Random_Value;

        feedProperties(tmpQuery);
        return view;
    }

    /**
     * Makes the progress row visible and queues a GET. Success appends items; an error hides the
     * row without retrying, and the next scroll may load again. The field keeps only the newest
     * request.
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
        // Items parsed before an exception stay in properties_list.
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                Properties properties = JsonParsingUtils.parseProperties(
                        jsonArray.getJSONObject(i), false);
                // Null results from the parser are skipped, and later entries are still processed.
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
            // getActivity() can be null once detached. Exceptions are swallowed and the title
            // stays unchanged.
            getActivity().setTitle("\u0627\u0644\u0635\u0641\u062d\u0629 \u0627\u0644\u0623\u0648\u0644\u0649");
        } catch (Exception e) {

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels the most recent request only. A cancelled request triggers neither listener, so
        // the next scroll may load.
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
