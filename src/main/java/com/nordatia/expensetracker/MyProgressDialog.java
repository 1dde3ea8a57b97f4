package com.nordatia.expensetracker;

import android.content.Context;
import android.content.Intent;

/**
 * Shows a loader as a CustomDialogPopup activity and controls it later through broadcasts with the
 * action com.nordatia.CustomDialog.
 */
public class MyProgressDialog {
    String txtTitle;
    String txtMessage = "Loading...";
    String txtPercentage;
    Context ctx;
    /** Set by Dismiss and cleared by Show; a loader that opens after its Dismiss closes itself. */
    static volatile boolean isDismissed;
    public MyProgressDialog(Context ctx){
        this.ctx = ctx;
    }

    public MyProgressDialog(String title, String message,Context ctx){
        this.txtTitle = title;
        this.txtMessage = message;
        this.ctx = ctx;

    }

    public void setTitle(String title){
        this.txtTitle = title;
    }
    public void setMessage(String message){
        this.txtMessage = message;
    }
    public void setPercentage(String percentage){
        this.txtPercentage = percentage;
    }

    public void Show(){
        Show(txtTitle,txtMessage,txtPercentage);
    }
    public void Show(String title, String message, String percentage){
        isDismissed = false;
        Intent i = new Intent(ctx, CustomDialogPopup.class);
        // A null or empty title is left out of the intent.
        if(title != null && title.isEmpty() == false) {
            i.putExtra("title", title);
        }
        if(message != null && message.isEmpty() == false){
            i.putExtra("loader", message);
        }
        // Opens with isFinishable false; setCancelOnClickOutside can change this later by
        // broadcast.
        i.putExtra("isFinishable", false);
        ctx.startActivity(i);
    }

    /**
     * The broadcast closes a running loader; one that has not opened yet reads isDismissed.
     */
    public void Dismiss(){
        isDismissed = true;
        Intent intent = new Intent();
        intent.setAction("com.nordatia.CustomDialog");
        intent.putExtra("command", "finish");
        ctx.sendBroadcast(intent);
    }
    public void setCancelOnClickOutside(boolean isCancelableOnTouchOutside){
        Intent intent = new Intent();
        intent.setAction("com.nordatia.CustomDialog");
        intent.putExtra("command", "setCancelAble");
        intent.putExtra("isFinishable", isCancelableOnTouchOutside);
        ctx.sendBroadcast(intent);
    }
}
