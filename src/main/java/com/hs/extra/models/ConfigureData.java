/*
 * Holds configuration data: three lists of Entry items (tiles, carousel, hamburger), a barcode
 * URL, a popup URL and a list of URL strings called no_history, all read through getters. The
 * fields are package-private, so ConfigureData$$Parcelable in the same package assigns them
 * directly, and any of them may be null.
 */
package com.hs.extra.models;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class ConfigureData {

    /**
     * One item with an image, a link and a title. The parcel wrappers set its fields directly, and
     * callers read them through the getters.
     */
    @Parcel
    public static class Entry {

        String image;

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getLink() {
            return link;
        }

        String link;
        String title;
    }

    List<Entry> tiles;
    String barcode_url;
    String popup_url;
    List<Entry> carousel;
    List<String> no_history;
    List<Entry> hamburger;

    public List<Entry> getTiles() {
        return tiles;
    }

    public List<Entry> getCarousel() {
        return carousel;
    }

    public List<Entry> getHamburger() {
        return hamburger;
    }

    public List<String> getNoHistory() {
        return no_history;
    }

    public String getBarcodeUrl() {
        return barcode_url;
    }

    public String getPopupUrl() {
        return popup_url;
    }

}
