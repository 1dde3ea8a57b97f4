/*
 * A mutable model for one category's statistics row. StatisticsCatagoryAdapter passes it to the
 * row binding through setStatistics. Every field, amounts and percentages included, is a String,
 * so any formatting must happen before construction. The only change shown after construction is
 * the adapter's setAmount call, which prefixes the currency symbol.
 */
package com.nordatia.expensetracker;

public class StatisticsCategory {

    /**
     * id must hold an integer string, because the adapter's getItemId parses it.
     */
    String id,Category,Amount,ImageName,IconColor,IconBackgroundColor,Percentage;

    public StatisticsCategory(String id, String category, String amount, String imageName, String iconColor, String iconBackgroundColor, String percentage){
        this.id=id;
        this.Category=category;
        this.Amount=amount;
        this.ImageName=imageName;
        this.IconColor= iconColor;
        this.IconBackgroundColor=iconBackgroundColor;
        this.Percentage=percentage;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        Category = category;
    }

    public String getAmount() {
        return Amount;
    }

    /**
     * StatisticsCatagoryAdapter calls this while binding to add the currency symbol, so the stored
     * amount is the displayed text, not the raw number.
     */
    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getImageName() {
        return ImageName;
    }

    public void setImageName(String imageName) {
        ImageName = imageName;
    }

    public String getIconColor() {
        return IconColor;
    }

    public void setIconColor(String iconColor) {
        IconColor = iconColor;
    }

    public String getIconBackgroundColor() {
        return IconBackgroundColor;
    }

    public void setIconBackgroundColor(String iconBackgroundColor) {
        IconBackgroundColor = iconBackgroundColor;
    }

    public String getPercentage() {
        return Percentage;
    }

    public void setPercentage(String percentage) {
        Percentage = percentage;
    }
}
