/*
 * Drives the app under Robolectric from its launcher activity onward. launch runs each intent as
 * an activity, waitForNextActivity advances the main looper until the app asks for another
 * activity, and the loop then prints that screen through print. When an activity from one of the
 * listed ad packages starts nothing within the wait, clickClose taps its Close control and the
 * wait runs again. The content server starts first and is stopped in finally, so it serves every
 * screen and is shut down even when a launch throws.
 */
package com.obsara.various.avv.video;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.time.Duration;

import contentapi.ContentServer;

/**
 * The README's start command. Robolectric is the device here: it creates the app's Application,
 * and this host launches the launcher activity, follows each activity that the app starts, closes
 * each ad screen with its Close button as a user would, and prints what every screen shows. The
 * content API server of stubs/server answers the app meanwhile.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * Caps the walk at six launched activities, so an app that keeps starting screens still
     * finishes.
     */
    private static final int MAX_SCREENS = 6;
    /**
     * Device time allowed for each wait: at 100 ms a step this is 80 polls, and each poll also
     * sleeps 10 ms of real time.
     */
    private static final long MAX_WAIT_MILLIS = 8000;

    @Test
    public void start() throws Exception {
        ContentServer server = ContentServer.start(Paths.get("stubs/server"));
        try {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("Application started: " + app.getClass().getName());
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
            // setClassName changes the implicit launcher intent into an explicit one, which launch
            // needs because it reads the class name from getComponent.
            Intent next = launcher.setClassName(app, info.activityInfo.name);
            for (int screen = 0; screen < MAX_SCREENS && next != null; screen++) {
                Activity activity = launch(next);
                // Waiting before printing lets work posted during setup run first, such as ad
                // answers queued on the main handler, so the printout shows the screen after it
                // has loaded.
                next = waitForNextActivity(app);
                System.out.println("Screen " + activity.getClass().getSimpleName() + " shows:");
                print(activity.getWindow().getDecorView(), "  ");
                // An ad screen is closed only when it has started nothing; a screen that has
                // already started an activity is left as it is.
                if (next == null && isAdScreen(activity)) {
                    System.out.println("Closing the ad as a user would");
                    clickClose(activity.getWindow().getDecorView());
                    // Waits again for an activity that the app starts once the ad is gone; null
                    // here ends the loop.
                    next = waitForNextActivity(app);
                }
            }
            System.out.println("Content API requests answered: " + server.getRequests());
        } finally {
            server.stop();
        }
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // The activity class comes from the explicit component, and setup runs it through create,
        // start and resume, so its views exist when it returns.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("Starting " + type.getSimpleName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Runs the main looper, as the device's clock goes on, until the app starts an activity.
     */
    private static Intent waitForNextActivity(Application app) throws InterruptedException {
        for (long waited = 0; waited < MAX_WAIT_MILLIS; waited += 100) {
            // getNextStartedActivity hands each started intent back once and removes it, so an
            // intent read here is not seen again.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            // Real time passes as well, so work on other threads can progress; idleFor then runs
            // the main-looper tasks that fall due within the next 100 ms of device time.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return null;
    }

    private static boolean isAdScreen(Activity activity) {
        String name = activity.getClass().getName();
        return name.startsWith("com.google.android.gms.ads.") || name.startsWith("com.facebook.ads.")
                || name.startsWith("com.tordelia.fb.");
    }

    private static boolean clickClose(View view) {
        // A view matches by the exact text Close or by the ic_close id. The search is depth-first,
        // and the first match that clicks ends it.
        if (view instanceof TextView && "Close".contentEquals(((TextView) view).getText())
                || view.getId() == R.id.ic_close) {
            // Returns performClick's result, so a match with no click listener reports false and
            // the parent goes on to the next sibling.
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (clickClose(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void print(View view, String indent) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views without an id have View.NO_ID (-1), so only positive ids are looked up as resource
        // names.
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id)
                    + (text.isEmpty() ? "" : " \"" + text + "\""));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // The indent grows only below a view that has an id. For example, a TextView
                // inside an unnamed LinearLayout inside #root prints two spaces deeper than #root,
                // not four.
                print(group.getChildAt(i), indent + (id.isEmpty() ? "" : "  "));
            }
        }
    }
}
