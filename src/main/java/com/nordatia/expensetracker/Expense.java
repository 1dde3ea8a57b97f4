/*
 * Holds one expense or income entry with its category display data, and offers static helpers that
 * style views from string values. Every field except isTitle is a string, including the ids and
 * Amount. Each helper casts the given View to a fixed type (ImageView, TextView or CardView) and
 * parses its string argument as a colour or an integer. A wrong view type or an unparsable string
 * therefore throws. The remaining members are constructors, getters and setters.
 */
package com.nordatia.expensetracker;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

public class Expense {
    String Id;
    String IdCategory;
    String Category;
    String CategoryImageName;
    String CategoryImageBackGround;
    String CategoryIconColor;
    String Details;
    String Amount;
    /**
     * Stored as text; the default constructor writes ModelTables.TrackerType.EXPENSE here in
     * decimal.
     */
    String IdTrackerType;
    String PaymentMethod;
    String CreatedAt;
    String ModifiedAt;
    String DateOfExpenseOrIncome;
    String forRadius;

    boolean isTitle;
    String IdPaymentMethod;

    /**
     * Defaults for a new entry: both ids are "0" and the tracker type is the expense value as a
     * string. Every other string field stays null and isTitle is false.
     */
    public Expense() {
        this.Id = "0";
        this.IdCategory = "0";
        this.IdTrackerType = ModelTables.TrackerType.EXPENSE + "";
    }

    /**
     * Assigns all sixteen fields in order, with no checks.
     */
    public Expense(String id, String idCategory, String category, String categoryImageName, String categoryImageBackGround, String categoryIconColor, String details, String amount, String idTrackerType, String paymentMethod, String createdAt, String modifiedAt, String dateOfExpenseOrIncome, String forRadius, boolean isTitle, String idPaymentMethod) {
        Id = id;
        IdCategory = idCategory;
        Category = category;
        CategoryImageName = categoryImageName;
        CategoryImageBackGround = categoryImageBackGround;
        CategoryIconColor = categoryIconColor;
        Details = details;
        Amount = amount;
        IdTrackerType = idTrackerType;
        PaymentMethod = paymentMethod;
        CreatedAt = createdAt;
        ModifiedAt = modifiedAt;
        DateOfExpenseOrIncome = dateOfExpenseOrIncome;
        this.forRadius = forRadius;
        this.isTitle = isTitle;
        IdPaymentMethod = idPaymentMethod;
    }

    public static void LoadImage(View view, String imageName) {
        Context context = view.getContext();
        // Looks the drawable up by its resource name in this package. getIdentifier returns 0 when
        // no drawable has that name, so imageName must name an existing drawable.
        int id = context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());
        Drawable mydrawable = ContextCompat.getDrawable(context, id);
        ImageView imageView = (ImageView) view;
        imageView.setImageDrawable(mydrawable);
    }

    public static void SetIconColor(View view, String iconColor) {
        ImageView imageView = (ImageView) view;
        // parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException on anything it cannot parse. SRC_IN applies the colour wherever
        // the icon has pixels, keeping its shape.
        imageView.setColorFilter(Color.parseColor(iconColor), PorterDuff.Mode.SRC_IN);
    }

    public static void SetBackground(View view, String backGroundColor) {
        ImageView imageView = (ImageView) view;
        Drawable drawable = imageView.getContext().getResources().getDrawable(R.drawable.circle);
        // The colour string follows the same parseColor rules as SetIconColor.
        drawable.setColorFilter(Color.parseColor(backGroundColor), PorterDuff.Mode.SRC_OUT);
        imageView.setBackground(drawable);
    }

    public static void SetAmountColor(View view, String Type) {
        TextView txt = (TextView) view;
        // Type is parsed as an integer: ModelTables.TrackerType.EXPENSE picks R.color.chili and
        // every other value picks R.color.colorPrimaryDark. Non-numeric text throws
        // NumberFormatException.
        txt.setTextColor(view.getResources().getColor(Integer.parseInt(Type) == ModelTables.TrackerType.EXPENSE ? R.color.chili : R.color.colorPrimaryDark));
    }

    /**
     * isChange "1" rounds the card with a 25 dp radius converted to pixels by the system density
     * (50 px at density 2.0) and sets a 5 px bottom margin. Any other integer squares the corners
     * and removes the bottom margin. Left, top and right margins are kept, and the card's layout
     * params must be LinearLayout.LayoutParams.
     */
    public static void SetCardViewRadius(final View view, String isChange) {

        final CardView cardView = (CardView) view;

        if (Integer.parseInt(isChange) == 1) {

            cardView.setRadius(25 * Resources.getSystem().getDisplayMetrics().density);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cardView.getLayoutParams();
            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, 5);

            cardView.setLayoutParams(params);
        } else {

            cardView.setRadius(0);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cardView.getLayoutParams();
            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, 0);

            cardView.setLayoutParams(params);
        }
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getIdCategory() {
        return IdCategory;
    }

    public void setIdCategory(String idCategory) {
        IdCategory = idCategory;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        Category = category;
    }

    public String getCategoryImageName() {
        return CategoryImageName;
    }

    public void setCategoryImageName(String categoryImageName) {
        CategoryImageName = categoryImageName;
    }

    public String getCategoryImageBackGround() {
        return CategoryImageBackGround;
    }

    public void setCategoryImageBackGround(String categoryImageBackGround) {
        CategoryImageBackGround = categoryImageBackGround;
    }

    public String getCategoryIconColor() {
        return CategoryIconColor;
    }

    public void setCategoryIconColor(String categoryIconColor) {
        CategoryIconColor = categoryIconColor;
    }

    public String getDetails() {
        return Details;
    }

    public void setDetails(String details) {
        Details = details;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getIdTrackerType() {
        return IdTrackerType;
    }

    public void setIdTrackerType(String idTrackerType) {
        IdTrackerType = idTrackerType;
    }

    public String getPaymentMethod() {
        return PaymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        PaymentMethod = paymentMethod;
    }

    public String getCreatedAt() {
        return CreatedAt;
    }

    public void setCreatedAt(String createdAt) {
        CreatedAt = createdAt;
    }

    public String getModifiedAt() {
        return ModifiedAt;
    }

    public void setModifiedAt(String modifiedAt) {
        ModifiedAt = modifiedAt;
    }

    public String getDateOfExpenseOrIncome() {
        return DateOfExpenseOrIncome;
    }

    public void setDateOfExpenseOrIncome(String dateOfExpenseOrIncome) {
        DateOfExpenseOrIncome = dateOfExpenseOrIncome;
    }

    public String getForRadius() {
        return forRadius;
    }

    public void setForRadius(String forRadius) {
        this.forRadius = forRadius;
    }

    /**
     * Returns the isTitle flag. Its setter is setTitle, which sets that flag and no text.
     */
    public boolean isTitle() {
        return isTitle;
    }

    public void setTitle(boolean title) {
        isTitle = title;
    }

    public String getIdPaymentMethod() {
        return IdPaymentMethod;
    }

    public void setIdPaymentMethod(String idPaymentMethod) {
        IdPaymentMethod = idPaymentMethod;
    }
}
