package com.hs.extra.models;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

/**
 * Wraps a single Entry. Its layout, a -1/1 null marker then image, link and title, matches the
 * per-element layout inside ConfigureData$$Parcelable.
 */
public class ConfigureData$Entry$$Parcelable
    implements Parcelable, ParcelWrapper<com.hs.extra.models.ConfigureData.Entry>
{

    private com.hs.extra.models.ConfigureData.Entry entry$$0;

    public static final Parcelable.Creator<com.hs.extra.models.ConfigureData$Entry$$Parcelable> CREATOR = new Parcelable.Creator<com.hs.extra.models.ConfigureData$Entry$$Parcelable>() {


        public com.hs.extra.models.ConfigureData$Entry$$Parcelable createFromParcel(android.os.Parcel parcel$$19) {
            return new com.hs.extra.models.ConfigureData$Entry$$Parcelable(parcel$$19);
        }

        public com.hs.extra.models.ConfigureData$Entry$$Parcelable[] newArray(int size) {
            return new com.hs.extra.models.ConfigureData$Entry$$Parcelable[size];
        }

    }
    ;

    public ConfigureData$Entry$$Parcelable(android.os.Parcel parcel$$20) {
        com.hs.extra.models.ConfigureData.Entry entry$$2;
        // -1 means a null Entry was written, and anything else means the three strings follow.
        if (parcel$$20 .readInt() == -1) {
            entry$$2 = null;
        } else {
            entry$$2 = readConfigureDataEntry(parcel$$20);
        }
        entry$$0 = entry$$2;
    }

    public ConfigureData$Entry$$Parcelable(com.hs.extra.models.ConfigureData.Entry entry$$3) {
        entry$$0 = entry$$3;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$21, int flags) {
        if (entry$$0 == null) {
            parcel$$21 .writeInt(-1);
        } else {
            parcel$$21 .writeInt(1);
            writeConfigureDataEntry(entry$$0, parcel$$21, flags);
        }
    }

    /**
     * Must read in the same order that writeConfigureDataEntry writes.
     */
    private com.hs.extra.models.ConfigureData.Entry readConfigureDataEntry(android.os.Parcel parcel$$22) {
        com.hs.extra.models.ConfigureData.Entry entry$$1 = new com.hs.extra.models.ConfigureData.Entry();
        entry$$1 .image = parcel$$22 .readString();
        entry$$1 .link = parcel$$22 .readString();
        entry$$1 .title = parcel$$22 .readString();
        return entry$$1;
    }

    /**
     * Keep this order in step with both readers of Entry, here and in ConfigureData$$Parcelable.
     */
    private void writeConfigureDataEntry(com.hs.extra.models.ConfigureData.Entry entry$$4, android.os.Parcel parcel$$23, int flags$$4) {
        parcel$$23 .writeString(entry$$4 .image);
        parcel$$23 .writeString(entry$$4 .link);
        parcel$$23 .writeString(entry$$4 .title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.hs.extra.models.ConfigureData.Entry getParcel() {
        return entry$$0;
    }

}
