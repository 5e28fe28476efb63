/*
 * Checks the launch path: the launcher intent for the package must name MainActivity, and building
 * MainActivity from that intent and clicking its button must record a start of WithInter.
 */
package com.lorrilor.testlistview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lorrilor.testlistview.With.WithInter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the app as the launcher does, then opens the catalog with the button. */
    @Test
    public void launcherOpensMainActivityWhoseButtonOpensWithInter() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.lorrilor.testlistview");
        // getLaunchIntentForPackage returns null when no launcher activity is declared, which
        // would fail here with NullPointerException.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        Activity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        main.findViewById(R.id.button).performClick();

        // No activity actually opens; the started intent is only recorded on MainActivity's
        // shadow.
        assertEquals(WithInter.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
