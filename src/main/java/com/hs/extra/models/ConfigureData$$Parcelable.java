package com.hs.extra.models;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

/**
 * A Parcel carries no field names, so the field order in writeConfigureData must match
 * readConfigureData exactly.
 */
public class ConfigureData$$Parcelable
    implements Parcelable, ParcelWrapper<com.hs.extra.models.ConfigureData>
{

    private com.hs.extra.models.ConfigureData configureData$$0;

    public static final android.os.Parcelable.Creator<com.hs.extra.models.ConfigureData$$Parcelable> CREATOR = new android.os.Parcelable.Creator<com.hs.extra.models.ConfigureData$$Parcelable>() {


        public com.hs.extra.models.ConfigureData$$Parcelable createFromParcel(android.os.Parcel parcel$$38) {
            return new com.hs.extra.models.ConfigureData$$Parcelable(parcel$$38);
        }

        public com.hs.extra.models.ConfigureData$$Parcelable[] newArray(int size) {
            return new com.hs.extra.models.ConfigureData$$Parcelable[size];
        }

    }
    ;

    /**
     * A leading -1 means the wrapped ConfigureData was null. Any other value means an object
     * follows.
     */
    public ConfigureData$$Parcelable(android.os.Parcel parcel$$39) {
        com.hs.extra.models.ConfigureData configureData$$2;
        if (parcel$$39 .readInt() == -1) {
            configureData$$2 = null;
        } else {
            configureData$$2 = readConfigureData(parcel$$39);
        }
        configureData$$0 = configureData$$2;
    }

    public ConfigureData$$Parcelable(com.hs.extra.models.ConfigureData configureData$$3) {
        configureData$$0 = configureData$$3;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$40, int flags) {
        if (configureData$$0 == null) {
            // -1 marks null and 1 marks a present object, which the Parcel constructor checks with
            // readInt.
            parcel$$40 .writeInt(-1);
        } else {
            parcel$$40 .writeInt(1);
            writeConfigureData(configureData$$0, parcel$$40, flags);
        }
    }

    /**
     * Reads tiles, barcode_url, popup_url, carousel, no_history, then hamburger, in the same order
     * as writeConfigureData. Each list starts with its size, or -1 for a null list, so null and
     * empty lists come back distinct.
     */
    private com.hs.extra.models.ConfigureData readConfigureData(android.os.Parcel parcel$$41) {
        java.util.ArrayList<ConfigureData.Entry> carousel$$2;
        java.util.ArrayList<ConfigureData.Entry> tiles$$2;
        java.util.List<String> no_history$$0;
        java.util.List<ConfigureData.Entry> hamburger$$2;
        com.hs.extra.models.ConfigureData configureData$$1 = new com.hs.extra.models.ConfigureData();
        // A negative count gives a null list and zero gives an empty one.
        int int$$3 = parcel$$41 .readInt();
        if (int$$3 < 0) {
            tiles$$2 = null;
        } else {
            tiles$$2 = new java.util.ArrayList<ConfigureData.Entry>();
            for (int int$$4 = 0; int$$4 <int$$3; int$$4++ ) {
                com.hs.extra.models.ConfigureData.Entry entry$$11;
                // Each Entry has its own -1/1 marker, so null elements keep their place in the
                // list.
                if (parcel$$41 .readInt() == -1) {
                    entry$$11 = null;
                } else {
                    entry$$11 = readConfigureDataEntry(parcel$$41);
                }
                tiles$$2 .add(entry$$11);
            }
        }
        configureData$$1 .tiles = tiles$$2;
        configureData$$1 .barcode_url = parcel$$41 .readString();
        configureData$$1 .popup_url = parcel$$41 .readString();
        int int$$5 = parcel$$41 .readInt();
        if (int$$5 < 0) {
            carousel$$2 = null;
        } else {
            carousel$$2 = new java.util.ArrayList<ConfigureData.Entry>();
            for (int int$$6 = 0; int$$6 <int$$5; int$$6++ ) {
                com.hs.extra.models.ConfigureData.Entry entry$$12;
                if (parcel$$41 .readInt() == -1) {
                    entry$$12 = null;
                } else {
                    entry$$12 = readConfigureDataEntry(parcel$$41);
                }
                carousel$$2 .add(entry$$12);
            }
        }
        configureData$$1 .carousel = carousel$$2;
        int int$$7 = parcel$$41 .readInt();
        if (int$$7 < 0) {
            no_history$$0 = null;
        } else {
            no_history$$0 = new java.util.ArrayList<String>();
            // Strings carry no per-item marker because readString restores nulls itself.
            for (int int$$8 = 0; int$$8 <int$$7; int$$8++ ) {
                String string$$3;
                string$$3 = parcel$$41 .readString();
                no_history$$0 .add(string$$3);
            }
        }
        configureData$$1 .no_history = no_history$$0;
        int int$$9 = parcel$$41 .readInt();
        if (int$$9 < 0) {
            hamburger$$2 = null;
        } else {
            hamburger$$2 = new java.util.ArrayList<ConfigureData.Entry>();
            for (int int$$10 = 0; int$$10 <int$$9; int$$10++ ) {
                com.hs.extra.models.ConfigureData.Entry entry$$13;
                if (parcel$$41 .readInt() == -1) {
                    entry$$13 = null;
                } else {
                    entry$$13 = readConfigureDataEntry(parcel$$41);
                }
                hamburger$$2 .add(entry$$13);
            }
        }
        configureData$$1 .hamburger = hamburger$$2;
        return configureData$$1;
    }

    /**
     * Reads image, link, then title, matching writeConfigureDataEntry.
     */
    private com.hs.extra.models.ConfigureData.Entry readConfigureDataEntry(android.os.Parcel parcel$$42) {
        com.hs.extra.models.ConfigureData.Entry entry$$10 = new com.hs.extra.models.ConfigureData.Entry();
        entry$$10 .image = parcel$$42 .readString();
        entry$$10 .link = parcel$$42 .readString();
        entry$$10 .title = parcel$$42 .readString();
        return entry$$10;
    }

    /**
     * Mirrors readConfigureData. For example, tiles holding two entries, the second null, writes
     * 2, 1, image, link, title, -1.
     */
    private void writeConfigureData(com.hs.extra.models.ConfigureData configureData$$5, android.os.Parcel parcel$$43, int flags$$4) {
        if (configureData$$5 .tiles == null) {
            parcel$$43 .writeInt(-1);
        } else {
            parcel$$43 .writeInt(configureData$$5 .tiles.size());
            for (com.hs.extra.models.ConfigureData.Entry entry$$15 : configureData$$5 .tiles) {
                if (entry$$15 == null) {
                    parcel$$43 .writeInt(-1);
                } else {
                    parcel$$43 .writeInt(1);
                    writeConfigureDataEntry(entry$$15, parcel$$43, flags$$4);
                }
            }
        }
        parcel$$43 .writeString(configureData$$5 .barcode_url);
        parcel$$43 .writeString(configureData$$5 .popup_url);
        if (configureData$$5 .carousel == null) {
            parcel$$43 .writeInt(-1);
        } else {
            parcel$$43 .writeInt(configureData$$5 .carousel.size());
            for (com.hs.extra.models.ConfigureData.Entry entry$$16 : configureData$$5 .carousel) {
                if (entry$$16 == null) {
                    parcel$$43 .writeInt(-1);
                } else {
                    parcel$$43 .writeInt(1);
                    writeConfigureDataEntry(entry$$16, parcel$$43, flags$$4);
                }
            }
        }
        if (configureData$$5 .no_history == null) {
            parcel$$43 .writeInt(-1);
        } else {
            parcel$$43 .writeInt(configureData$$5 .no_history.size());
            // No null marker is written here because writeString encodes null strings itself.
            for (String string$$4 : configureData$$5 .no_history) {
                parcel$$43 .writeString(string$$4);
            }
        }
        if (configureData$$5 .hamburger == null) {
            parcel$$43 .writeInt(-1);
        } else {
            parcel$$43 .writeInt(configureData$$5 .hamburger.size());
            for (com.hs.extra.models.ConfigureData.Entry entry$$17 : configureData$$5 .hamburger) {
                if (entry$$17 == null) {
                    parcel$$43 .writeInt(-1);
                } else {
                    parcel$$43 .writeInt(1);
                    writeConfigureDataEntry(entry$$17, parcel$$43, flags$$4);
                }
            }
        }
    }

    private void writeConfigureDataEntry(com.hs.extra.models.ConfigureData.Entry entry$$18, android.os.Parcel parcel$$44, int flags$$5) {
        parcel$$44 .writeString(entry$$18 .image);
        parcel$$44 .writeString(entry$$18 .link);
        parcel$$44 .writeString(entry$$18 .title);
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.hs.extra.models.ConfigureData getParcel() {
        return configureData$$0;
    }

}
