package com.nordatia.expensetracker;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * Starts the app from its launcher, MainActivity, under Robolectric, then prints the texts of the
 * screen in front and writes a picture of it to target/screen.png. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Activity screen = new Host().start(MainActivity.class);
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        for (String text : Host.texts(screen.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        File picture = new File("target/screen.png");
        Host.picture(screen, picture);
        System.out.println("Picture: " + picture.getAbsolutePath());
    }
}
