/*
 * Runs a Robolectric session in quarter-second steps. start() first creates the manifest's content
 * providers and builds the launch intent. Each step then drains the app's started-activity intents
 * through open(), drops controllers whose activity finished, and resumes whatever is left on top.
 * The stack list plays the task's back stack: open() pauses the current top before pushing a new
 * controller, so this code only ever resumes the last entry. print() and collect() dump the
 * visible texts of a screen, and save() renders the front screen when the run ends.
 */
package com.app.autocallrecorder;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The README's start command, not a test of a job: starts the app as Android does (the
 * Application, then the activity the manifest's MAIN/LAUNCHER intent resolves to), runs the main
 * looper so the app's own timers fire, follows each activity the app starts, prints each one that
 * comes to the front with its texts, and saves a PNG of the last screen (target/last-screen.png).
 * Run it with: mvn -q test -Dtest=AppStart -Dstart.seconds=15
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        // Android creates the manifest's providers at the start (Picasso takes its context there); Robolectric doesn't.
        for (android.content.pm.ProviderInfo p : app.getPackageManager().getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS).providers) {
            // Passing the ProviderInfo gives the provider the authority the manifest declares; a
            // listed class that cannot be loaded throws and ends the run.
            Robolectric.buildContentProvider(Class.forName(p.name).asSubclass(android.content.ContentProvider.class)).create(p);
        }
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        // Takes the first match; a manifest with no MAIN/LAUNCHER activity makes get(0) throw
        // IndexOutOfBoundsException.
        launch.setClassName(app, found.get(0).activityInfo.name);
        // Defaults to 15 when -Dstart.seconds is unset; the loop takes four 250 ms steps per
        // second, so 15 seconds gives 60 steps.
        long seconds = Long.getLong("start.seconds", 15);
        List<ActivityController<? extends Activity>> stack = new ArrayList<>();
        Activity front = open(launch, stack);
        for (long s = 0; s < seconds * 4; s++) {
            ShadowLooper.idleMainLooper(250, java.util.concurrent.TimeUnit.MILLISECONDS);
            Intent next;
            // Drains every start recorded during this step, pushing each one onto the stack
            // through open().
            while ((next = Shadows.shadowOf(app).getNextStartedActivity()) != null) {
                // An implicit intent names no class to build, so it is logged and skipped.
                if (next.getComponent() == null) {
                    System.out.println("-- intent for another app: " + next);
                    continue;
                }
                front = open(next, stack);
            }
            // Removing finished or destroyed activities exposes the screen below, as Back would.
            stack.removeIf(c -> c.get().isFinishing() || c.get().isDestroyed());
            if (stack.isEmpty()) {
                System.out.println("-- no activity left");
                break;
            }
            Activity top = stack.get(stack.size() - 1).get();
            // The top changed without a new start, so the activity now exposed is still paused
            // from when open() covered it; it is resumed before printing.
            if (top != front) {
                front = top;
                stack.get(stack.size() - 1).resume();
                print(front);
            }
        }
        // Nothing is saved when every activity has finished.
        if (front != null && !stack.isEmpty()) save(front.getWindow().getDecorView());
    }

    private Activity open(Intent intent, List<ActivityController<? extends Activity>> stack) throws Exception {
        // The covered activity is paused, as Android does when another comes in front, and is
        // resumed only if it returns to the top.
        if (!stack.isEmpty()) stack.get(stack.size() - 1).pause();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() drives create, start, resume and visible, so the new activity is in the
        // foreground when it is printed.
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        stack.add(c);
        print(c.get());
        return c.get();
    }

    private void print(Activity a) {
        // Idles first so that text set by work the activity posted appears in the dump.
        ShadowLooper.idleMainLooper();
        List<String> texts = new ArrayList<>();
        collect(a.getWindow().getDecorView(), texts);
        System.out.println("== " + a.getClass().getName() + (a.getTitle() != null ? " \"" + a.getTitle() + "\"" : ""));
        for (String t : texts) System.out.println("   " + t);
    }

    private void collect(View v, List<String> texts) {
        // Returning here skips the whole subtree, so texts inside a GONE or INVISIBLE container
        // are never printed.
        if (v.getVisibility() != View.VISIBLE) return;
        // Buttons and edit fields are TextViews too; empty texts are left out.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) texts.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), texts);
        }
    }

    private void save(View root) throws Exception {
        // Falls back to 720x1280 when the root was never laid out; that is 360x640 dp at xhdpi's
        // factor of 2, the screen @Config asks for.
        int w = root.getWidth() > 0 ? root.getWidth() : 720, h = root.getHeight() > 0 ? root.getHeight() : 1280;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Relative to the JVM's working directory; the target folder must already exist or
        // FileOutputStream throws.
        File out = new File("target/last-screen.png");
        try (FileOutputStream o = new FileOutputStream(out)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("-- saved " + out.getAbsolutePath());
    }
}
