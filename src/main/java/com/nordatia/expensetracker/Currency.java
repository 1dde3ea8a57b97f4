/*
 * Holds one currency's id, name, symbol and selected flag, with a getter and setter for each. All
 * four are plain strings set in the constructor.
 */
package com.nordatia.expensetracker;

public class Currency {
    /**
     * IsSelected is kept as a string, not a boolean, exactly as passed in.
     */
    String Id, Symbol, IsSelected, Name;

    public Currency(String id, String name, String symbol, String isSelected) {
        this.Id = id;
        this.Name = name;
        this.Symbol = symbol;
        this.IsSelected = isSelected;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getSymbol() {
        return Symbol;
    }

    public void setSymbol(String symbol) {
        Symbol = symbol;
    }

    public String getIsSelected() {
        return IsSelected;
    }

    public void setIsSelected(String isSelected) {
        IsSelected = isSelected;
    }
}
