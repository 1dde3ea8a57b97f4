/*
 * Starts the app on a worker thread that loads the SQLCipher native libraries, opens DBInfo and
 * copies a bundled database from assets on first run. A handler posted to the main looper then
 * waits for that thread, opens Login with the flag fromMasterActivity and finishes this activity
 * so it leaves the back stack.
 */
package com.nordatia.expensetracker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import net.sqlcipher.database.SQLiteDatabase;

public class MainActivity extends AppCompatActivity  {
    Context ctx = MainActivity.this;
    DBInfo instance;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loadLibs has to run before DBInfo is built, and the copy check needs instance, so the
        // three steps stay in this order inside one thread.
        Thread t = new Thread(() -> {
            SQLiteDatabase.loadLibs(ctx);
            instance = new DBInfo(ctx);
            RestoreDatabase();
        });
        t.start();
        MyLog.Log(ctx, "postDelayed set");
        new Handler().postDelayed(() -> {
            try {
                // join makes sure the database is in place before Login can read it.
                t.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Intent i = new Intent(MainActivity.this, Login.class);
            i.putExtra("fromMasterActivity", true);
            MyLog.Log(ctx, "Intent called");
            startActivity(i);
            finish();
        }, 0);
    }

    private  void RestoreDatabase() {
        try {

            File dbFile = ctx.getDatabasePath(DBInfo.DATABASE);
            MyLog.Log(ctx, "Techy: ", "DB exists: " + dbFile.exists());

            // The copy runs only when categories_main is missing, so an existing database is kept.
            // Any exception is printed and startup goes on.
            if (!instance.IsTableExists("categories_main")) {
                InputStream input = ctx.getAssets().open("database/basedata.db");
                OutputStream output = new FileOutputStream(dbFile);

                // Transfer bytes from the input file to the output file
                byte[] buffer = new byte[35555];
                int length;
                while ((length = input.read(buffer)) > 0) {
                    output.write(buffer, 0, length);
                }

                // Close the output stream
                output.flush();
                output.close();
                input.close();
            }

            MyLog.Log(ctx, "Techy: ", "DB exists: " + dbFile.exists());

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
