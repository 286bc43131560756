/*
 * Replays a list of user steps against the launcher activity, keeping its own stack of activity
 * controllers so that started and finished screens are followed as on a device. After each step,
 * settle runs the main looper, answers any new permission request (granted, or denied with
 * -Ddeny=true), opens newly started activities and pops finished ones until nothing changes. show
 * then prints the visible texts of the top activity and of any popup or dialog it owns, and draws
 * them into numbered PNGs. Steps are skipped once the stack is empty, so the run ends quietly when
 * the app closes.
 */
package com.evvenia.wnykq;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Starts the app as the host does (not a test; the README's start command runs it):
 * mvn -B test -Dtest=AppStart -Dsteps="tap:tv_butNext;wait" [-Ddeny=true]
 * Steps: tap:ID, tapText:TEXT, type:ID=TEXT, back, wait. Each screen is printed and saved as
 * target/screens/NN.png, drawn with native graphics (robolectric.properties).
 */
public class AppStart extends AppTestSupport {
    // The app's HTTP logging (OkHttp's java.util.logging) would bury the screens; the server prints each request.
    private static final Logger HTTP_LOG = Logger.getLogger("okhttp3.OkHttpClient");
    /**
     * The top entry is the screen in front, and each entry drives one activity's lifecycle by
     * hand.
     */
    private final Deque<ActivityController<?>> stack = new ArrayDeque<>();
    /**
     * The shadow keeps returning the last permission request, so answered requests are remembered
     * and not replayed.
     */
    private final List<Object> answered = new ArrayList<>();
    /**
     * Counts screenshots, giving the file names 00.png, 01.png and so on.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        HTTP_LOG.setLevel(Level.WARNING);
        // Uses the launcher intent rather than a fixed class, so the app starts where the manifest
        // says.
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        show("launch");
        // Steps come from -Dsteps separated by ';'. An empty property yields one empty step, which
        // is skipped.
        for (String step : System.getProperty("steps", "").split(";")) {
            step = step.trim();
            if (step.isEmpty() || stack.isEmpty()) {
                continue;
            }
            // The limit of 2 keeps any further ':' in the argument, so tapText:12:30 gives tapText
            // and 12:30.
            String[] s = step.split(":", 2);
            switch (s[0]) {
                case "tap": find(s[1], true).performClick(); break;
                case "tapText": clickable(find(s[1], false)).performClick(); break;
                // type:ed_name=a=b sets the text a=b, because only the value split is limited to
                // two parts.
                case "type": ((EditText) find(s[1].split("=")[0], true)).setText(s[1].split("=", 2)[1]); break;
                case "back": top().onBackPressed(); break;
                case "wait": waitQuiet(); break;
                default: throw new IllegalArgumentException("unknown step " + step);
            }
            settle();
            show(step);
        }
    }

    /** A list row's click listener sits on the row, not on its text. */
    private static View clickable(View v) {
        // Climbs the parents until one has a click listener; if none has one, the root view is
        // returned.
        return v.hasOnClickListeners() || !(v.getParent() instanceof View) ? v : clickable((View) v.getParent());
    }

    private Activity top() {
        return stack.peek().get();
    }

    private void open(Intent intent) throws Exception {
        if (intent.getComponent() == null) {
            System.out.println("Started outside the app (not followed): " + intent);
            return;
        }
        if (!stack.isEmpty()) {
            // The covered activity is paused and stopped, as happens when another activity opens
            // on top of it.
            stack.peek().pause().stop();
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start and resume, and the window focus is then given so
        // focus-dependent code runs.
        stack.push(Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true));
    }

    /** Runs the main looper; answers permission requests, follows started and finished activities. */
    private void settle() throws Exception {
        while (!stack.isEmpty()) {
            // Idling may start or finish activities, so each turn of the loop rechecks all three
            // cases.
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.PermissionsRequest req = shadowOf(top()).getLastRequestedPermission();
            Intent next;
            // A pending permission request is answered before any new activity is followed.
            if (req != null && !answered.contains(req)) {
                answered.add(req);
                boolean deny = Boolean.getBoolean("deny");
                int[] results = new int[req.requestedPermissions.length];
                Arrays.fill(results, deny ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED);
                if (!deny) {
                    // Granting in the shadow as well makes later permission checks return granted.
                    shadowOf(app).grantPermissions(req.requestedPermissions);
                }
                System.out.println("Permission request " + String.join(", ", req.requestedPermissions) + ": " + (deny ? "denied" : "allowed"));
                // The system's permission dialog takes the window focus and pauses the activity.
                stack.peek().windowFocusChanged(false).pause();
                top().onRequestPermissionsResult(req.requestCode, req.requestedPermissions, results);
                stack.peek().resume().windowFocusChanged(true);
            } else if ((next = shadowOf(app).getNextStartedActivity()) != null) {
                open(next);
            } else if (top().isFinishing()) {
                stack.pop().pause().stop().destroy();
                if (!stack.isEmpty()) {
                    stack.peek().restart().resume().windowFocusChanged(true);
                }
            } else {
                // Nothing left to do means the app is idle for this step.
                return;
            }
        }
    }

    /** Waits (at most 15 s) until the server stand-in has had no request for half a second. */
    private void waitQuiet() throws Exception {
        long end = System.currentTimeMillis() + 15000;
        long last = System.currentTimeMillis();
        int seen = server.requestCount();
        // The loop exits when the app has closed, when 500 ms pass with no new request, or at the
        // 15 s limit.
        while (!stack.isEmpty() && System.currentTimeMillis() - last < 500 && System.currentTimeMillis() < end) {
            settle();
            // Advances the looper clock by 20 ms so posted delays in the app elapse, and sleeps 20
            // ms of real time so the server threads can answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
            if (server.requestCount() != seen) {
                seen = server.requestCount();
                last = System.currentTimeMillis();
            }
        }
    }

    /** The window roots on screen, laid out: the activity's, then a shown popup's or dialog's. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        roots.add(top().getWindow().getDecorView());
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        // Only a popup or dialog whose context unwraps to the top activity counts, so windows left
        // over from covered screens are not drawn.
        if (popup != null && popup.isShowing() && shownBy(popup.getContentView().getContext())) {
            roots.add(popup.getContentView().getRootView());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && shownBy(dialog.getContext())) {
            roots.add(dialog.getWindow().getDecorView());
        }
        DisplayMetrics screen = app.getResources().getDisplayMetrics();
        for (View root : roots) {
            // The activity fills the screen exactly, while popups and dialogs get at most the
            // screen size and keep their natural size.
            int mode = root == roots.get(0) ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST;
            root.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, mode),
                    View.MeasureSpec.makeMeasureSpec(screen.heightPixels, mode));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        return roots;
    }

    private boolean shownBy(Context context) {
        // Unwraps ContextWrapper layers, because a themed or wrapped context may hold the activity
        // underneath.
        while (context != top() && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context == top();
    }

    /** The last shown window's visible view with that id name (byId) or text. */
    private View find(String key, boolean byId) {
        int id = app.getResources().getIdentifier(key, "id", app.getPackageName());
        List<View> roots = roots();
        // Searches the last added window first, so a view in a popup or dialog wins over one in
        // the activity.
        for (int i = roots.size() - 1; i >= 0; i--) {
            for (View v : visible(roots.get(i), new ArrayList<>())) {
                if (byId ? v.getId() == id : v instanceof TextView && ((TextView) v).getText().toString().equals(key)) {
                    return v;
                }
            }
        }
        throw new AssertionError("no visible view " + key + " on " + top().getClass().getSimpleName());
    }

    private static List<View> visible(View v, List<View> out) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (v.getVisibility() == View.VISIBLE) {
            out.add(v);
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    visible(((ViewGroup) v).getChildAt(i), out);
                }
            }
        }
        return out;
    }

    /** Prints the screen and saves it as target/screens/NN.png. */
    private void show(String step) throws Exception {
        System.out.println("== " + step + " ==");
        if (stack.isEmpty()) {
            System.out.println("(the app has closed)");
            return;
        }
        List<View> roots = roots();
        View decor = roots.get(0);
        // The bitmap is sized to the activity's window, which roots() has just laid out.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View root : roots) {
            List<String> texts = new ArrayList<>();
            for (View v : visible(root, new ArrayList<>())) {
                if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                    texts.add(((TextView) v).getText().toString().replace('\n', ' '));
                }
            }
            System.out.println((root == decor ? top().getClass().getName() : "  popup/dialog") + ": " + texts);
            int save = canvas.save();
            // Smaller windows are centred; for example, a 600x400 popup on a 1080x1920 window is
            // drawn at (240, 760).
            canvas.translate((decor.getWidth() - root.getWidth()) / 2f, (decor.getHeight() - root.getHeight()) / 2f);
            root.draw(canvas);
            canvas.restoreToCount(save);
        }
        System.out.println("  toast: " + toast());
        // %02d pads to two digits, and names past 99 grow to three.
        File file = new File("target/screens", String.format("%02d.png", shot++));
        // Creates target/screens on first use; mkdirs does nothing if the directory already
        // exists.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
