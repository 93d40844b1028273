/*
 * Round-trip tests of the generated Parcelable wrappers for ConfigureData and its Entry. An object
 * parsed from JSON is written to a Parcel, read back through CREATOR and serialized again. The
 * result must match the original JSON character for character.
 */
package com.hs.extra.models;

import android.os.Parcel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ConfigureDataParcelTest {

    // Writes nulls out, so null and empty lists differ.
    private final Gson gson = new GsonBuilder().serializeNulls().create();

    @Test
    public void configurationSurvivesAParcel() {
        // The input covers the awkward cases: a null tile in a list, a null popup_url, an empty
        // carousel, a null string inside no_history and a null hamburger. The wrapper must
        // therefore keep nulls and empty lists apart. The keys must also appear in the order Gson
        // writes them, or the string comparison fails.
        String json = "{\"tiles\":[{\"image\":\"i.png\",\"link\":\"nelly://favorites\",\"title\":\"Fav\"},null],"
                + "\"barcode_url\":\"https://shop.example/scan\",\"popup_url\":null,\"carousel\":[],"
                + "\"no_history\":[\"hidden.example\",null],\"hamburger\":null}";
        ConfigureData data = gson.fromJson(json, ConfigureData.class);

        Parcel parcel = Parcel.obtain();
        new ConfigureData$$Parcelable(data).writeToParcel(parcel, 0);
        // Rewinds the parcel, since reads start at the current position, which sits at the end
        // after writing.
        parcel.setDataPosition(0);
        assertEquals(json, gson.toJson(ConfigureData$$Parcelable.CREATOR.createFromParcel(parcel).getParcel()));
    }

    @Test
    public void entryAndNullSurviveAParcel() {
        ConfigureData.Entry entry = gson.fromJson("{\"image\":\"i.png\",\"link\":\"mailto:a@b.example\"}", ConfigureData.Entry.class);
        Parcel parcel = Parcel.obtain();
        new ConfigureData$Entry$$Parcelable(entry).writeToParcel(parcel, 0);
        // A null Entry and a null ConfigureData follow the real entry. Reading back in the same
        // order must give the entry and then two nulls.
        new ConfigureData$Entry$$Parcelable((ConfigureData.Entry) null).writeToParcel(parcel, 0);
        new ConfigureData$$Parcelable((ConfigureData) null).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);

        assertEquals(gson.toJson(entry),
                gson.toJson(ConfigureData$Entry$$Parcelable.CREATOR.createFromParcel(parcel).getParcel()));
        assertNull(ConfigureData$Entry$$Parcelable.CREATOR.createFromParcel(parcel).getParcel());
        assertNull(ConfigureData$$Parcelable.CREATOR.createFromParcel(parcel).getParcel());
    }
}
