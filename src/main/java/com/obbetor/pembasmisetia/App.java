/*
 * Holds process-wide app data: fixed string arrays, a favorites list, and helpers for checking
 * connectivity and storing favorites. onCreate fills listFavorite by calling loadFavorite, which
 * reads the comma-joined string that saveFavorite writes. Both methods use the same "MyVariables"
 * preferences file and "map" key, so changing one requires changing the other. isOnline stands
 * apart from the rest.
 */
package com.obbetor.pembasmisetia;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class App extends Application {
    /**
     * Public and static, so one value is shared by every reader in the process; nothing here
     * changes it from 1.
     */
    public static int showAt = 1;

    public String[] listContent = {
            "this noizz video downloader app",
            "Download noizz video",
            "high-quality Short videos",
            "save your Favorite video",
            "Download funny and memorable moments video",
            "no watermark",
            "Just copy video from noizz",
            "hit the download notification",
            "Share your downloaded videos",
            "Watch Saved Video"
    };

    /**
     * Starts empty and is replaced in onCreate, so anything that reads it earlier sees an empty
     * list.
     */
    public List<String> listFavorite = new ArrayList<>();

    public String[] listOther = {
            "Aneka Resep Buah",
            "Cara Memakai Jilbab",
            "Resep Aneka Sambal",
            "Resep Kolak Pisang",
            "Resep Kue Nastar",
            "Resep Pizza",
            "Resep Soto"
    };

    public String[] listPackage = {
            "com.facebook.katana",
            "com.gtarcade.lod",
            "com.nway.powerrangerslegacywars",
            "com.deemedyainc.dx",
            "com.fingersoft.hcr2",
            "com.playrix.fishdomdd.gplay",
            "com.google.android.youtube"
    };

    @Override
    public void onCreate() {
        super.onCreate();
        listFavorite = loadFavorite();
    }

    /**
     * If there is no active network, getActiveNetworkInfo gives null and the result is false;
     * otherwise the result is true while that network is connected or connecting.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * The caller must pass the items already joined with commas, because loadFavorite splits on
     * commas to rebuild the list; an item that contains a comma comes back as two items.
     */
    public void saveFavorite(String list) {

        Log.e("save",list);
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("MyVariables", Context.MODE_PRIVATE);
        // The removal is committed on its own before the new value is written in a second commit;
        // commit writes synchronously, so the old value is gone first.
        prefs.edit().remove("map").commit();

        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("map", list);

        edit.commit();
    }

    public List<String> loadFavorite() {
        List<String> stringList = new ArrayList<>();
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("MyVariables", Context.MODE_PRIVATE);
        // With nothing saved this is null and the method returns a new empty list. A saved "a,b"
        // becomes [a, b], and a trailing comma is dropped by split, so "a,b," also gives [a, b].
        String s = prefs.getString("map", null);

        if (s != null) {
            // Copied into an ArrayList because Arrays.asList has a fixed size, so callers can add
            // or remove favorites afterwards.
            stringList = new ArrayList<String>(Arrays.asList(s.split(",")));
        }
        return stringList;
    }
}
