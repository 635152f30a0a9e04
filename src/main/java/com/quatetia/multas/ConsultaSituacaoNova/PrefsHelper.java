/*
 * Wraps the app's default SharedPreferences with typed read and write helpers. Writes first check
 * the key for null, and writeString also checks the value; a null makes them throw
 * NullPointerException before storage is touched, and each write is committed asynchronously with
 * apply. String lists are stored as one string joined with a fixed separator and split on it again
 * on read, so an item that contains the separator comes back as several items.
 */
package com.quatetia.multas.ConsultaSituacaoNova;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class PrefsHelper {

    private SharedPreferences sharedPrefs;
    /**
     * Default for readStringList: an absent key yields an empty string, which TextUtils.split
     * turns into an empty list, so index lookups on that list throw.
     */
    private String defaultValue = "";


    public PrefsHelper(Context context) {
        this.sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
    }


    public void requireKey(String key) {

        if (key == null) {
            throw new NullPointerException();
        }
    }

    public void requireValue(String value) {

        if (value == null) {
            throw new NullPointerException();
        }
    }

    public boolean readBoolean(String key) {

        return sharedPrefs.getBoolean(key, false);
    }

    public ArrayList<String> readStringList(String key) {

        String value = sharedPrefs.getString(key, defaultValue);

        return new ArrayList<>(Arrays.asList(TextUtils.split(value, "‚‗‚")));
    }

    public long readLong(String key, long defaultValue) {

        return sharedPrefs.getLong(key, defaultValue);
    }


    /*****************************/
    /*           WRITE           */
    /*****************************/

    public void writeBoolean(String key, boolean value) {

        requireKey(key);

        sharedPrefs.edit()
                .putBoolean(key, value)
                .apply();
    }

    public void writeStringList(String key, ArrayList<String> values) {

        requireKey(key);

        // values must not be null; an empty list is stored as an empty string, which reads back as
        // an empty list.
        String[] array = values.toArray(new String[values.size()]);
        String arrayString = TextUtils.join("‚‗‚", array);

        sharedPrefs.edit()
                .putString(key, arrayString)
                .apply();
    }

    public void writeLong(String key, long value) {

        requireKey(key);

        sharedPrefs.edit()
                .putLong(key, value)
                .apply();
    }

    public void writeString(String key, String value) {

        requireKey(key);
        requireValue(value);

        sharedPrefs.edit()
                .putString(key, value)
                .apply();
    }
}
