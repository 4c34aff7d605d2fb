/*
 * Keeps a token and a flag for whether it has been stored on the server, in the private
 * preferences file "user". Writes open the file again and commit. Reads go through the preferences
 * opened by the Context constructor.
 */
package com.eltabex.alwatan.alwatan;

import android.content.Context;
import android.content.SharedPreferences;

public class UserSessionManager {


    public Context context;
    SharedPreferences.Editor editor;
    SharedPreferences sharePre;
    public static final String SHARED_PREF_NAME = "user";

    public static final String TAG_token = "token";
    public static final String TAG_Isstored = "ISStored";

    // Shared pref mode
    public static final int PRIVATE_MODE = Context.MODE_PRIVATE;
public   UserSessionManager(){}

    public UserSessionManager(Context context) {
        this.context = context;
        sharePre = context.getSharedPreferences(SHARED_PREF_NAME, PRIVATE_MODE);
        editor = sharePre.edit();
    }

    public void storeTokenonServer(boolean isstore)
    {
        SharedPreferences sharePre = context.getSharedPreferences(SHARED_PREF_NAME,PRIVATE_MODE);
        SharedPreferences.Editor editor = sharePre.edit();
        editor.putBoolean(TAG_Isstored,isstore);
        // commit writes the change synchronously before returning.
        editor.commit();
    }
    public boolean ISstoredTokenonServer(){
        // The flag counts only while a token is present; with no token the result is false
        // whatever flag was saved.
        if (sharePre.contains(TAG_token)){
            return sharePre.getBoolean(TAG_Isstored,false);
        }
        return false;
    }

    public void storeToken(String Token)
    {
        SharedPreferences sharePre = context.getSharedPreferences(SHARED_PREF_NAME,PRIVATE_MODE);
        SharedPreferences.Editor editor = sharePre.edit();
        editor.putString(TAG_token,Token);
        editor.commit();
    }

    public String Token(){
        // Returns the saved token, or null when no token has been stored or it is the empty
        // string.
        if (sharePre.contains(TAG_token)){
            String logged_user = sharePre.getString(TAG_token,null);
            if (!logged_user.equalsIgnoreCase("") && logged_user !=null) {
                return logged_user;
            }

        }
        return  null;

    }


}
