/*
 * Shows one of three dialog panels (confirmation, warning or loader) in a transparent, full-width
 * window, chosen by the extras of the launching Intent. onCreate inflates the layout, registers a
 * broadcast receiver on "com.nordatia.CustomDialog", binds the views and then applies the extras.
 * After that, a later broadcast can close the dialog or change whether it may be cancelled. The
 * isFinishable flag is shared by the extras, the receiver and the back key. PositiveResponse
 * returns RESULT_OK with the checkbox state, while CancelCustomDialog finishes with no result set.
 */
package com.nordatia.expensetracker;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class CustomDialogPopup extends AppCompatActivity {

    LinearLayout v_confirmation;
    LinearLayout v_warning;
    LinearLayout v_loader;
    TextView txtTitle;
    TextView txtConfirmMsg;
    TextView txtWarningMsg;
    TextView txtLoaderMsg;
    TextView txtNButton;
    TextView txtPButton;
    CheckBox chkDeleteAllExpenses;

    /**
     * Starts as an empty Intent so it is never null; SetDialogPopup replaces it with the launching
     * Intent.
     */
    Intent intent = new Intent();

    /**
     * Captured so the inner receiver can pass it to MyLog.
     */
    Context ctx = this;

    /**
     * Defaults to true, so the back key closes the dialog until the "isFinishable" extra or a
     * "setCancelAble" broadcast sets it false.
     */
    boolean isFinishable = true;
    /**
     * Created with the activity, registered in onCreate and unregistered in onDestroy, so each
     * instance owns its receiver for its whole life.
     */
    MyBroadcastReceiver broadcastReceiver = new MyBroadcastReceiver();

    public static Activity getInstance() {
        return new CustomDialogPopup();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_dialog_popup);

        // Clears the window background so only the layout's own panels show.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        registerReceiver(broadcastReceiver, new IntentFilter("com.nordatia.CustomDialog"));
        // Full screen width but only the content's height, so the panel sizes like a dialog.
        getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Must follow setContentView, since findViewById searches the inflated layout, and must
        // precede SetDialogPopup, which writes to these views.
        AllocateMemory();
        SetDialogPopup();
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    /**
     * Reads extras in a fixed priority: "confirmation" wins over "warning", which wins over
     * "loader". An Intent carrying both "confirmation" and "warning" therefore shows only the
     * confirmation panel. "title" and "isFinishable" apply whichever panel is chosen, while
     * "checkShow", "positiveButton" and "nagativeButton" are read only together with
     * "confirmation". With no extras, nothing is made visible.
     */
    private void SetDialogPopup() {
        if (getIntent() != null) {
            intent = getIntent();
            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().containsKey("title")) {
                    txtTitle.setText(getIntent().getExtras().getString("title"));
                    txtTitle.setVisibility(View.VISIBLE);
                }
                if (getIntent().getExtras().containsKey("confirmation")) {
                    v_confirmation.setVisibility(View.VISIBLE);
                    txtConfirmMsg.setText(getIntent().getExtras().getString("confirmation"));
                    if (getIntent().getExtras().containsKey("checkShow")) {
                        chkDeleteAllExpenses.setVisibility(View.VISIBLE);
                        chkDeleteAllExpenses.setText(getIntent().getExtras().getString("checkShow"));
                    }

                    if (getIntent().getExtras().containsKey("positiveButton")) {
                        txtPButton.setText(getIntent().getExtras().getString("positiveButton"));
                    }
                    if (getIntent().getExtras().containsKey("nagativeButton")) {
                        txtNButton.setText(getIntent().getExtras().getString("nagativeButton"));
                    }
                } else if (getIntent().getExtras().containsKey("warning")) {
                    v_warning.setVisibility(View.VISIBLE);
                    txtWarningMsg.setText(getIntent().getExtras().getString("warning"));
                } else if (getIntent().getExtras().containsKey("loader")) {
                    v_loader.setVisibility(View.VISIBLE);
                    txtLoaderMsg.setText(getIntent().getExtras().getString("loader"));

                    // One full turn about the image centre (pivot at 0.5 of its own width and
                    // height) every 2000 ms, linear and repeated forever, which is 180 degrees per
                    // second.
                    RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    rotate.setDuration(2000);
                    rotate.setRepeatCount(Animation.INFINITE);
                    rotate.setInterpolator(new LinearInterpolator());

                    findViewById(R.id.etImgLoader).startAnimation(rotate);
                    // The receiver is registered by now; a Dismiss sent before it could not reach it.
                    if (MyProgressDialog.isDismissed) finish();
                }

                if (getIntent().getExtras().containsKey("isFinishable")) {
                    setCanceledOnTouchOutside(getIntent().getExtras().getBoolean("isFinishable"));
                }
            }
        }
    }

    /**
     * Keeps the window's touch-outside behaviour and the back-key gate in step; passing false
     * makes both ignore the user.
     */
    public void setCanceledOnTouchOutside(boolean cancel) {
        setFinishOnTouchOutside(cancel);
        isFinishable = cancel;
    }

    @Override
    public void onBackPressed() {
        // When false, the back key is swallowed and the dialog stays open.
        if (isFinishable) {
            super.onBackPressed();
        }
    }

    /**
     * Binds each view field once; every other method assumes these are non-null.
     */
    private void AllocateMemory() {
        v_confirmation = findViewById(R.id.v_confirmation);
        v_warning = findViewById(R.id.v_warning);
        v_loader = findViewById(R.id.v_loader);
        txtTitle = findViewById(R.id.txtTitle);
        txtConfirmMsg = findViewById(R.id.txtConfirmMsg);
        txtWarningMsg = findViewById(R.id.txtWarningMsg);
        chkDeleteAllExpenses = findViewById(R.id.chkDeleteAllExpenses);
        txtNButton = findViewById(R.id.txtNButton);
        txtPButton = findViewById(R.id.txtPButton);
        txtLoaderMsg = findViewById(R.id.txtLoaderMsg);
    }

    /**
     * Finishes without calling setResult, so the caller receives RESULT_CANCELED.
     */
    public void CancelCustomDialog(View view) {
        finish();
    }

    // Positive button click event
    public void PositiveResponse(View view) {
        // The "DeleteExpenses" extra carries the checkbox state even when the checkbox stayed
        // hidden.
        Intent data = new Intent();
        data.putExtra("DeleteExpenses", chkDeleteAllExpenses.isChecked());
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Handles "com.nordatia.CustomDialog" broadcasts. Command "finish" closes the dialog, and
     * "setCancelAble" applies "isFinishable", which is false when that extra is absent. With no
     * command, it stays empty and only the log line runs.
     */
    class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String command = "";
            if (intent.getExtras() != null && intent.getExtras().containsKey("command")) {
                command = intent.getExtras().getString("command");
            }
            MyLog.Log(ctx, "MyBroadcastReceiver: " + command);
            if (command.equals("finish")) {
                finish();
            } else if (command.equals("setCancelAble")) {
                // Only reached when the extras held "command", so getExtras() is non-null here.
                setCanceledOnTouchOutside(intent.getExtras().getBoolean("isFinishable"));
            }
        }
    }
}
