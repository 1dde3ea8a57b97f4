/*
 * Static helpers for date text and for rendering text to a bitmap. Months are zero-based
 * throughout: GetMonthName indexes the Months array, and GetDisplayDate and GetFormattedDate both
 * take a month from 0 to 11, the latter adding 1 for numeric output.
 */
package com.nordatia.expensetracker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.DisplayMetrics;

public class ETGeneral {

    static String[] Months = {
            "Jan",
            "Feb",
            "Mar",
            "Apr",
            "May",
            "Jun",
            "July",
            "Aug",
            "Sep",
            "Oct",
            "Nov",
            "Dec",
    };

    /**
     * position must be 0 to 11; anything else throws ArrayIndexOutOfBoundsException.
     */
    public static String GetMonthName(int position) {
        return Months[position];
    }

    /**
     * Pads to two digits: 7 gives "07" and 12 gives "12".
     */
    public static String GetFormatedDayMonth(int val) {
        return (val < 10 ? "0" : "") + val;
    }

    public static Bitmap textAsBitmap(String text, float textSize, int textColor) {

        // Short text gets a space on each side, which widens the bitmap: "5" becomes " 5 ".
        if (text.length() < 3) {
            text = " " + text + " ";
        }

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.LEFT);
        float baseline = -paint.ascent(); // ascent() is negative
        int width = (int) (paint.measureText(text) + 0.5f); // round
        // Height spans the ascent plus the descent, rounded by adding 0.5 before truncation.
        int height = (int) (baseline + paint.descent() + 0.5f);
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawText(text, 0, baseline, paint);
        return image;
    }

    public static String GetDisplayDate(int year, int month, int Day) {

        // Example: (Y, 0, 5) gives "5 Jan Y"; the day is not padded.
        return ("" + Day) + " " + GetMonthName(month) + " " + year;
    }

    public static String GetFormattedDate(int year, int month, int Day) {

        // Example: (Y, 2, 9) gives "Y-03-09".
        return year + "-" + GetFormatedDayMonth(month+1) + "-" + GetFormatedDayMonth(Day);
    }

    public static int pxToDp(Context ctx, int myPx) {
        // Divides by the logical density, densityDpi over DENSITY_DEFAULT (160). At 320 dpi, 100 px
        // gives 50 dp, rounded to the nearest int.
        float dp = myPx / (ctx.getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);

        return Math.round(dp);
    }

}
