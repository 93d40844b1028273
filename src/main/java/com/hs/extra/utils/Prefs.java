/*
 * Stores app settings in the private "Settings" SharedPreferences file. Bookmarks are packed into
 * one space-separated string; already-viewed popup URLs and no-history URLs are kept as Gson JSON;
 * a single barcode URL is stored as plain text. Every write uses commit, so it finishes before the
 * method returns.
 */
package com.hs.extra.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hs.extra.models.Favorite;

import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Prefs{

  private static final String PREF_NAME = "Settings";

  private static final String BOOKMARKS = "bookmarks";

  private static final String ALREADY_VIEWED_POPUPS = "already_viewed_popups";

  private static final String NO_HISTORY_URLS = "no_history_urls";

  private static final String BARCODE_URL = "barcode_url";

  /**
   * Each stored token is URL-decoded once to get "title url time", and the title and URL are then
   * decoded again. For example, the token "A%2BB+u+7" decodes to "A+B u 7", giving title "A B",
   * URL "u" and time 7. An absent or empty value yields an empty list.
   */
  public static List<Favorite> getFavorites(Context ctx) {
    List<Favorite> favorites = new ArrayList<>();
    SharedPreferences prefs = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    String strCatFavorites = prefs.getString(BOOKMARKS, null);

    if (!TextUtils.isEmpty(strCatFavorites)) {
      String[] strFavorites = strCatFavorites.split(" ");

      for (String strFavorite : strFavorites) {
        String[] favoriteParts = URLDecoder.decode(strFavorite).split(" ");
        Favorite f = new Favorite(URLDecoder.decode(favoriteParts[0]), URLDecoder.decode(favoriteParts[1]), Long.parseLong(favoriteParts[2]));
        favorites.add(f);
      }
    }
    return favorites;
  }

  /**
   * Encodes the title and URL and joins them with the time by spaces. The whole entry is then
   * encoded again, so it holds no spaces and a single space can separate entries. An empty list is
   * stored as an empty string, which getFavorites reads as no bookmarks.
   */
  public static void saveFavorites(Context ctx, List<Favorite> favorites) {
    StringBuffer sb = new StringBuffer();

    boolean isFirst = true;
    for (Favorite favorite : favorites) {
      String favoriteStr = URLEncoder.encode(favorite.getTitle()) + " " + URLEncoder.encode(favorite.getUrl()) + " " + favorite.getCreatedTimeInMillis();
      if (!isFirst) {
        sb.append(" ");
      }
      sb.append(URLEncoder.encode(favoriteStr));
      isFirst = false;
    }

    SharedPreferences prefs = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor edit = prefs.edit();
    edit.putString(BOOKMARKS, sb.toString());
    edit.commit();
  }

  /**
   * Reloads the list and removes the first entry equal to favorite under Favorite.equals; the list
   * is rewritten even when nothing matched.
   */
  public static void removeFavorite(Context ctx, Favorite favorite) {
    List<Favorite> favorites = Prefs.getFavorites(ctx);

    int index = favorites.indexOf(favorite);
    if ( index != -1) {
      favorites.remove(index);
    }

    saveFavorites(ctx, favorites);
  }

  /**
   * Returns an empty set when nothing is stored; otherwise Gson rebuilds the set from JSON.
   */
  public static Set<String> getAlreadyViewedPopups(Context ctx) {
    SharedPreferences prefs = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    String urls = prefs.getString(ALREADY_VIEWED_POPUPS, null);

    Set<String> popups = new HashSet<>();
    if ( urls != null) {
      Type type = new TypeToken<Set<String>>() {}.getType();
      popups = new Gson().fromJson(urls,type);
    }

    return popups;
  }

  public static void addToAlreadyViewedPopups(Context ctx, String url) {
    Set<String> popups = getAlreadyViewedPopups(ctx);

    // A URL that is already recorded returns early without rewriting the preference.
    if (!popups.contains(url)) {
      popups.add(url);
    } else {
      return;
    }

    Gson gson = new Gson();
    String json = gson.toJson(popups);

    SharedPreferences prefs = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor edit = prefs.edit();
    edit.putString(ALREADY_VIEWED_POPUPS, json);
    edit.commit();
  }

  /**
   * Replaces the whole stored list with its JSON form.
   */
  public static void setNoHistoryUrls(Context ctx, List<String> urls) {
    Gson gson = new Gson();

    SharedPreferences prefs = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor edit = prefs.edit();
    edit.putString(NO_HISTORY_URLS, gson.toJson(urls));
    edit.commit();
  }

  /**
   * Counterpart of setNoHistoryUrls; returns an empty list when nothing has been stored.
   */
  public static List<String> getNoHistoryUrls(Context ctx) {
    SharedPreferences prefs = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    String urlsJson = prefs.getString(NO_HISTORY_URLS, null);

    List<String> urls = new ArrayList<>();
    if (urlsJson != null) {
      Type type = new TypeToken<List<String>>() {}.getType();
      urls = new Gson().fromJson(urlsJson, type);
    }

    return urls;
  }

  public static void setBarcodeUrl(Context ctx, String url) {
    SharedPreferences prefs = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor edit = prefs.edit();
    edit.putString(BARCODE_URL, url);
    edit.commit();
  }

}
