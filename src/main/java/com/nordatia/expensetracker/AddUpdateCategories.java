/*
 * Category management screen with two swipeable tabs, expenses at position 0 and incomes at
 * position 1, each a MasterFragment built with the matching FragmentType. The add button opens
 * AddCategoryContainer with the tracker type of the selected tab, and a successful result asks
 * each fragment reference held so far to reload. The references mfe and mfi are filled both when
 * the pager creates pages and, after a recreation, when the fragment manager reattaches restored
 * pages.
 */
package com.nordatia.expensetracker;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.nordatia.expensetracker.ModelTables.FragmentType;
import com.nordatia.expensetracker.ModelTables.TrackerType;

public class AddUpdateCategories extends AppCompatActivity {

    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager2 mViewPager;
    TabLayout tabLayout;
    /**
     * Set in createFragment, or when the pager restores that page, and null until then, which is
     * why the result handler checks them.
     */
    MasterFragment mfe,mfi;
    ActivityResultLauncher<Intent> addCategoryLauncher;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Pages that the pager restores after a recreation skip createFragment; they are kept here.
        getSupportFragmentManager().addFragmentOnAttachListener((fm, f) -> {
            // Reads each attached fragment's arguments, so every fragment attached here must carry
            // them.
            if (f.getArguments().getInt(MasterFragment.ARG_FRAGMENT_TYPE) == FragmentType.EXPENSE) mfe = (MasterFragment) f;
            else if (f.getArguments().getInt(MasterFragment.ARG_FRAGMENT_TYPE) == FragmentType.INCOME) mfi = (MasterFragment) f;
        });
        // The attach listener is added before this call because super.onCreate restores saved
        // fragments, and their attach events would otherwise be missed.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_update_categories);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Create the adapter that will return a fragment for each of the two
        // primary sections of the activity.
        mSectionsPagerAdapter = new SectionsPagerAdapter(this);

        // Set up the ViewPager with the sections adapter.
        mViewPager = findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        tabLayout = findViewById(R.id.tabs);
        tabLayout.setSelectedTabIndicatorColor(Color.WHITE);

        // Tab titles follow the page order of createFragment: 0 is expenses, 1 is incomes.
        TabLayoutMediator tabLayoutMediator =new TabLayoutMediator(tabLayout, mViewPager, (tab, position) -> {
            if(position==0){
                tab.setText("Expenses");
            }else if(position==1){
                tab.setText("Incomes");
            }
        });
        tabLayoutMediator.attach();
        SetEvents();
    }

    private void SetEvents() {

        // Registered from onCreate, as the Activity Result API requires. Both pages are refreshed
        // whichever tab added the category, and a page not yet created is skipped.
        addCategoryLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == AppCompatActivity.RESULT_OK) {
                        if(mfe!=null){
                            mfe.UpdateMasterFragment();
                        }
                        if(mfi!=null){
                            mfi.UpdateMasterFragment();
                        }
                    }
            });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    public class SectionsPagerAdapter extends FragmentStateAdapter {
        public SectionsPagerAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @Override
        public Fragment createFragment(int position) {
            //Returning current tab
            switch (position) {
                case 0:
                    // Keeps the reference so that the result handler can refresh this page.
                    mfe = MasterFragment.newInstance(FragmentType.EXPENSE);
                    return mfe;
                case 1:
                    mfi = MasterFragment.newInstance(FragmentType.INCOME);
                    return mfi;
                default:
                    // Not reached while getItemCount returns 2.
                    return null;
            }
        }

        @Override
        public int getItemCount() {
            //as there are only two tabs
            return 2;
        }
    }
    /**
     * Layout click handler; the tracker type is sent as a string, and if neither tab is selected
     * no type extra is added.
     */
    public void AddCategoryClick(View view) {
        Intent intent = new Intent(this, AddCategoryContainer.class);
        if( tabLayout.getSelectedTabPosition()==0){
            intent.putExtra("IdTrackerType", ""+TrackerType.EXPENSE);
        } else if( tabLayout.getSelectedTabPosition()==1){
            intent.putExtra("IdTrackerType", ""+TrackerType.INCOME);
        }
        addCategoryLauncher.launch(intent);
    }

    public static class PlaceholderFragment extends Fragment {

        private static final String ARG_SECTION_NUMBER = "section_number";

        @Override
        public View onCreateView(
                LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
            return null;
        }



    }
}
