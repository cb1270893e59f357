package com.jallevik.cyclone.field360.model.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.jallevik.cyclone.field360.VollutoApplication;

/**
 * The application's settings, kept in the private SharedPreferences file "VollutoSettings" so they
 * survive restarts. Keys are the plain strings the callers use. Reads go straight to the
 * preferences. Writes are chained: edit() starts a batch, the put/remove calls add to it and
 * commit() writes it synchronously. A put or remove without edit() is written at once.
 */
public class VollutoSettings {

    private static final String PREFERENCES_NAME = "VollutoSettings";

    private static VollutoSettings sInstance;

    private SharedPreferences.Editor mEditor;

    private VollutoSettings() {
    }

    /**
     * The context is the application object, so the settings can be read before any activity
     * exists.
     */
    public static synchronized VollutoSettings getInstance() {
        if (sInstance == null) {
            sInstance = new VollutoSettings();
        }
        return sInstance;
    }

    private SharedPreferences getPreferences() {
        return VollutoApplication.getApplication().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defaultValue) {
        return getPreferences().getInt(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }

    public float getFloat(String key, float defaultValue) {
        return getPreferences().getFloat(key, defaultValue);
    }

    public synchronized VollutoSettings edit() {
        if (mEditor == null) {
            mEditor = getPreferences().edit();
        }
        return this;
    }

    public synchronized VollutoSettings put(String key, int value) {
        return write(editor().putInt(key, value));
    }

    public synchronized VollutoSettings put(String key, boolean value) {
        return write(editor().putBoolean(key, value));
    }

    public synchronized VollutoSettings put(String key, String value) {
        return write(editor().putString(key, value));
    }

    public synchronized VollutoSettings put(String key, float value) {
        return write(editor().putFloat(key, value));
    }

    public synchronized VollutoSettings remove(String key) {
        return write(editor().remove(key));
    }

    private SharedPreferences.Editor editor() {
        return mEditor != null ? mEditor : getPreferences().edit();
    }

    /**
     * Outside a batch the change is written at once; inside one it waits for commit().
     */
    private VollutoSettings write(SharedPreferences.Editor editor) {
        if (editor != mEditor) {
            editor.commit();
        }
        return this;
    }

    /**
     * Writes the pending changes and ends the batch.
     */
    public synchronized void commit() {
        if (mEditor != null) {
            mEditor.commit();
            mEditor = null;
        }
    }
}
