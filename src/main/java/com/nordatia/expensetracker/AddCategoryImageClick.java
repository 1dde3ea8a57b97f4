/*
 * Callback through which the adapter reports the category to show as selected.
 */
package com.nordatia.expensetracker;

public interface AddCategoryImageClick {
    void SetImageSelected(AddCategory category);
}
