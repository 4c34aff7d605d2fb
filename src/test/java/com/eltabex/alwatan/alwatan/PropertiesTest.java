package com.eltabex.alwatan.alwatan;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.eltabex.alwatan.alwatan.models.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PropertiesTest {

    @Test
    public void aNewsItemComesBackFromAParcelWithItsFields() {
        Properties item = new Properties();
        item.setTitle("title");
        item.setdate("date");
        item.seturl("url");
        item.setImages_path("image");
        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Properties back = Properties.CREATOR.createFromParcel(parcel);
        assertEquals("title", back.getTitle());
        assertEquals("date", back.getdate());
        assertEquals("url", back.geturl());
        assertEquals("image", back.getImages_path());
    }
}
