/*
 * Tests the daily 20:00 reminder. Signing in or skipping leads to exactly one RTC_WAKEUP alarm.
 * Firing it posts notification 123, titled "Hey " plus the user's name, with a tap intent that
 * opens MainActivity, and leaves the next day's alarm scheduled. The local hour is chosen by
 * changing the JVM's default time zone, which restoreZone puts back after each test. Alarm times
 * are compared in whole seconds.
 */
package com.nordatia.expensetracker;

import static com.nordatia.expensetracker.Ui.signIn;
import static com.nordatia.expensetracker.Ui.skip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;


import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/** J14: the daily reminder at 20:00, its notification and the next day's alarm. */
public class ReminderTest extends AppTest {
    /**
     * Captured when the test object is built, before localHour changes the JVM-wide default.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void eveningReminderGreetsTheUserAndSetsTomorrows() throws Exception {
        // 10:00 local time is before eight, so the alarm is for today's 20:00.
        localHour(10);
        assertTrue(signIn(host, "Ann Lee", "ann@example.com") instanceof HomePage);
        ScheduledAlarm alarm = awaitAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // triggerAtTime is in milliseconds. Dividing by 1000 drops the millisecond the app keeps.
        assertEquals(eightPm(0), alarm.triggerAtTime / 1000);

        // By eight the app's process is long gone.
        Host.newProcess();
        // Firing after a new process shows that the receiver gets the name from stored data, not
        // from memory.
        Notification notification = fire(alarm);

        assertEquals("Hey Ann Lee", notification.extras.getString(Notification.EXTRA_TITLE));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(shadowOf(notification.contentIntent).isActivity());
        // After firing, exactly one alarm is pending, and it is for tomorrow at eight.
        assertEquals(eightPm(1), awaitAlarm().triggerAtTime / 1000);
    }

    @Test
    public void pastEightTheReminderIsTomorrowsAndNamesNoOne() throws Exception {
        // At 22:00 today's eight o'clock has passed, so the first alarm is already tomorrow's.
        // Skipping leaves no name, so the title is only "Hey ".
        localHour(22);
        skip(host);
        ScheduledAlarm alarm = awaitAlarm();

        assertEquals(eightPm(1), alarm.triggerAtTime / 1000);
        assertEquals("Hey ", fire(alarm).extras.getString(Notification.EXTRA_TITLE));
    }

    /**
     * The app reads the wall clock (Calendar, System.currentTimeMillis), which Robolectric's
     * SystemClock does not drive, so the local hour is chosen through the time zone.
     */
    private static void localHour(int hour) {
        // Example: for 10:00 when UTC reads 15:00, floorMod(-5, 24) is 19, which is over 12, so
        // the offset becomes -5 and the zone is GMT-05:00.
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // floorMod gives 0..23. Moving values above 12 down by 24 keeps the offset in -11..12, a
        // range of real zone offsets.
        int offset = Math.floorMod(hour - utcHour, 24);
        if (offset > 12) offset -= 24;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.ROOT, "GMT%+03d:00", offset)));
    }

    /** 20:00 some days from today, in seconds (the app keeps the current millisecond). */
    private static long eightPm(int days) {
        // Uses the default zone set by localHour, so it counts days the way the app's own Calendar
        // does.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, days);
        day.set(Calendar.HOUR_OF_DAY, 20);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        // The milliseconds are not cleared. Dividing by 1000 drops them, just as for the alarm's
        // time.
        return day.getTimeInMillis() / 1000;
    }

    private static ShadowAlarmManager alarms() {
        Context app = RuntimeEnvironment.getApplication();
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /** HomePage sets its alarm from a thread of its own. */
    private static ScheduledAlarm awaitAlarm() throws InterruptedException {
        // Polls up to 100 times, 50 ms apart (about five seconds), then requires exactly one
        // scheduled alarm.
        for (int i = 0; i < 100 && alarms().getScheduledAlarms().isEmpty(); i++) Thread.sleep(50);
        assertEquals(1, alarms().getScheduledAlarms().size());
        return alarms().peekNextScheduledAlarm();
    }

    private Notification fire(ScheduledAlarm alarm) {
        alarms().fireAlarm(alarm);
        // host.follow runs what the fired alarm started before the notification is read.
        host.follow();
        Context app = RuntimeEnvironment.getApplication();
        // 123 is the id the notification is looked up under.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(123);
    }
}
