/*
 * Callbacks a list adapter uses to report an item picked for editing or removal.
 */
package com.nordatia.expensetracker;

public interface AddUpdateSelectListItemClick {
    void UpdateSelectListItem(SelectListItem selectedList);

    void RemoveSelectListItem(SelectListItem selectList);
}
