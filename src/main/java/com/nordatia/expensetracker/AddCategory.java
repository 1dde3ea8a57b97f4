/*
 * A parcelable record for one entry of the category grid: either a section title row or a
 * selectable icon with its name, image resource name, icon and background colors, selection flag
 * and stored category id. It travels between activities through Intent extras. The Parcel
 * constructor and writeToParcel must stay in step, field for field, or the round trip will not
 * rebuild the same object.
 */
package com.nordatia.expensetracker;

import android.os.Parcel;
import android.os.Parcelable;

public class AddCategory implements Parcelable {

    /**
     * Matched against an item's id when the entry being updated is preselected; categoryId instead
     * holds the id the database returns on save.
     */
    String id;
    String categoryName;
    /**
     * Name of a drawable resource, resolved by name when shown; the value vg_add_category marks a
     * special entry that never takes the selection.
     */
    String imageName;
    /**
     * These color strings are passed to Color.parseColor, so they must be in a form it accepts,
     * such as #RRGGBB.
     */
    String iconColor;
    String iconBackGroundColor;
    boolean isSelected;
    /**
     * Title items show as full-width text headers and are skipped by selection.
     */
    boolean isTitle;
    String categoryId;

    public AddCategory(String id, String categoryName, String imageName,
                       String iconColor, String iconBackGroundColor, boolean isSelected,
                       boolean isTitle, String categoryId) {
        this.id = id;
        this.categoryName = categoryName;
        this.imageName = imageName;
        this.iconColor = iconColor;
        this.iconBackGroundColor = iconBackGroundColor;
        this.isSelected = isSelected;
        this.isTitle = isTitle;
        this.categoryId = categoryId;
    }

    protected AddCategory(Parcel in) {
        id = in.readString();
        categoryName = in.readString();
        imageName = in.readString();
        iconColor = in.readString();
        iconBackGroundColor = in.readString();
        // Booleans are carried as ints, with nonzero meaning true, matching writeToParcel.
        isSelected = in.readInt()!=0;
        isTitle = in.readInt()!=0;
        categoryId = in.readString();
    }

    public static final Creator<AddCategory> CREATOR = new Creator<AddCategory>() {
        @Override
        public AddCategory createFromParcel(Parcel in) {
            return new AddCategory(in);
        }

        @Override
        public AddCategory[] newArray(int size) {
            return new AddCategory[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getIconColor() {
        return iconColor;
    }

    public void setIconColor(String iconColor) {
        this.iconColor = iconColor;
    }

    public String getIconBackGroundColor() {
        return iconBackGroundColor;
    }

    public void setIconBackGroundColor(String iconBackGroundColor) {
        this.iconBackGroundColor = iconBackGroundColor;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isTitle() {
        return isTitle;
    }

    public void setTitle(boolean title) {
        isTitle = title;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in AddCategory(Parcel)
        dest.writeString(id);
        dest.writeString(categoryName);
        dest.writeString(imageName);
        dest.writeString(iconColor);
        dest.writeString(iconBackGroundColor);
        dest.writeInt(isSelected?1:0);
        dest.writeInt(isTitle?1:0);
        dest.writeString(categoryId);

    }
}
