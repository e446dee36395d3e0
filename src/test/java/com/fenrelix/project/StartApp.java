/*
 * Launches the app from its launcher intent against a local backend and walks through it, printing
 * each screen's visible texts and saving a PNG of it. After launch, each entry of -Dtaps is tapped
 * in turn. settle() idles the looper and builds every activity the app starts, appending it to
 * started. show() reports whatever current() and dialog() find on top, and current() picks the
 * newest unfinished activity from that shared list.
 */
package com.fenrelix.project;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.provider.Settings;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.fenrelix.project.step.lib.TodayStepService;

import stubserver.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric as Android would: the manifest's Application, then its launcher
 * activity, with the stand-in backend on 127.0.0.1. Each screen reached prints its visible text and
 * leaves a PNG under target/start/. Taps (-Dtaps="a,b,...": a view's id name or its visible text)
 * are performed in order on whatever is showing. Run: mvn -q test -Dtest=StartApp -Dtaps=同意
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Every activity built so far, in start order, with the newest last.
     */
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    private final File out = new File("target/start");
    /**
     * Counts screenshots so their file names sort in the order they were taken.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start();
        System.setProperty("app.base_url", server.baseUrl());
        System.setProperty("app.report_url", server.baseUrl());
        // Unlike ServerTestBase, this also points the WeChat API URL at the local server.
        System.setProperty("app.wx_api_url", server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        // What the host gives every app: granted permissions (as the user would), an Android id and the battery state.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "start-android-id");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACTIVITY_RECOGNITION);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        // Binding runs the real step service, whose binder Robolectric hands to the home tab.
        TodayStepService steps = Robolectric.buildService(TodayStepService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TodayStepService.class),
                steps.onBind(new Intent(app, TodayStepService.class)));
        out.mkdirs();

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Takes the first activity that answers MAIN and LAUNCHER in this package; an empty result
        // would throw here.
        ResolveInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        launch(new Intent(launcher).setClassName(app, info.activityInfo.name));
        settle();
        show();
        String taps = System.getProperty("taps", "");
        // An unset property splits into one empty string, which is skipped like any blank entry. A
        // tap with no match is printed and skipped instead of failing the run.
        for (String tap : taps.split(",")) {
            if (tap.trim().isEmpty()) {
                continue;
            }
            System.out.println(">>> tap " + tap.trim());
            View target = find(root(), tap.trim());
            if (target == null) {
                System.out.println("!!! nothing to tap for \"" + tap.trim() + "\"");
                continue;
            }
            // A finger on a label presses the clickable view that holds it.
            while (!target.isClickable() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            target.performClick();
            settle();
            show();
        }
        server.stop();
    }

    private void launch(Intent intent) throws ClassNotFoundException {
        // The class comes from the intent's component, so only explicit intents can be launched.
        // setup() takes the activity through create, start, resume and visible.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        started.add(Robolectric.buildActivity(cls, intent).setup());
    }

    /** Idles the main looper while answers arrive and follows the screens that get started. */
    private void settle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // 60 rounds of 100 ms of looper time plus 25 ms of real sleep give 6 s on the looper's
        // clock and at least 1.5 s of wall time for server answers. Each round launches at most
        // one started activity, and intents with no component are dropped.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                launch(next);
            }
        }
    }

    private Activity current() {
        // Searches from newest to oldest for an activity that is not finishing. If every one is
        // finishing, it falls back to the newest.
        for (int i = started.size() - 1; i >= 0; i--) {
            Activity activity = started.get(i).get();
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return started.get(started.size() - 1).get();
    }

    private Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private View root() {
        Dialog dialog = dialog();
        // A showing dialog wins over the activity, so both taps and the screenshot target the
        // dialog's window.
        return dialog != null ? dialog.getWindow().getDecorView() : current().getWindow().getDecorView();
    }

    private void show() throws Exception {
        Activity activity = current();
        // The -dialog suffix marks a screen with a dialog open. The activity's texts are printed
        // first, then the dialog's.
        String name = activity.getClass().getSimpleName() + (dialog() != null ? "-dialog" : "");
        System.out.println("=== " + name);
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        if (dialog() != null) {
            collect(dialog().getWindow().getDecorView(), texts);
        }
        for (String text : texts) {
            System.out.println("  " + text);
        }
        View view = root();
        // A view not yet laid out gets no PNG, since createBitmap rejects a zero width or height,
        // and shot only advances when a file is written.
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            // For example, the third shot, taken on MainActivity with a dialog open, is
            // 03-MainActivity-dialog.png.
            File file = new File(out, String.format("%02d-%s.png", ++shot, name));
            try (FileOutputStream stream = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("  [" + file.getPath() + "]");
        }
    }

    private static void collect(View view, List<String> texts) {
        // Hidden subtrees are skipped whole. Empty texts are dropped, and line breaks become
        // spaces so each text prints on one line.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static View find(View view, String tap) {
        if (!view.isShown()) {
            return null;
        }
        // The id's resource entry name is tried first and then the TextView's exact text. An id
        // that is not positive, or one with no resource name, falls through to the text check.
        int id = view.getId();
        if (id != View.NO_ID && id > 0) {
            try {
                if (view.getResources().getResourceEntryName(id).equals(tap)) {
                    return view;
                }
            } catch (Exception ignored) {
                // an id with no name
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(tap)) {
            return view;
        }
        // Depth-first in child order, and the first visible match wins, so a hidden view never
        // becomes a tap target.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), tap);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
