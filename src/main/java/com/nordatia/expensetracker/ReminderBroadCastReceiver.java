/*
 * Each time this receiver fires, it posts a reminder notification and then schedules its own next
 * run. The notification greets the last signed-in Google account by display name and opens
 * MainActivity when tapped. The next run is an exact RTC_WAKEUP alarm for the following day at
 * 20:00, so the daily chain continues only while each run reaches the setExact call at the end.
 */
package com.nordatia.expensetracker;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.Calendar;

public class ReminderBroadCastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent notificationIntent = new Intent(context, MainActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code 100 with FLAG_UPDATE_CURRENT reuses one PendingIntent across runs and
        // refreshes its intent instead of creating a new one each day.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 100,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "expense_001");
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        // With no signed-in account the title is just "Hey " followed by nothing.
        builder.setContentTitle("Hey " + (account != null ? account.getDisplayName() : ""))
                .setContentText("Don't forget to add your expenses/incomes details.")
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .setColor(context.getResources().getColor(R.color.colorPrimary))
                .setSmallIcon(R.drawable.ic_stat_name);

        // Notification channels are required from API 26 on. Creating the channel again with the
        // same id on every run does not add a duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//If its android 8 or greater.
            String description = "Channel human readable title";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel("expense_001", description, importance);
            nm.createNotificationChannel(notificationChannel);
            builder.setChannelId("expense_001");
        }

        // The fixed id 123 makes each new reminder replace one still showing, so reminders do not
        // stack.
        nm.notify(123, builder.build());

        // Schedule the next reminder for tomorrow at 8 PM
        Calendar calendar = Calendar.getInstance();
        // Example: a run at 20:00:05.250 on some day sets the alarm for the next day at
        // 20:00:00.250. MILLISECOND is not reset. Setting HOUR_OF_DAY to 20, and HOUR to 8 with
        // PM, both give the same hour.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 20);
        calendar.set(Calendar.HOUR, 8);
        calendar.set(Calendar.AM_PM, Calendar.PM);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        Intent reminderIntent = new Intent(context, ReminderBroadCastReceiver.class);
        // An alarm for an equal intent replaces the one already scheduled. Because the request
        // code (51) and the target are the same each time, there is only ever one pending
        // reminder.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 51, reminderIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setExact(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(), pendingIntent);
    }
}
