/*
 * Callback contract for a category list's add-or-update and remove actions.
 */
package com.nordatia.expensetracker;

public interface AddUpdateCategoryClick {
    public void AddUpdateCategory(AddCategory category);
    public void RemoveCategoryClicked(AddCategory category);
}
