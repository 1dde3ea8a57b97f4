/*
 * Generic callback that takes an adapter item and returns a value of the same type.
 */
package com.nordatia.expensetracker;

public interface AdaptarClick<T> {
    T onClickAdapterItem(T data);
}
