/*
 * Feeds a RecyclerView from a flat list of Expense entries, where title entries become date header
 * rows and all others become detail rows. getItemViewType returns the row's layout id.
 * onCreateViewHolder inflates the matching binding into one of two holder types. onBindViewHolder
 * casts the holder back by that same view type and fills it. Tapping a detail row opens
 * ExpenseDetails with a shared-element transition. The list reference is shared with the caller
 * and can be swapped through SetArrayList.
 */
package com.nordatia.expensetracker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityOptionsCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.nordatia.expensetracker.databinding.RowTrackerDateBinding;
import com.nordatia.expensetracker.databinding.RowTrackerDetailsBinding;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TrackerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ArrayList<Expense> trackerList = new ArrayList<>();
    /**
     * Parses the yyyy-MM-dd strings stored on header entries; the one instance is reused for every
     * bind.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Used both to start ExpenseDetails and as the Activity for the transition, so it must be an
     * Activity or a detail-row click throws ClassCastException.
     */
    Context ctx;

    public TrackerAdapter(Context ctx, ArrayList<Expense> _trackerList) {
        this.ctx = ctx;
        this.trackerList = _trackerList;
        // With stable ids, RecyclerView matches rows across data changes by id, so every entry,
        // header or detail, needs a distinct numeric id from getItemId.
        setHasStableIds(true);
    }
    @Override
    public long getItemId(int position) {
        // Ids are held as strings, so an id that is not a decimal int throws NumberFormatException
        // here.
        return Integer.parseInt(trackerList.get(position).getId());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is a layout resource id as returned by getItemViewType, so each case inflates
        // exactly the layout it names.
        switch (viewType) {
            case R.layout.row_tracker_date:
                RowTrackerDateBinding rowTrackerDateBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.row_tracker_date, parent, false);
                return new AddTrackerDateHolder(rowTrackerDateBinding);
            case R.layout.row_tracker_details:
                RowTrackerDetailsBinding trackerDetailsBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.row_tracker_details, parent, false);
                return new AddTrackerDetailsHolder(trackerDetailsBinding);
        }
        // Reached only for a view type other than the two layouts getItemViewType produces.
        return null;
    }
    @Override
    public int getItemViewType(int pos) {
        // Title entries render as date headers and every other entry as a detail row; the layout
        // id doubles as the view type.
        return trackerList.get(pos).isTitle() ? R.layout.row_tracker_date : R.layout.row_tracker_details;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Expense expense = trackerList.get(position);
        // Switching on the holder's own view type keeps each cast matched to the holder that
        // onCreateViewHolder built for that type.
        switch (holder.getItemViewType()) {
            case R.layout.row_tracker_date:
                AddTrackerDateHolder addTrackerDateHolder = (AddTrackerDateHolder) holder;
                // Starts as the current time, so a date string that fails to parse shows today's
                // date in the header rather than failing the bind.
                Date d = new Date();
                try {
                    d = format.parse(expense.getDateOfExpenseOrIncome());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                addTrackerDateHolder.rowTrackerDateBinding.setTracker(expense);
                // Renders as abbreviated month, two-digit day and year, then a bullet and the full
                // weekday name.
                String myDate = DateFormat.format("MMM dd, yyyy • EEEE", d).toString();
                addTrackerDateHolder.rowTrackerDateBinding.txtDateDay.setText(myDate);
                break;
            case R.layout.row_tracker_details:
                AddTrackerDetailsHolder addTrackerDetailsHolder = (AddTrackerDetailsHolder) holder;
                addTrackerDetailsHolder.trackerDetailsBinding.setTracker(expense);
                // Detail rows always get a black icon on a light grey background.
                addTrackerDetailsHolder.trackerDetailsBinding.setIconColor("#000000");
                addTrackerDetailsHolder.trackerDetailsBinding.setIconBackGroundColor("#f0f0f0");
                addTrackerDetailsHolder.trackerDetailsBinding.trakerDetailsLayout.setOnClickListener(v -> {
                    // The row's imgExpense view is handed to the transition as the shared element
                    // under the name ImageTransition.
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) ctx,
                            addTrackerDetailsHolder.trackerDetailsBinding.getRoot().findViewById(R.id.imgExpense), "ImageTransition");
                    Intent intent = new Intent(ctx, ExpenseDetails.class);
                    // Only the expense id string is passed, under the key Id.
                    intent.putExtra("Id", expense.getId());
                    ctx.startActivity(intent, options.toBundle());
                });
                break;
        }


    }

    @Override
    public int getItemCount() {
        return trackerList.size();
    }

    /**
     * Replaces the backing list without calling any notify method, so the rows change on screen
     * only after the caller notifies the adapter.
     */
    public void SetArrayList(ArrayList<Expense> _trackerList) {
       this.trackerList = _trackerList;
    }

    /**
     * Holds the header binding so onBindViewHolder can set the entry and the date text without
     * looking up views.
     */
    public class AddTrackerDateHolder extends RecyclerView.ViewHolder {

        RowTrackerDateBinding rowTrackerDateBinding;
        public AddTrackerDateHolder(@NonNull RowTrackerDateBinding rowTrackerDateBinding) {
            super(rowTrackerDateBinding.getRoot());
            this.rowTrackerDateBinding = rowTrackerDateBinding;
        }
    }

    public class AddTrackerDetailsHolder extends RecyclerView.ViewHolder {
        RowTrackerDetailsBinding trackerDetailsBinding;
        public AddTrackerDetailsHolder(@NonNull RowTrackerDetailsBinding _trackerDetailsBinding) {
            super(_trackerDetailsBinding.getRoot());
            trackerDetailsBinding = _trackerDetailsBinding;
        }
    }
}
