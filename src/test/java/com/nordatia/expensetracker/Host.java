package com.nordatia.expensetracker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part of running the app under Robolectric: it lets the main looper run and starts
 * each activity that the app starts, in turn, as Android would, pausing the one in front and
 * destroying it once it has finished. Frames are drawn as time passes, so that an animation that
 * restarts itself (Login's) runs as on a device instead of holding the looper.
 */
public class Host {
    ActivityController<? extends Activity> front;

    public Host() {
        ShadowChoreographer.setPaused(true);
    }

    /** Starts the intent's activity and then every activity the app starts from there on. */
    public Activity start(Intent intent) {
        String name = intent.getComponent().getClassName();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
            if (front != null) {
                front.pause().stop();
                if (front.get().isFinishing()) front.destroy();
            }
            front = Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return follow();
    }

    public Activity start(Class<? extends Activity> type) {
        return start(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Runs the main looper and starts what the app asked for, until nothing more is asked. */
    public Activity follow() {
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(front.get()).getNextStartedActivity();
            if (next == null || next.getComponent() == null) return front.get();
            start(next);
        }
    }

    public Activity front() {
        return front.get();
    }

    /** The texts that the visible views of the screen in front show. */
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
        root.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * A new test is a new process: DBInfo's connection and the signed-in account, which the app
     * keeps for the process, are dropped.
     */
    public static void newProcess() throws ReflectiveOperationException {
        Field instance = DBInfo.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        GoogleSignIn.getClient(null,
                GoogleSignInOptions.DEFAULT_SIGN_IN).signOut();
    }
}
