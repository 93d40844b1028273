/*
 * Represents a saved page by its title, its URL and its creation time in milliseconds.
 */
package com.hs.extra.models;

public class Favorite {
    private String title;
    private String url;
    private long createdTimeInMillis;

    public Favorite(String title, String url, long time) {
        this.title = title;
        this.url = url;
        createdTimeInMillis = time;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public long getCreatedTimeInMillis() {
        return createdTimeInMillis;
    }

    /**
     * Compares only the url, so favorites with the same URL but different titles or times are
     * equal. This object's url must not be null.
     */
    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof Favorite) {
            return url.equals(((Favorite)o).url);
        }
        return false;
    }
}
