package com.nordatia.expensetracker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * The host's part of running the app under Robolectric, as Android would do it: it lets the main
 * looper run, starts each activity that the app starts on top of the one in front (which pauses,
 * and stops unless the new one is translucent), and when the one in front finishes, destroys it,
 * hands its result to the activity below and resumes that one. Intents for other apps (share,
 * e-mail, the sign-in screen) are kept in {@link #others}. Frames are drawn as time passes, so
 * that an animation that restarts itself (Login's) runs as on a device instead of holding the
 * looper, and a spinner calls its listener once for a selection, as on a device.
 */
public class Host {
    final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    final List<Intent> others = new ArrayList<>();
    private final Deque<Intent> started = new ArrayDeque<>();

    public Host() {
        ShadowChoreographer.setPaused(true);
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    public Activity start(Class<? extends Activity> type) {
        return start(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Starts the intent's activity and then every activity the app starts from there on. */
    public Activity start(Intent intent) {
        launch(intent);
        return follow();
    }

    /** Runs the main looper and starts what the app asked for, until nothing more is asked. */
    public Activity follow() {
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (!stack.isEmpty() && front().isFinishing()) {
                close();
                continue;
            }
            // Robolectric hands back the newest intent first; intents started together are taken
            // in the order the app started them.
            Deque<Intent> burst = new ArrayDeque<>();
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                burst.push(i);
            }
            started.addAll(burst);
            Intent next = started.poll();
            if (next == null) return stack.isEmpty() ? null : front();
            if (next.getComponent() == null) others.add(next);
            else launch(next);
        }
    }

    /** Answers, as another app would, an intent that the activity in front started for a result. */
    public Activity answer(Intent request, int resultCode, Intent data) {
        shadowOf(front()).receiveResult(request, resultCode, data);
        return follow();
    }

    /** Recreates the activity in front from its saved state, as after a rotation. */
    public Activity recreate() {
        ActivityController<? extends Activity> old = stack.pop();
        Bundle state = new Bundle();
        old.pause().saveInstanceState(state).stop().destroy();
        stack.push(Robolectric.buildActivity(old.get().getClass(), old.get().getIntent()).setup(state));
        return follow();
    }

    public Activity front() {
        return stack.peek().get();
    }

    private void launch(Intent intent) {
        try {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            if (!stack.isEmpty()) {
                stack.peek().pause();
                if (!translucent(intent)) stack.peek().stop();
            }
            stack.push(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private boolean translucent(Intent intent) throws PackageManager.NameNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        Resources.Theme theme = app.getResources().newTheme();
        theme.applyStyle(app.getPackageManager().getActivityInfo(intent.getComponent(), 0).getThemeResource(), true);
        TypedValue value = new TypedValue();
        return theme.resolveAttribute(android.R.attr.windowIsTranslucent, value, true) && value.data != 0;
    }

    private void close() {
        ActivityController<? extends Activity> finished = stack.pop();
        Activity activity = finished.get();
        if (!activity.isDestroyed()) finished.pause().stop().destroy();
        if (stack.isEmpty()) return;
        ActivityController<? extends Activity> below = stack.peek();
        try {
            shadowOf(below.get()).receiveResult(activity.getIntent(),
                    shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        } catch (RuntimeException notForResult) {
            // It was started without asking for a result.
        }
        if (below.get().isFinishing()) return;
        below.restart().resume();
    }

    /** The texts that the visible views of the view show. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return texts;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Draws the window of the activity into a PNG file. */
    public static void picture(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * A new test is a new process: DBInfo's connection and the animation clock, which live as long
     * as the process, are dropped, and the manifest's provider (Picasso's, which holds its context)
     * is installed, as Android does when a process starts.
     */
    public static void newProcess() throws ReflectiveOperationException {
        ReflectionHelpers.<ThreadLocal<?>>getStaticField(AnimationUtils.class, "sAnimationState").remove();
        Robolectric.setupContentProvider(PicassoProvider.class);
        Field instance = DBInfo.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
