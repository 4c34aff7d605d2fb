/*
 * Turns one JSON object into a Properties model, reading title, date and url and, unless the item
 * is flagged urgent, the image path.
 */
package com.eltabex.alwatan.alwatan.business;

import android.util.Log;

import com.eltabex.alwatan.alwatan.models.Properties;

import org.json.JSONObject;

public class JsonParsingUtils {

    public final static String TAG = "PARSER PROPERTIES TAG";

    public static Properties parseProperties(JSONObject jsonObj, boolean parseurgent) {

        Properties properties = new Properties();
        try {
            properties.setTitle(jsonObj.getString(Properties.TAG_TITLE));
            properties.setdate(jsonObj.getString(Properties.TAG_date));
            properties.seturl(jsonObj.getString(Properties.TAG_url));
            // urgent items carry no image
            if (!parseurgent)
                properties.setImages_path(jsonObj.getString(Properties.TAG_image));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "error when parsing json properties");
            // Any failure, such as a missing key that getString rejects, discards the partly
            // filled object, so callers get null and must check for it.
            properties = null;
        }

        return properties;
    }


}
