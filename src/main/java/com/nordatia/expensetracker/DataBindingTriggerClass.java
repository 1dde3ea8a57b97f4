/*
 * Declares an empty public class with no fields or methods.
 */
package com.nordatia.expensetracker;

public class DataBindingTriggerClass {
}
