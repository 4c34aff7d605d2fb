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
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;

/**
 * Endless list of news items: loads page 1 on view creation, then requests the next page whenever
 * the list is scrolled to its end.
 */
@SuppressLint("NewApi")
public class PoliticalNewsFragment extends Fragment {


    RecyclerView rv;
    NewsAdapter adapter;
    ArrayList<Properties> properties_list = new ArrayList<>();
    String TAG = "EstateFragment";
    LinearLayout loadMorePrg;
    int visibleItemCount, totalItemCount, pastVisiblesItems;
    String query = null;
    String tmpQuery = null;
    int page = 1;
    boolean loadingMore = true;
    RequestQueue requestQueue;
    JsonArrayRequest feedProperties;
    Random rand;
    int Random_Value;

    public PoliticalNewsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    public static final PoliticalNewsFragment newInstance() {
        return new PoliticalNewsFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.listview_endless_container_layout, null);
          // The queue and the query base must exist before the first feedProperties call below.
          // The queue is stopped with the view.
          requestQueue = Volley.newRequestQueue(getActivity());
        query = getResources().getString(R.string.domain_url_) + getResources().getString(R.string.news);
        rv = view.findViewById(R.id.rv);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        rv.setLayoutManager(llm);
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        adapter = new NewsAdapter(getActivity(), properties_list);
        adapter.SetOnItemClickListener(new NewsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // position indexes the same list the adapter shows, so both stay in step as pages
                // are appended.
                String url = properties_list.get(position).geturl();

                if (!url.startsWith("http://") && !url.startsWith("https://"))
                    url = "http://" + url;

                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(browserIntent);
            }
        });

        rand = new Random();
        // Fixed for the fragment's lifetime, so every page request carries the same random value.
        Random_Value = rand.nextInt() + 1000000000;
        rv.setAdapter(adapter);
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = llm.getChildCount();
                totalItemCount = llm.getItemCount();
                pastVisiblesItems = llm.findFirstVisibleItemPosition();

                // True when the last visible row is at or past the last item and no page is
                // loading; each time it fires, page grows by one and another request is queued.
                if (loadingMore && (visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                    loadingMore = false;
                    page++;
                    // For page 2 this yields query + "&page=2&cat=9&random=" followed by
                    // Random_Value.
                    tmpQuery = query + "&page=" + page + "&cat=9&random=" + Random_Value;
                    feedProperties(tmpQuery);
                }
            }
        });
        // Must be found before the first feedProperties call, which makes it visible.
        loadMorePrg = view.findViewById(R.id.prgLoadMore);

        // A view built again starts over from page 1.
        page = 1;
        properties_list.clear();
        tmpQuery = query + "&page=" + page + "&cat=9&random=" + Random_Value;
        feedProperties(tmpQuery);

        return view;
    }

    /**
     * Shows the progress row and queues a request. Only the latest request is kept in the field,
     * so onStop can cancel just that one. The progress row is hidden again on success or error,
     * and the next scroll may load again.
     */
    public void feedProperties(String tmpQuery) {
        loadMorePrg.setVisibility(View.VISIBLE);

        feedProperties = new JsonArrayRequest(tmpQuery,
                new com.android.volley.Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        parseAndAppend(response);

                    }
                }, new com.android.volley.Response.ErrorListener() {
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
     * Appends each parsed item in response order and skips items parsed as null. If an exception
     * occurs, the loop stops, items already added stay in the list, and the progress row is still
     * hidden.
     */
    private void parseAndAppend(JSONArray response) {
        try {
            for (int i = 0; i < response.length(); i++) {
                Properties properties = JsonParsingUtils.parseProperties(response.getJSONObject(i), false);
                if (properties == null) {
                    loadingMore = false;
                } else {
                    properties_list.add(properties);
                }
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
            // Any exception here is ignored so setting the title never breaks onResume.
            getActivity().setTitle("فيديوهات");
        } catch (Exception e) {
        }
    }

    @Override
    public void onStop() {

        super.onStop();
        // A cancelled request delivers no callback, so the next scroll may load.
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
