/*
 * Manual run helper built on TestSupport. It finds the launcher activity in the package's own
 * manifest, launches it with a MAIN/LAUNCHER intent and lets three seconds pass through waitUntil.
 * It then prints the visible text of the whole view tree to standard output.
 */
package com.belnenia.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Not part of the test run: starts the manifest's launcher activity against the stub backend, as
 * a phone would, and prints the text its screen shows (see README).
 */
public class RunApp extends TestSupport {

    @Test
    public void run() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first match of the query is taken; with no launcher activity, get(0) throws.
        String launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0).activityInfo.name;
        Activity activity;
        try {
            // The class named in the manifest is loaded by reflection and must be an Activity
            // subclass, else asSubclass throws ClassCastException.
            activity = launch(Class.forName(launcher).asSubclass(Activity.class), main.setClassName(RuntimeEnvironment.getApplication(), launcher));
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
        // The deadline is fixed before the wait, so the condition turns true once 3000 ms have
        // passed.
        long end = System.currentTimeMillis() + 3000;
        waitUntil(() -> System.currentTimeMillis() > end);
        System.out.println("Screen of " + launcher + ":");
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty text views are skipped; buttons and edit fields print too, being TextView
        // subclasses.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Children print depth-first with the same indent, so the output is flat rather than
            // nested.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent);
        }
    }
}
