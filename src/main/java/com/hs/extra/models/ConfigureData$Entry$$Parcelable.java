/*
 * Wraps a single ConfigureData.Entry for parceling, using the same layout as the entries inside a
 * ConfigureData parcel: a -1 or 1 marker, then image, link and title as strings. The Parcel
 * constructor, called by CREATOR, reads the marker and the fields in the order writeToParcel
 * writes them. getParcel returns the wrapped entry or null.
 */
package com.hs.extra.models;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class ConfigureData$Entry$$Parcelable
    implements Parcelable, ParcelWrapper<com.hs.extra.models.ConfigureData.Entry>
{

    private com.hs.extra.models.ConfigureData.Entry mEntry;

    /**
     * The platform looks up this static field to rebuild the wrapper, and it delegates to the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<com.hs.extra.models.ConfigureData$Entry$$Parcelable> CREATOR = new Parcelable.Creator<com.hs.extra.models.ConfigureData$Entry$$Parcelable>() {


        public com.hs.extra.models.ConfigureData$Entry$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new com.hs.extra.models.ConfigureData$Entry$$Parcelable(parcel);
        }

        public com.hs.extra.models.ConfigureData$Entry$$Parcelable[] newArray(int size) {
            return new com.hs.extra.models.ConfigureData$Entry$$Parcelable[size];
        }

    }
    ;

    public ConfigureData$Entry$$Parcelable(android.os.Parcel parcel) {
        // -1 is the null marker written by writeToParcel; any other value means the three strings
        // follow.
        if (parcel.readInt() == -1) {
            mEntry = null;
        } else {
            mEntry = readConfigureDataEntry(parcel);
        }
    }

    public ConfigureData$Entry$$Parcelable(com.hs.extra.models.ConfigureData.Entry entry) {
        mEntry = entry;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        if (mEntry == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeConfigureDataEntry(mEntry, parcel, flags);
        }
    }

    /**
     * Keeps the same field order as writeConfigureDataEntry below, which is also the entry layout
     * used inside ConfigureData$$Parcelable. If the two orders differ, title and link are swapped
     * or misread.
     */
    private com.hs.extra.models.ConfigureData.Entry readConfigureDataEntry(android.os.Parcel parcel) {
        com.hs.extra.models.ConfigureData.Entry entry = new com.hs.extra.models.ConfigureData.Entry();
        entry.image = parcel.readString();
        entry.link = parcel.readString();
        entry.title = parcel.readString();
        return entry;
    }

    /**
     * The caller writes the marker; this writes only the strings. flags is not used.
     */
    private void writeConfigureDataEntry(com.hs.extra.models.ConfigureData.Entry entry, android.os.Parcel parcel, int flags) {
        parcel.writeString(entry.image);
        parcel.writeString(entry.link);
        parcel.writeString(entry.title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.hs.extra.models.ConfigureData.Entry getParcel() {
        return mEntry;
    }

}
