/*
 * Adds a collection's items to an ArrayAdapter, using the bulk addAll on API 11 (Honeycomb) and
 * later and adding items one at a time before that.
 */
package com.hs.extra.utils;

import android.annotation.TargetApi;
import android.os.Build;
import android.widget.ArrayAdapter;

import java.util.Collection;

public class AdapterUtils {

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static <T> void addAll(ArrayAdapter<T> arrayAdapter, Collection<? extends T> collection) {
        // A null collection is ignored and the adapter is left unchanged.
        if (collection == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            arrayAdapter.addAll(collection);
        } else {
            for (T item : collection) {
                arrayAdapter.add(item);
            }
        }
    }
}
