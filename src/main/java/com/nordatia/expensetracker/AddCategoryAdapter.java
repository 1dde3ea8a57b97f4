/*
 * Adapter for a grid of category icons split by full-width text headers. It keeps one selected
 * index: tapping an icon un-highlights the previous one, moves the selected flag in the list,
 * highlights the new one and reports it to the AddCategoryImageClick listener, which shows it as
 * the current choice. Items marked as titles use the text layout and are never selected.
 * Highlighting recolors the already bound view directly instead of rebinding, so it needs the
 * RecyclerView passed to the constructor to look holders up.
 */
package com.nordatia.expensetracker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.nordatia.expensetracker.databinding.RowCategoryImageBinding;

import java.util.ArrayList;

public class AddCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final int CATEGORY_IMAGE = 1;
    final int CATEGORY_TEXT = 2;
    ArrayList<AddCategory> addCategories;
    Context ctx;
    AddCategoryHolderImage holder;
    RowCategoryImageBinding imgRowBinding;
    AddCategoryHolderText textHolder;
    AddCategoryImageClick addCategoryImageClick;
    RecyclerView rcvAddCategory;
    /**
     * Index into addCategories of the highlighted item; it starts at 0 and changes when a selected
     * item is bound and on each tap.
     */
    int selectedPosition = 0;
    String updateImageId = "";
    boolean isAddCategory;

    public AddCategoryAdapter(ArrayList<AddCategory> addCategories, Context ctx, RecyclerView rcvAddCategory,
                              AddCategoryImageClick addCategoryImageClick,boolean isAddCategory) {
        this.addCategories = addCategories;
        this.ctx = ctx;
        this.rcvAddCategory = rcvAddCategory;
        this.addCategoryImageClick = addCategoryImageClick;
        this.isAddCategory = isAddCategory;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case CATEGORY_IMAGE:

                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                imgRowBinding = DataBindingUtil.inflate(inflater, R.layout.row_category_image, parent, false);
                holder = new AddCategoryHolderImage(imgRowBinding);
                return holder;

            case CATEGORY_TEXT:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_add_category_text, parent, false);
                textHolder = new AddCategoryHolderText(view);
                textHolder.txtRowAddCategoryList = view.findViewById(R.id.txtRowAddCategoryList);
                return textHolder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        AddCategory category = addCategories.get(position);

        switch (holder.getItemViewType()) {
            case CATEGORY_IMAGE:

                AddCategoryHolderImage imageHolder = (AddCategoryHolderImage) holder;
                // An item already flagged as selected, such as the entry preselected for update,
                // becomes the selection when it is bound and is pushed to the listener so the
                // preview matches; the add-category entry never takes the selection.
                if (category.isSelected() && !category.getImageName().equals("vg_add_category")) {
                    selectedPosition = holder.getAbsoluteAdapterPosition();
                    addCategoryImageClick.SetImageSelected(category);
                }
                imageHolder.imgRowBinding.setCategory(category);
                // Fixed unselected colors, a black icon on a light grey circle; only Select
                // applies the category's own colors.
                imageHolder.imgRowBinding.setIconColor("#000000");
                imageHolder.imgRowBinding.setIconBGColor("#f0f0f0");
                imageHolder.imgRowBinding.setIsAddCategory(isAddCategory);

                break;

            case CATEGORY_TEXT:
                AddCategoryHolderText textHolder = (AddCategoryHolderText) holder;
                textHolder.txtRowAddCategoryList.setText(category.getCategoryName());
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return addCategories.get(position).isTitle() ? CATEGORY_TEXT : CATEGORY_IMAGE;
    }

    @Override
    public int getItemCount() {
        return addCategories.size();
    }

    class AddCategoryHolderImage extends RecyclerView.ViewHolder implements View.OnClickListener {
        RowCategoryImageBinding imgRowBinding;

        public AddCategoryHolderImage(@NonNull RowCategoryImageBinding imgRowBinding) {
            super(imgRowBinding.getRoot());
            this.imgRowBinding = imgRowBinding;
            imgRowBinding.imgAddCategoryList.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            // The add-category entry is only forwarded to the listener and leaves the current
            // selection unchanged.
            if (addCategories.get(getAbsoluteAdapterPosition()).getImageName().equals("vg_add_category")) {
                addCategoryImageClick.SetImageSelected(addCategories.get(getAbsoluteAdapterPosition()));
                return;
            }
            MyLog.Log(ctx, "Techy: selected position: " + selectedPosition);
            // Order matters: the old index must be un-highlighted before SetSelectedPosition
            // overwrites selectedPosition, or the old view would keep its selected colors.
            Select(selectedPosition, false);

            SetSelectedPosition(getAbsoluteAdapterPosition());
            Select(selectedPosition, true);

        }
    }

    class AddCategoryHolderText extends RecyclerView.ViewHolder {
        TextView txtRowAddCategoryList;


        public AddCategoryHolderText(@NonNull View itemView) {
            super(itemView);
        }
    }

    public void Select(int absoluteAdapterPosition, boolean select) {
        AddCategory category = addCategories.get(absoluteAdapterPosition);
        if(category.isTitle()) return;

        // Only an attached holder can be recolored; if the row is off screen the lookup gives null
        // and only the list flags change.
        AddCategoryHolderImage currHolder = (AddCategoryHolderImage) rcvAddCategory.findViewHolderForLayoutPosition(absoluteAdapterPosition);
        if (currHolder == null) return;

        // A fresh circle drawable is loaded on every call and used as the icon background.
        Drawable circle = ctx.getResources().getDrawable(R.drawable.circle);
        if (select) {
            addCategoryImageClick.SetImageSelected(category);
            // Selected look: the icon is tinted with the category color via SRC_IN and the circle
            // with its background color via SRC_OUT; Color.parseColor throws
            // IllegalArgumentException on a string it cannot read.
            currHolder.imgRowBinding.imgAddCategoryList.setColorFilter(Color.parseColor(category.getIconColor()), PorterDuff.Mode.SRC_IN);
            circle.setColorFilter(Color.parseColor(category.getIconBackGroundColor()),PorterDuff.Mode.SRC_OUT);
            currHolder.imgRowBinding.imgAddCategoryList.setBackground(circle);
        } else {
            currHolder.imgRowBinding.imgAddCategoryList.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_IN);
            circle.setColorFilter(Color.parseColor("#F0F0F0"),PorterDuff.Mode.SRC_OUT);
            currHolder.imgRowBinding.imgAddCategoryList.setBackground(circle);

        }


    }

    public int GetSelectedPosition() {
        return selectedPosition;
    }

    public void SetSelectedPosition(int selectedPosition) {
        // The old flag is cleared before the new one is set, so reselecting the same index still
        // ends selected; for example, moving from 3 to 7 leaves item 3 false, item 7 true and
        // selectedPosition 7.
        addCategories.get(this.selectedPosition).setSelected(false);
        addCategories.get(selectedPosition).setSelected(true);
        this.selectedPosition = selectedPosition;
    }

    /**
     * Swaps the backing list reference; the RecyclerView is not told about the change here.
     */
    public void SetArrayList(ArrayList<AddCategory> addCategories) {
        this.addCategories = addCategories;
    }

    public void setUpdateImageId(String updateImageId) {
        this.updateImageId = updateImageId;
    }
}
