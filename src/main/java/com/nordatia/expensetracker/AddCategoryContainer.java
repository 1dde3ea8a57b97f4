/*
 * Screen for choosing an icon and name for a new or edited category and saving it. onCreate runs
 * AllocateMemory, then SetEvents, which needs the database helper and text field that
 * AllocateMemory looks up. It then preselects the edited entry and only after that builds the
 * adapter, so the first bind sees the selected flag. Taps come back through SetImageSelected to
 * update the preview, and SaveCategory writes the selected item to the database and returns it to
 * the caller as a result.
 */
package com.nordatia.expensetracker;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class AddCategoryContainer extends AppCompatActivity implements AddCategoryImageClick {
    RecyclerView rcvAddCategory;
    ArrayList<AddCategory> addCategories = new ArrayList<>();
    ImageView imgSelectedAddCategory;
    AddCategoryAdapter adapter;
    Context ctx = this;
    DBInfo dbInfo;
    EditText txtCategory;
    int id_tracker_type;
    int currentUserId = 0;
    AddCategory updateCategory;
    Drawable drawableCircle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_category_container);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        AllocateMemory();
        SetEvents();
        GridLayoutManager manager = new GridLayoutManager(ctx, 4);

        //-- To set title span size --
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Titles fill all 4 columns so each header sits on its own row; icons take one
                // cell.
                return addCategories.get(position).isTitle() ? 4 : 1;
            }
        });
        int scrollToPostion = 0;
        if (updateCategory != null) {
            // Flags the entry being edited and scrolls to it; without an update the grid starts at
            // the top.
            scrollToPostion = GetSetUpdateCategorySelected();
        }
        adapter = new AddCategoryAdapter(addCategories, ctx, rcvAddCategory, this, true);
        rcvAddCategory.setAdapter(adapter);

        rcvAddCategory.setLayoutManager(manager);
        rcvAddCategory.scrollToPosition(scrollToPostion);
    }

    public void AllocateMemory() {
        rcvAddCategory = findViewById(R.id.rcvAddCategory);
        imgSelectedAddCategory = findViewById(R.id.imgSelectedAddCategory);
        txtCategory = findViewById(R.id.txtCategory);
        drawableCircle = ctx.getResources().getDrawable(R.drawable.circle);
        dbInfo = DBInfo.getInstance(ctx);
        currentUserId = dbInfo.GetCurrentUsersDetails().getId();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);

    }

    public void SetEvents() {
        // The icon list comes from the caller when it sends one; if there is none, or that list is
        // null or empty, it is loaded from the database.
        if (getIntent().hasExtra("ImageList")) {
            addCategories = getIntent().getParcelableArrayListExtra("ImageList");
        }
        if (addCategories == null) {
            addCategories = dbInfo.getCategoryImageList();
        }
        if (addCategories != null && addCategories.size() == 0) {
            addCategories = dbInfo.getCategoryImageList();
        }
        if (getIntent().hasExtra("updateCategory")) {
            updateCategory = getIntent().getParcelableExtra("updateCategory");
            txtCategory.setText(updateCategory.getCategoryName());

        }


        if (getIntent().hasExtra("IdTrackerType")) {
            // The tracker type arrives as a string extra and is parsed, so a non-numeric value
            // throws NumberFormatException; without the extra it defaults to expense and the title
            // is left unchanged.
            id_tracker_type = Integer.parseInt(getIntent().getExtras().getString("IdTrackerType"));
            if (id_tracker_type == ModelTables.TrackerType.EXPENSE) {
                getSupportActionBar().setTitle((updateCategory == null ? "Add" : "Update") + " " + getResources().getString(R.string.add_expense_category));
            } else if (id_tracker_type == ModelTables.TrackerType.INCOME) {
                getSupportActionBar().setTitle((updateCategory == null ? "Add" : "Update") + " " + getResources().getString(R.string.add_income_category));
            }

        }else{
            id_tracker_type = ModelTables.TrackerType.EXPENSE;
        }
    }

    @Override
    public void SetImageSelected(AddCategory category) {
        // The image is looked up by resource name, and the one shared circle drawable is retinted
        // and reused as the background on every call.
        imgSelectedAddCategory.setImageDrawable(ContextCompat.getDrawable(this,
                getResources().getIdentifier(category.getImageName(), "drawable", getPackageName())));
        imgSelectedAddCategory.setColorFilter(Color.parseColor(category.getIconColor()), PorterDuff.Mode.SRC_IN);
        drawableCircle.setColorFilter(Color.parseColor(category.getIconBackGroundColor()), PorterDuff.Mode.SRC_OUT);
        imgSelectedAddCategory.setBackground(drawableCircle);


    }

    public void SaveCategory(View view) {
        String categoryName = txtCategory.getText().toString();
        // Only the blank check uses trim; the name is stored as typed, including any surrounding
        // spaces.
        if (categoryName.trim().length() == 0) {
            Toast.makeText(ctx, "Please enter category name", Toast.LENGTH_SHORT).show();
            return;
        }
        int selectedPostition = adapter.GetSelectedPosition();

        addCategories.get(selectedPostition).setCategoryName(categoryName);
        // The flag is cleared before the item is saved and passed back to the caller.
        addCategories.get(selectedPostition).setSelected(false);

        String id = dbInfo.AddUpdateCategory(addCategories.get(selectedPostition), id_tracker_type,
                currentUserId, updateCategory != null ? updateCategory.getCategoryId() : "");
        // An empty or "0" id from the database counts as a failed save, and the screen stays open.
        if (!id.equals("") && !id.equals("0")) {
            addCategories.get(selectedPostition).setCategoryId(id);
            Toast.makeText(ctx, "Saved", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();

            intent.putExtra("AddedCategory", addCategories.get(selectedPostition));

            setResult(RESULT_OK, intent);
            finish();
        } else {
            Toast.makeText(ctx, "Oops! Something went wrong", Toast.LENGTH_SHORT).show();
        }
    }

    public int GetSetUpdateCategorySelected() {
        if (updateCategory != null) {
            for (int i = 0; i < addCategories.size(); i++) {
                AddCategory c = addCategories.get(i);
                // Each item is cleared as the scan passes it, so among the items up to the match
                // only the match ends up flagged; items after the match keep their flags.
                addCategories.get(i).setSelected(false);

                if (c.isTitle()) continue;

                // Matching uses id, not categoryId; for instance, with headers at 0 and 5 and the
                // match at 6 the method returns 6, and it returns 0 when nothing matches.
                if (updateCategory.getId().equals(c.getId())) {
                    addCategories.get(i).setSelected(true);
                    return i;
                }
            }
        }
        return 0;

    }
}
