/*
 * Shows SelectListItem entries as rows of text with an account icon and reports the value of a
 * tapped row to an AdaptarClick callback. Each row's views are looked up once when its holder is
 * created and are reused on every bind.
 */
package com.nordatia.expensetracker;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;

public class UsersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context ctx;
    ArrayList<SelectListItem> userList;
    AdaptarClick adaptarClick;
    public UsersAdapter(Context _ctx, ArrayList<SelectListItem> _userList,AdaptarClick _adaptarClick) {

        ctx = _ctx;
        userList = _userList;
        adaptarClick = _adaptarClick;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent means the row root's layout parameters are not resolved
        // against the RecyclerView.
        View view =  LayoutInflater.from(ctx).inflate(R.layout.raw,null);
        UserHolder userHolder = new UserHolder(view);
        userHolder.txtRaw = view.findViewById(R.id.txtRaw);
        userHolder.imgUser = view.findViewById(R.id.imgUser);
        userHolder.lyRawItem = view.findViewById(R.id.lyRawItem);
        return userHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        UserHolder userHolder = (UserHolder) holder;
        SelectListItem selectListItem = userList.get(position);
        userHolder.txtRaw.setText(selectListItem.getText());
        // A value of -1 marks an entry shown with the manage-accounts icon and no tint; a null
        // value would throw here.
        if(selectListItem.getValue().equals("-1")){
            Drawable mDrawable =ctx.getResources().getDrawable(R.drawable.manage_accounts);
            userHolder.imgUser.setImageDrawable(mDrawable);
            // Clearing the filter matters because holders are recycled and may still carry the
            // tint from an earlier account row.
            userHolder.imgUser.clearColorFilter();
        }
        else {
            Drawable mDrawable = ctx.getResources().getDrawable(R.drawable.vg_account2);
            userHolder.imgUser.setImageDrawable(mDrawable);
            // The tint cycles through the pastel palette by position modulo 5; for example,
            // position 7 uses index 2.
            userHolder.imgUser.setColorFilter(ColorTemplate.PASTEL_COLORS[position%5], PorterDuff.Mode.SRC_IN );
        }

        // The listener captures this bind's item, so a recycled holder reports the value it
        // currently shows.
        userHolder.lyRawItem.setOnClickListener(v -> adaptarClick.onClickAdapterItem(selectListItem.getValue()));
    }



    @Override
    public int getItemCount() {
        return userList.size();
    }
    /**
     * Swaps the list without notifying the adapter, so rows update only after the caller notifies
     * it.
     */
    public void SetUserList(ArrayList<SelectListItem> _userList){
        userList = _userList;
    }

    public class UserHolder extends RecyclerView.ViewHolder {
        TextView txtRaw;
        LinearLayout lyRawItem;
        ImageView imgUser;
        public UserHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
