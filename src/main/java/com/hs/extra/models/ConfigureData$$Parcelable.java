/*
 * Converts a ConfigureData object to and from an Android Parcel by wrapping it, and the CREATOR
 * rebuilds the wrapper on the receiving side. writeToParcel first writes a presence marker (-1 for
 * null, otherwise 1), then writeConfigureData writes every field in a fixed order. The Parcel
 * constructor reads the marker, and readConfigureData reads the same fields in the same order.
 * Lists are written as their size followed by their elements, with -1 standing for a null list,
 * and each Entry in a list has its own -1/1 marker before its three strings. getParcel returns the
 * wrapped object.
 */
package com.hs.extra.models;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class ConfigureData$$Parcelable
    implements Parcelable, ParcelWrapper<com.hs.extra.models.ConfigureData>
{

    /**
     * The wrapped model. It may be null, and a null is written as a -1 marker rather than left
     * out.
     */
    private com.hs.extra.models.ConfigureData mConfigureData;

    /**
     * The Parcelable contract requires this static field. The platform uses it to rebuild a
     * wrapper from a parcel, and it delegates to the Parcel constructor.
     */
    public static final android.os.Parcelable.Creator<com.hs.extra.models.ConfigureData$$Parcelable> CREATOR = new android.os.Parcelable.Creator<com.hs.extra.models.ConfigureData$$Parcelable>() {


        public com.hs.extra.models.ConfigureData$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new com.hs.extra.models.ConfigureData$$Parcelable(parcel);
        }

        public com.hs.extra.models.ConfigureData$$Parcelable[] newArray(int size) {
            return new com.hs.extra.models.ConfigureData$$Parcelable[size];
        }

    }
    ;

    public ConfigureData$$Parcelable(android.os.Parcel parcel) {
        // Reads the marker written by writeToParcel. Only -1 means null; any other value goes on
        // to read the fields.
        if (parcel.readInt() == -1) {
            mConfigureData = null;
        } else {
            mConfigureData = readConfigureData(parcel);
        }
    }

    /**
     * Keeps a reference to the given object without copying it, so changes made to it before
     * writeToParcel appear in the parcel.
     */
    public ConfigureData$$Parcelable(com.hs.extra.models.ConfigureData configureData) {
        mConfigureData = configureData;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        if (mConfigureData == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeConfigureData(mConfigureData, parcel, flags);
        }
    }

    /**
     * Reads fields in exactly the order writeConfigureData writes them: tiles, barcode_url,
     * popup_url, carousel, no_history, hamburger. If either method changes its order without the
     * other, each later read takes the wrong bytes.
     */
    private com.hs.extra.models.ConfigureData readConfigureData(android.os.Parcel parcel) {
        java.util.ArrayList<ConfigureData.Entry> carousel;
        java.util.ArrayList<ConfigureData.Entry> tiles;
        java.util.List<String> noHistory;
        java.util.List<ConfigureData.Entry> hamburger;
        com.hs.extra.models.ConfigureData configureData = new com.hs.extra.models.ConfigureData();
        int tilesSize = parcel.readInt();
        // A negative size means the list was null. A size of 0 gives an empty list, so null and
        // empty lists stay distinct after a round trip.
        if (tilesSize < 0) {
            tiles = null;
        } else {
            tiles = new java.util.ArrayList<ConfigureData.Entry>();
            for (int i = 0; i <tilesSize; i++ ) {
                com.hs.extra.models.ConfigureData.Entry entry;
                // Each element has its own marker, so null elements survive. For example, a list
                // [a, null] is read as size 2, then 1 and a's three strings, then -1.
                if (parcel.readInt() == -1) {
                    entry = null;
                } else {
                    entry = readConfigureDataEntry(parcel);
                }
                tiles.add(entry);
            }
        }
        configureData.tiles = tiles;
        configureData.barcode_url = parcel.readString();
        configureData.popup_url = parcel.readString();
        int carouselSize = parcel.readInt();
        if (carouselSize < 0) {
            carousel = null;
        } else {
            carousel = new java.util.ArrayList<ConfigureData.Entry>();
            for (int i = 0; i <carouselSize; i++ ) {
                com.hs.extra.models.ConfigureData.Entry entry;
                if (parcel.readInt() == -1) {
                    entry = null;
                } else {
                    entry = readConfigureDataEntry(parcel);
                }
                carousel.add(entry);
            }
        }
        configureData.carousel = carousel;
        int noHistorySize = parcel.readInt();
        if (noHistorySize < 0) {
            noHistory = null;
        } else {
            noHistory = new java.util.ArrayList<String>();
            for (int i = 0; i <noHistorySize; i++ ) {
                // URL strings have no marker of their own, because Parcel.readString returns null
                // for a string written as null.
                String url;
                url = parcel.readString();
                noHistory.add(url);
            }
        }
        configureData.no_history = noHistory;
        int hamburgerSize = parcel.readInt();
        if (hamburgerSize < 0) {
            hamburger = null;
        } else {
            hamburger = new java.util.ArrayList<ConfigureData.Entry>();
            for (int i = 0; i <hamburgerSize; i++ ) {
                com.hs.extra.models.ConfigureData.Entry entry;
                if (parcel.readInt() == -1) {
                    entry = null;
                } else {
                    entry = readConfigureDataEntry(parcel);
                }
                hamburger.add(entry);
            }
        }
        configureData.hamburger = hamburger;
        return configureData;
    }

    /**
     * Reads image, link and title in the order writeConfigureDataEntry writes them. The caller has
     * already read the marker for this entry.
     */
    private com.hs.extra.models.ConfigureData.Entry readConfigureDataEntry(android.os.Parcel parcel) {
        com.hs.extra.models.ConfigureData.Entry entry = new com.hs.extra.models.ConfigureData.Entry();
        entry.image = parcel.readString();
        entry.link = parcel.readString();
        entry.title = parcel.readString();
        return entry;
    }

    /**
     * The reverse of readConfigureData. Each list's size is written before its elements so the
     * reader knows how many to read.
     */
    private void writeConfigureData(com.hs.extra.models.ConfigureData configureData, android.os.Parcel parcel, int flags) {
        if (configureData.tiles == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(configureData.tiles.size());
            for (com.hs.extra.models.ConfigureData.Entry entry : configureData.tiles) {
                if (entry == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    writeConfigureDataEntry(entry, parcel, flags);
                }
            }
        }
        // Both URLs sit between tiles and carousel, and the reader expects them in this exact
        // position.
        parcel.writeString(configureData.barcode_url);
        parcel.writeString(configureData.popup_url);
        if (configureData.carousel == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(configureData.carousel.size());
            for (com.hs.extra.models.ConfigureData.Entry entry : configureData.carousel) {
                if (entry == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    writeConfigureDataEntry(entry, parcel, flags);
                }
            }
        }
        if (configureData.no_history == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(configureData.no_history.size());
            // no_history elements are written with no per-element marker, which matches the
            // reader's loop.
            for (String url : configureData.no_history) {
                parcel.writeString(url);
            }
        }
        if (configureData.hamburger == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(configureData.hamburger.size());
            for (com.hs.extra.models.ConfigureData.Entry entry : configureData.hamburger) {
                if (entry == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    writeConfigureDataEntry(entry, parcel, flags);
                }
            }
        }
    }

    /**
     * Writes only the three strings; the caller writes the marker before them. flags is not used.
     */
    private void writeConfigureDataEntry(com.hs.extra.models.ConfigureData.Entry entry, android.os.Parcel parcel, int flags) {
        parcel.writeString(entry.image);
        parcel.writeString(entry.link);
        parcel.writeString(entry.title);
    }

    @Override
    public int describeContents() {
        // 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public com.hs.extra.models.ConfigureData getParcel() {
        return mConfigureData;
    }

}
