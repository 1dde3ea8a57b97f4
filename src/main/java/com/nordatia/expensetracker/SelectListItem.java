/*
 * A mutable pair of a stored value and its display text. SelectListItemAdapter shows these and
 * passes them back through its edit and delete callbacks.
 */
package com.nordatia.expensetracker;

public class SelectListItem {
    String Value;

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }

    public SelectListItem(String value, String text) {
        Value = value;
        Text =text;
    }

    String Text;
}
