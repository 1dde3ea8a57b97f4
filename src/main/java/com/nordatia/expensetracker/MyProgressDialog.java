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
        Intent i = new Intent(ctx, CustomDialogPopup.class);
        // A null or empty title is left out of the intent.
        if(title != null && title.isEmpty() == false) {
            i.putExtra("title", title);
        }
        if(txtMessage != null && txtMessage.isEmpty() == false){
            i.putExtra("loader", txtMessage);
        }
        // Opens with isFinishable false; setCancelOnClickOutside can change this later by
        // broadcast.
        i.putExtra("isFinishable", false);
        ctx.startActivity(i);
    }

    /**
     * Works only through the broadcast, so it has an effect only while the dialog is running and
     * receiving it.
     */
    public void Dismiss(){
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
