// Stand-in for SQLCipher's SQLiteDatabase: its native library does not load on the JVM, so every
// call hands on to android.database.sqlite, unencrypted.
package net.sqlcipher.database;

import android.content.Context;
import android.database.Cursor;

/**
 * Here loadLibs loads nothing, and rawExecSQL runs its text piece by piece, split at semicolons
 * outside single quotes, where SQLCipher passes the whole text to its native library.
 */
public class SQLiteDatabase {
    private final android.database.sqlite.SQLiteDatabase mDatabase;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase database) {
        mDatabase = database;
    }

    public static void loadLibs(Context context) {
    }

    public void execSQL(String sql) {
        mDatabase.execSQL(sql);
    }

    public void execSQL(String sql, Object[] bindArgs) {
        mDatabase.execSQL(sql, bindArgs);
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return mDatabase.rawQuery(sql, selectionArgs);
    }

    public void rawExecSQL(String sql) {
        boolean inLiteral = false;
        int start = 0;
        for (int i = 0; i <= sql.length(); i++) {
            if (i < sql.length() && sql.charAt(i) == '\'') {
                inLiteral = !inLiteral;
            } else if (i == sql.length() || (sql.charAt(i) == ';' && !inLiteral)) {
                String statement = sql.substring(start, i);
                if (!statement.isBlank()) {
                    mDatabase.execSQL(statement);
                }
                start = i + 1;
            }
        }
    }

    public void close() {
        mDatabase.close();
    }
}
