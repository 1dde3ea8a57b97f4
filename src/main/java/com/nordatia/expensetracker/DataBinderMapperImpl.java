/*
 * Maps inflated layouts to their data binding classes for seven row layouts. getDataBinder
 * translates a layout resource id to a local index through INTERNAL_LAYOUT_ID_LOOKUP. It then
 * checks the root view's tag against the expected "layout/<name>_0" string and builds the matching
 * binding. getLayoutId does the reverse lookup from tag to resource id, and convertBrIdToString
 * turns a binding variable index into its name. Both nested lookup classes are static holders
 * whose tables fill on first use, and collectDependencies adds the library's base adapters mapper.
 */
package com.nordatia.expensetracker;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nordatia.expensetracker.databinding.RowCategoryImageBindingImpl;
import com.nordatia.expensetracker.databinding.RowFragmentMasterBindingImpl;
import com.nordatia.expensetracker.databinding.RowSelectListItemBindingImpl;
import com.nordatia.expensetracker.databinding.RowSetCurrencyBindingImpl;
import com.nordatia.expensetracker.databinding.RowStaticsticsCategoriesBindingImpl;
import com.nordatia.expensetracker.databinding.RowTrackerDateBindingImpl;
import com.nordatia.expensetracker.databinding.RowTrackerDetailsBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local indices start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
   * the layout is not one of these seven.
   */
  private static final int LAYOUT_ROWCATEGORYIMAGE = 1;

  private static final int LAYOUT_ROWFRAGMENTMASTER = 2;

  private static final int LAYOUT_ROWSELECTLISTITEM = 3;

  private static final int LAYOUT_ROWSETCURRENCY = 4;

  private static final int LAYOUT_ROWSTATICSTICSCATEGORIES = 5;

  private static final int LAYOUT_ROWTRACKERDATE = 6;

  private static final int LAYOUT_ROWTRACKERDETAILS = 7;

  /**
   * Keyed by layout resource id and valued by the local index above; sized for the seven entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_category_image, LAYOUT_ROWCATEGORYIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_fragment_master, LAYOUT_ROWFRAGMENTMASTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_select_list_item, LAYOUT_ROWSELECTLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_set_currency, LAYOUT_ROWSETCURRENCY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_staticstics_categories, LAYOUT_ROWSTATICSTICSCATEGORIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_tracker_date, LAYOUT_ROWTRACKERDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_tracker_details, LAYOUT_ROWTRACKERDETAILS);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.row_set_currency yields 4. Any other resource id yields 0, skips the block
    // and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A null tag fails here, before any case is tried; a non-null tag that matches no expected
      // string fails inside its case.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ROWCATEGORYIMAGE: {
          // Only the "_0" variant is accepted; any other tag for this layout throws
          // IllegalArgumentException naming the received tag, and the same holds for each case
          // below.
          if ("layout/row_category_image_0".equals(tag)) {
            return new RowCategoryImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_category_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWFRAGMENTMASTER: {
          if ("layout/row_fragment_master_0".equals(tag)) {
            return new RowFragmentMasterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_fragment_master is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWSELECTLISTITEM: {
          if ("layout/row_select_list_item_0".equals(tag)) {
            return new RowSelectListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_select_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWSETCURRENCY: {
          if ("layout/row_set_currency_0".equals(tag)) {
            return new RowSetCurrencyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_set_currency is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWSTATICSTICSCATEGORIES: {
          if ("layout/row_staticstics_categories_0".equals(tag)) {
            return new RowStaticsticsCategoriesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_staticstics_categories is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWTRACKERDATE: {
          if ("layout/row_tracker_date_0".equals(tag)) {
            return new RowTrackerDateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_tracker_date is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWTRACKERDETAILS: {
          if ("layout/row_tracker_details_0".equals(tag)) {
            return new RowTrackerDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_tracker_details is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value returned for a tag that is not in the table.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/row_tracker_date_0" gives R.layout.row_tracker_date.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any index outside 0 to 9.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Holds one mapper, the base adapters one, matching the capacity of 1.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Index 0 is "_all", and indices 1 to 9 hold the variable names in alphabetical order. As a
   * nested class, its table fills only when convertBrIdToString first touches it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(10);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "category");
      sKeys.put(2, "currency");
      sKeys.put(3, "iconBGColor");
      sKeys.put(4, "iconBackGroundColor");
      sKeys.put(5, "iconColor");
      sKeys.put(6, "isAddCategory");
      sKeys.put(7, "listItem");
      sKeys.put(8, "statistics");
      sKeys.put(9, "tracker");
    }
  }

  /**
   * The reverse of INTERNAL_LAYOUT_ID_LOOKUP's keys: tag string to layout resource id for the same
   * seven layouts.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/row_category_image_0", R.layout.row_category_image);
      sKeys.put("layout/row_fragment_master_0", R.layout.row_fragment_master);
      sKeys.put("layout/row_select_list_item_0", R.layout.row_select_list_item);
      sKeys.put("layout/row_set_currency_0", R.layout.row_set_currency);
      sKeys.put("layout/row_staticstics_categories_0", R.layout.row_staticstics_categories);
      sKeys.put("layout/row_tracker_date_0", R.layout.row_tracker_date);
      sKeys.put("layout/row_tracker_details_0", R.layout.row_tracker_details);
    }
  }
}
