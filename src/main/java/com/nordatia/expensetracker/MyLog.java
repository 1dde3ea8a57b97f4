/*
 * Writes a message to the Android log only when the integer resource isdebug equals 1; otherwise
 * each call returns without logging. The overloads differ in tag and level: a caller's tag at
 * debug level, the fixed tag at debug level, or the fixed tag at a level chosen by a code.
 */
package com.nordatia.expensetracker;

import android.content.Context;
import android.util.Log;

public class MyLog {
    private static String TAG = "Techy: ";
    /**
     * Level codes for the third overload; a code outside 1 to 4 logs nothing.
     */
    public static Integer d = 1;
    public static Integer w = 2;
    public static Integer e = 3;
    public static Integer v = 4;

    public static void Log(Context ctx,String tag, String msg) {
        int isDebug = ctx.getResources().getInteger(R.integer.isdebug);
        if(isDebug == 1) {
            Log.d(tag, msg);
        }
    }
    public static void Log(Context ctx,String msg) {
        int isDebug = ctx.getResources().getInteger(R.integer.isdebug);
        if(isDebug == 1) {
            Log.d(TAG, msg);
        }
    }
    public static void Log(Context ctx,String msg, int msgType) {
        int isDebug = ctx.getResources().getInteger(R.integer.isdebug);
        if(isDebug == 1) {
            if(msgType == d) {
                Log.d(TAG, msg);
            }else if(msgType == w) {
                Log.w(TAG, msg);
            }else if(msgType == e) {
                Log.e(TAG, msg);
            }else if(msgType == v) {
                Log.v(TAG, msg);
            }

        }
    }
}
