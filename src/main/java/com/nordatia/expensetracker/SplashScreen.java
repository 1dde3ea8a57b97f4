/*
 * The launch activity, which prepares the database and then opens Login. A worker thread creates
 * DBInfo and, if the categories_main table is missing, copies the bundled asset
 * database/basedata.db over the database file. onCreate joins that thread, so Login starts only
 * after the copy has finished or failed.
 */
package com.nordatia.expensetracker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class SplashScreen extends AppCompatActivity {
    Context ctx = this;
    DBInfo instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // DBInfo is created with new here rather than through getInstance.
        Thread t1 = new Thread(() -> {
            instance = new DBInfo(ctx);
            RestoreDatabase();

        });

        t1.setPriority(Thread.MAX_PRIORITY);
        t1.start();

        try {
            // join blocks the main thread until the worker ends. The thread fixes the order of the
            // steps but does not let them run alongside the UI.
            t1.join();
        } catch (InterruptedException e) {
            // If interrupted, the activity still goes on to Login, whether or not the copy
            // finished.
            e.printStackTrace();
        }

        Intent intent = new Intent(SplashScreen.this, Login.class);
        intent.putExtra("fromMasterActivity", true);
        MyLog.Log(ctx,"Intent called");
        startActivity(intent);
        finish();
    }

    private void RestoreDatabase() {
        try {

            File file = ctx.getDatabasePath(DBInfo.DATABASE);
            MyLog.Log(ctx, "Techy: ", "DB exists: " + file.exists());
            // This checks for the table rather than the file. A file may already exist without the
            // table, and in that case the copy overwrites it.
            boolean tableExists = instance.IsTableExists("categories_main");

            // Copy the bundled base database when the main table is missing
            if (!tableExists) {
                InputStream inputStream = ctx.getAssets().open("database/basedata.db");
                OutputStream outputStream = new FileOutputStream(file);
                //Transfer bytes from the input file to the output file
                int size = 35555;
                byte[] buffer = new byte[size];
                int length;
                while ((length = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, length);
                }
                //Close the output stream
                outputStream.flush();
                outputStream.close();
                inputStream.close();
            }

            MyLog.Log(ctx, "Techy: ", "DB exists: " + file.exists());
        } catch (Exception e) {
            // Any failure, such as a missing asset or a write error, is printed and ignored, and
            // startup continues.
            e.printStackTrace();
        }
    }
}
