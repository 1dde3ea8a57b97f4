/*
 * Wraps one private SharedPreferences file for typed writes and reads. Every write puts a value
 * with the shared editor and commits at once, so the value is stored before the call returns. read
 * picks the getter from a type constant.
 */
package com.nordatia.expensetracker;

import android.content.Context;
import android.content.SharedPreferences;

class DataStorage {

    public static final int INTEGER = 1;
    public static final int FLOAT = 2;
    public static final int BOOLEAN = 3;
    public static final int STRING = 4;

    public static final int LONG = 5;
    SharedPreferences pref;
    SharedPreferences.Editor writer;
    private String FileName;
    private Context ctx;

    public DataStorage(Context ctx, String FileName) {
        this.ctx = ctx;
        this.FileName = FileName;

        pref = ctx.getSharedPreferences(FileName, Context.MODE_PRIVATE);
        // One editor is kept for the object's life and reused by every write.
        writer = pref.edit();
    }

    public void write(String key, int val) {
        writer.putInt(key, val);
        writer.commit();
    }

    public void write(String key, float val) {
        writer.putFloat(key, val);
        writer.commit();
    }

    public void write(String key, boolean val) {
        writer.putBoolean(key, val);
        writer.commit();
    }

    public void write(String key, String val) {
        writer.putString(key, val);
        writer.commit();
    }

    public void write(String key, long val) {
        writer.putLong(key, val);
        writer.commit();
    }

    /**
     * Missing keys give 0, 0f, "", false or 0L according to the type, and an unknown type code
     * gives null. The type must match the one written; for example, a key written as a long and
     * read with INTEGER throws ClassCastException.
     */
    public Object read(String key, int type) {
        if (type == INTEGER)
            return pref.getInt(key, 0);
        else if (type == FLOAT)
            return pref.getFloat(key, 0);
        else if (type == STRING)
            return pref.getString(key, "");
        else if (type == BOOLEAN)
            return pref.getBoolean(key, false);
        else if (type == LONG)
            return pref.getLong(key, 0);
        return null;
    }


}
