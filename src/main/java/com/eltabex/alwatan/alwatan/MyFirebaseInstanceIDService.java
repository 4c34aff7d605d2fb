/*
 * Runs when the Firebase instance ID token is refreshed. It saves the new token through
 * UserSessionManager and, if the token is non-empty, sends it to the server in a Volley GET
 * request. The response listener records that the token reached the server. The error listener
 * logs the error and shows a toast.
 */
package com.eltabex.alwatan.alwatan;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    private static final String TAG = "MyFirebaseIIDService";
    UserSessionManager user;
    RequestQueue requestQueue;
    String query = null;
    @Override
    public void onTokenRefresh() {

        // Set before sendRegistrationToServer runs, because the response listener uses this field
        // to record the upload.
        user = new UserSessionManager(this);
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token received");
        // The token is stored even when it is null or empty; only the server call is skipped for
        // those values.
        user.storeToken(refreshedToken);
        if (refreshedToken != null && !refreshedToken.isEmpty() && !refreshedToken.equalsIgnoreCase("")) {
            sendRegistrationToServer(refreshedToken);
        }
    }

    private void sendRegistrationToServer(final String token) {
        Log.d(TAG, " Rowan: 1");

        // Each call builds its own request queue.
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        Log.d(TAG, " Rowan: 2");

        query = getResources().getString(R.string.domain_url_)+getResources().getString(R.string.Token)+"token="+token+"&platform=android";

        StringRequest tokenRequest = new StringRequest(Request.Method.GET, query,
                new Response.Listener<String>()
                {

                    @Override
                    public void onResponse(String response)
                    {
                        Log.d(TAG, " Rowan: 3");

                        // Only a successful response sets this flag. An error leaves it unchanged
                        // and nothing is retried.
                        user.storeTokenonServer(true);

                    }
                },


                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        System.out.println("Error [" + error + "]");
                        Toast.makeText(getApplicationContext(),"No Internet!!!",Toast.LENGTH_LONG).show();
                        Log.d(TAG, " Rowan: 4");
                    }



                }


        ){} ;
        requestQueue.add(tokenRequest);
    }

}
