/*
 * Holds the date, title, url and image path of one parsed item, along with the JSON key names used
 * to read them, and makes it Parcelable so it can pass between Android components. The parcel
 * constructor and writeToParcel must keep the same field order, and CREATOR rebuilds instances
 * through that constructor.
 */
package com.eltabex.alwatan.alwatan.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Properties implements Parcelable {

    public static final String TAG_date = "date";
    public static final String TAG_TITLE = "title";
    public static final String TAG_url = "url";
    public static final String TAG_image = "image";
    String date;
    String title;
    String url;
    /**
     * Stays null for urgent items, since the parser does not read an image for them.
     */
    String images_path;

    public static final Creator<Properties> CREATOR = new Creator<Properties>() {
        @Override
        public Properties createFromParcel(Parcel in) {
            return new Properties(in);
        }

        @Override
        public Properties[] newArray(int size) {
            return new Properties[size];
        }
    };

    public String getdate() {
        return this.date;
    }

    public void setdate(String Date) {

        this.date = Date;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String Title) {
        this.title = Title;
    }

    public String geturl() {
        return this.url;
    }

    public void seturl(String Url) {
        this.url = Url;
    }

    public String getImages_path() {
        return this.images_path;
    }

    public void setImages_path(String images_path) {

        this.images_path = images_path;
    }

    public Properties() {

    }

    /**
     * A null written by writeString comes back as null from readString, so an urgent item keeps
     * its null image path after a round trip.
     */
    public Properties(Parcel in) {
        title = in.readString();
        date = in.readString();
        url = in.readString();
        images_path = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // same order as read in Properties(Parcel)
        dest.writeString(title);
        dest.writeString(date);
        dest.writeString(url);
        dest.writeString(images_path);
    }


}
