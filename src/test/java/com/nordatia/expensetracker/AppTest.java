package com.nordatia.expensetracker;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Base of the tests: each starts as a fresh install of the app, with a host to run it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    Host host = new Host();

    @Before
    public void freshInstall() throws Exception {
        Host.newProcess();
    }
}
