/*
 * Assigns fixed integer ids to ten property names, from _all at 0 through tracker at 9, so they
 * can be referenced by number.
 */
package com.nordatia.expensetracker;

public class BR {
  public static final int _all = 0;

  public static final int category = 1;

  public static final int currency = 2;

  public static final int iconBGColor = 3;

  public static final int iconBackGroundColor = 4;

  public static final int iconColor = 5;

  public static final int isAddCategory = 6;

  public static final int listItem = 7;

  public static final int statistics = 8;

  public static final int tracker = 9;
}
