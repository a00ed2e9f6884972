/*
 * Wraps one named SharedPreferences file for typed reads and writes. Every call looks the file up
 * again by name through the stored Context. Each put changes a single key and saves it with apply,
 * which writes to disk in the background; a read right after a put in the same process already
 * sees the new value.
 */
package com.ralvaza.hpazo.auia.h;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
    private final Context context;
    private final String prefsName;

    public PreferenceStore(Context context, String prefsName) {
        this.context = context;
        this.prefsName = prefsName;
    }

    public long getLong(String key, long dflt) {
        return getPrefs().getLong(key, dflt);
    }

    public String getString(String key, String dflt) {
        return getPrefs().getString(key, dflt);
    }

    public void putLong(String key, long value) {
        SharedPreferences.Editor editor = getEditor();
        editor.putLong(key, value);
        editor.apply();
    }

    public void putString(String key, String value) {
        getEditor()
                .putString(key, value)
                .apply();
    }

    public boolean getBoolean(String key, boolean defValue){
        return getPrefs().getBoolean(key, defValue);
    }
    public void putBoolean(String key, boolean value) {
        getEditor()
                .putBoolean(key, value)
                .apply();
    }

    private SharedPreferences.Editor getEditor()
    {
        return getPrefs().edit();
    }

    private SharedPreferences getPrefs()
    {
        // MODE_PRIVATE keeps the file readable only by this app.
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }
}
