/*
 * Shows the current user's expense or income categories in a one-column list and handles editing
 * and removing them. newInstance puts the type in the arguments, and onCreate reads it back.
 * onCreateView builds the adapter, loads the list through UpdateMasterFragment and registers three
 * result launchers. The adapter calls back through AddUpdateCategoryClick. An edit opens
 * AddCategoryContainer and reloads on return. A removal first checks that another category of the
 * same type remains, then asks for confirmation in CustomDialogPopup, and the delete itself
 * happens in the launcher callback. deleteCategory carries the chosen category from the click to
 * that callback.
 */
package com.nordatia.expensetracker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class MasterFragment extends Fragment implements AddUpdateCategoryClick {

    static final String ARG_FRAGMENT_TYPE = "FragmentType";
    RecyclerView rcvFragmentMaster;
    FragmentMasterAdapter adapter;
    /**
     * Starts empty so the adapter has a list before the first query; each UpdateMasterFragment
     * replaces it.
     */
    ArrayList<AddCategory> categories = new ArrayList<>();
    /**
     * Set in RemoveCategoryClicked just before the confirmation dialog opens, and read by the
     * delete callback when the dialog returns.
     */
    AddCategory deleteCategory;
    //Show Dialog Launcher
    ActivityResultLauncher warningLauncher, deleteCategoryLauncher, updateCategoryLauncher;
    private int fragmentType;
    DBInfo dbInfo;
    /**
     * Refreshed on every UpdateMasterFragment, so the count queries in RemoveCategoryClicked use
     * the user loaded by the last reload.
     */
    int currentUserId = 0;

    public MasterFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param fragmentType Fragment type.
     * @return A new instance of fragment MasterFragment.
     */
    public static MasterFragment newInstance(int fragmentType) {
        // The type goes into the arguments bundle so the system can hand it back when it recreates
        // the fragment.
        MasterFragment fragment = new MasterFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_FRAGMENT_TYPE, fragmentType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments fragmentType stays 0, which matches neither EXPENSE nor INCOME, so no
        // categories are loaded.
        if (getArguments() != null) {
            fragmentType = getArguments().getInt(ARG_FRAGMENT_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_master, container, false);
        rcvFragmentMaster = view.findViewById(R.id.rcvFragmentMaster);
        dbInfo = DBInfo.getInstance(getContext());
        adapter = new FragmentMasterAdapter(categories, getContext(), this);
        GridLayoutManager glm = new GridLayoutManager(getContext(),1);
        rcvFragmentMaster.setAdapter(adapter);
        rcvFragmentMaster.setLayoutManager(glm);
        // The list load needs both dbInfo and adapter, so it comes after both are set.
        UpdateMasterFragment();
        SetOnActivityResults();
        return view;
    }

    private void SetOnActivityResults(){
        // Any result, even a cancel, reloads the list.
        updateCategoryLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        UpdateMasterFragment();
                    }
                });

        deleteCategoryLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // Only an OK result deletes. The row removed is the userwise_categories
                        // link between deleteCategory and the current user, not the categories row
                        // itself.
                        if(result.getResultCode() == Activity.RESULT_OK) {
                            Intent resultData = result.getData();
                            String whereClause = ModelTables.UserwiseCategories.ID_CATEGORIES +" = "
                                    +deleteCategory.getCategoryId()+" AND "+
                                    ModelTables.UserwiseCategories.ID_USERS +" = "+dbInfo.GetCurrentUsersDetails().getId();
                            String returnDataUC = dbInfo.DeleteWhereClause(ModelTables.UserwiseCategories.TABLE_NAME,whereClause);
                            // "1" is taken as success. Only then does the category's expense
                            // deletion run, when the dialog sent DeleteExpenses as true. The list
                            // is then reloaded and a toast names the category.
                            if(returnDataUC.equals("1")){
                                if(resultData != null && resultData.getExtras() != null
                                        && resultData.getExtras().containsKey("DeleteExpenses")
                                        && resultData.getExtras().getBoolean("DeleteExpenses")){
                                    dbInfo.DeleteExpenses(ModelTables.Expense.ID_CATEGORY + " = "+deleteCategory.getCategoryId()
                                            +" AND "+ModelTables.Expense.ID_USERS +" = "+dbInfo.GetCurrentUsersDetails().getId());
                                }
                                UpdateMasterFragment();
                                Toast.makeText(getContext(),deleteCategory.getCategoryName()+" category deleted successfully",Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });

        // The warning dialog only informs, so its result is ignored.
        warningLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {

                    }
                });
    }

    public void UpdateMasterFragment(){
        currentUserId = dbInfo.GetCurrentUsersDetails().getId();
        // PAYMENT_METHOD or any other type leaves categories unchanged, and the adapter is
        // refreshed with that same list.
        if(fragmentType == ModelTables.FragmentType.EXPENSE) {
            categories = dbInfo.getCategories(ModelTables.TrackerType.EXPENSE,currentUserId,"0");
        }else if(fragmentType == ModelTables.FragmentType.INCOME){
            categories = dbInfo.getCategories(ModelTables.TrackerType.INCOME,currentUserId,"0");
        }
        adapter.SetCategoriesList(categories);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void RemoveCategoryClicked(AddCategory category) {
        int countCategory;
        if(fragmentType == ModelTables.FragmentType.EXPENSE) {
            // Counts expense categories linked to the current user that are not deleted in either
            // table. When exactly one is left, the removal is refused with a warning. For example,
            // a user with categories A and B can remove A, but then not B.
            countCategory = dbInfo.GetCountWhereClause(ModelTables.Categories.TABLE_NAME +" c JOIN "+ModelTables.UserwiseCategories.TABLE_NAME+" uc ON uc."+ModelTables.UserwiseCategories.ID_CATEGORIES+" = "+"c."+ModelTables.Categories.ID,
                    "c."+ModelTables.Categories.DELETED+" = 0 AND "+"uc."+ModelTables.UserwiseCategories.DELETED+" = 0 AND "
                            +"c."+ModelTables.Categories.ID_TRACKER_TYPE +" = "+ModelTables.TrackerType.EXPENSE+" AND "+ "uc."+ModelTables.UserwiseCategories.ID_USERS+" = "+currentUserId);
            if(countCategory == 1){
                Intent i = new Intent(getContext(), CustomDialogPopup.class);
                i.putExtra("warning", "You must have one expense category.");
                warningLauncher.launch(i);
                return;
            }
        }else if(fragmentType == ModelTables.FragmentType.INCOME){
            // The same last-category check, for income categories.
            countCategory = dbInfo.GetCountWhereClause(ModelTables.Categories.TABLE_NAME +" c JOIN "+ModelTables.UserwiseCategories.TABLE_NAME+" uc ON uc."+ModelTables.UserwiseCategories.ID_CATEGORIES+" = "+"c."+ModelTables.Categories.ID,
                    "c."+ModelTables.Categories.DELETED+" = 0 AND "+"uc."+ModelTables.UserwiseCategories.DELETED+" = 0 AND "
                            +"c."+ModelTables.Categories.ID_TRACKER_TYPE +" = "+ModelTables.TrackerType.INCOME+" AND "+ "uc."+ ModelTables.UserwiseCategories.ID_USERS+" = "+currentUserId);
            if(countCategory == 1){
                Intent i = new Intent(getContext(), CustomDialogPopup.class);
                i.putExtra("warning", "You must have one income category.");
                warningLauncher.launch(i);
                return;
            }
        }
        // Remembered for the delete callback, which runs only after the dialog closes.
        deleteCategory = category;
        Intent delete = new Intent(getContext(), CustomDialogPopup.class);
        delete.putExtra("title", "Delete category?");
        delete.putExtra("confirmation", "Are you sure you want to delete the category "+category.getCategoryName()+"?");
        int countTransaction = 0;
        if(fragmentType == ModelTables.FragmentType.EXPENSE) {
            // Counts this user's expense rows in the category. When any exist, the dialog shows a
            // checkbox offering to delete them as well.
            countTransaction = dbInfo.GetCount(ModelTables.Expense.TABLE_NAME,
                    ModelTables.Expense.ID_TRACKER_TYPE + " = " + ModelTables.TrackerType.EXPENSE+" AND "+ModelTables.Expense.ID_CATEGORY+"="+deleteCategory.getCategoryId(),currentUserId);
            if(countTransaction > 0){
                delete.putExtra("checkShow", "Delete expenses of this category");
            }
        }else if(fragmentType == ModelTables.FragmentType.INCOME){
            countTransaction = dbInfo.GetCount(ModelTables.Expense.TABLE_NAME,
                    ModelTables.Expense.ID_TRACKER_TYPE + " = " + ModelTables.TrackerType.INCOME+" AND "+ModelTables.Expense.ID_CATEGORY+"="+deleteCategory.getCategoryId(),currentUserId);
            if(countTransaction > 0){
                delete.putExtra("checkShow", "Delete incomes of this category");
            }
        }
        deleteCategoryLauncher.launch(delete);
    }

    @Override
    public void AddUpdateCategory(AddCategory category) {
        Intent addCategory = new Intent(getContext(),AddCategoryContainer.class);
        // The tracker type travels as a string, for example "1" from an expense fragment.
        if(fragmentType == ModelTables.TrackerType.EXPENSE){
            addCategory.putExtra("IdTrackerType",""+ModelTables.TrackerType.EXPENSE);
        }else if(fragmentType == ModelTables.TrackerType.INCOME){
            addCategory.putExtra("IdTrackerType",""+ModelTables.TrackerType.INCOME);
        }
        // A null category opens the screen empty for a new category; otherwise the category is
        // passed in for editing.
        if(category != null){
            addCategory.putExtra("updateCategory",category);
        }
        updateCategoryLauncher.launch(addCategory);
    }
}
