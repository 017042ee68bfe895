/*
 * Boots the app under Robolectric from a plain main method and follows its screens in order,
 * printing each one's view tree. main stores an optional file path as the start.file property,
 * installs a shutdown hook and runs the nested Session through JUnitCore. Session resolves the
 * first intent with the package manager, then repeatedly builds an activity, runs its setup, idles
 * the main looper and prints it, taking the next intent from the ones the app started. Session
 * runs in Robolectric's own class loader, so it hands its current stage and a print callback to
 * the hook through system properties. The hook uses them only when the app exits the JVM before
 * main sets done.
 */
package word.office.pelrevik.document.docx.reader;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app under Robolectric as a device would: the manifest's launcher activity, or, given a
 * file path, the activity that takes another app's VIEW intent for that file. It prints each
 * screen's view tree (id, class, text), follows the activities that a screen starts, and says so
 * when the app ends the process.
 *
 * <p>{@code mvn -q test-compile exec:exec@start [-Dstart.file=path]}
 */
public final class Start {
    /** How long each screen is left to run its delayed steps before it is printed. */
    private static final long SETTLE_SECONDS = 3;
    /**
     * Upper bound on the screens followed, so activities that keep starting one another stop after
     * eight printed screens.
     */
    private static final int MAX_SCREENS = 8;
    /**
     * Maps a lowercased extension to the MIME type put on the VIEW intent; anything else becomes
     * application/octet-stream, so "Report.DOCX" gets the Word type and "notes.md" gets
     * octet-stream.
     */
    private static final Map<String, String> TYPES = Map.of(
            "pdf", "application/pdf",
            "doc", "application/msword",
            "docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "xls", "application/vnd.ms-excel",
            "xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "ppt", "application/vnd.ms-powerpoint",
            "pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation",
            "txt", "text/plain",
            "csv", "text/csv");

    /*
     * Robolectric loads the session in a class loader of its own, so what it tells the shutdown hook
     * goes through the JVM's system properties: the stage, and a Runnable that prints the screen.
     */
    private static final String STAGE = "start.stage";
    private static final String SCREEN = "start.screen";
    /**
     * Set just before main's own System.exit, so the hook can tell that exit apart from one the
     * app made; volatile because the hook runs on another thread.
     */
    private static volatile boolean done;

    private Start() {
    }

    public static void main(String[] args) {
        // An empty first argument counts as none, which leaves a start.file already given with -D
        // in place.
        if (args.length > 0 && !args[0].isEmpty()) {
            System.setProperty("start.file", args[0]);
        }
        // Registered before the run, because an exit inside the app never returns here and the
        // hook is then the only place that can report it.
        Runtime.getRuntime().addShutdownHook(new Thread(Start::reportExit));
        Result result = new JUnitCore().run(Session.class);
        // Each failure names the stage Session last recorded; for example, "starting X" means
        // building activity X threw.
        for (Failure failure : result.getFailures()) {
            System.out.println("[start] failed while " + System.getProperty(STAGE) + ":");
            failure.getException().printStackTrace(System.out);
        }
        done = true;
        // done is set first so the hook stays silent; the exit code is 1 if any failure was
        // reported.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Runs in the shutdown hook: an exit that this class did not make was the app's. */
    private static void reportExit() {
        if (done) {
            return;
        }
        String caller = "?";
        // Scans every thread's stack for a Runtime.exit frame and takes the next frame that is not
        // in java.lang or kotlin.system as the caller, which skips System.exit and exitProcess. If
        // several threads match, the last match wins; if none matches, the caller stays "?".
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (int i = 0; i < stack.length - 1; i++) {
                if (stack[i].getClassName().equals("java.lang.Runtime") && stack[i].getMethodName().equals("exit")) {
                    int j = i + 1;
                    // The limit stack.length - 1 keeps j inside the array even when every later
                    // frame would be skipped.
                    while (j < stack.length - 1 && (stack[j].getClassName().startsWith("java.lang.")
                            || stack[j].getClassName().startsWith("kotlin.system."))) {
                        j++;
                    }
                    caller = stack[j].toString();
                }
            }
        }
        // Prints the screen Session registered last, so the output shows what was on screen when
        // the app exited.
        Object screen = System.getProperties().get(SCREEN);
        if (screen instanceof Runnable) {
            ((Runnable) screen).run();
        }
        // With no stage recorded yet, the exit came before Session began, which is while
        // Robolectric was still booting.
        System.out.println("[start] The app ended the process while " + System.getProperty(STAGE, "booting Robolectric")
                + " (exit called from " + caller + ").");
        System.out.flush();
    }

    /** The session itself, run by Robolectric's runner as the app's host. */
    @RunWith(RobolectricTestRunner.class)
    public static final class Session {
        /**
         * Runs at most MAX_SCREENS activities in turn, each from the intent the previous one
         * started, and ends early when a screen starts nothing.
         */
        @Test
        public void run() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("[start] application " + app.getClass().getName());
            Intent intent = firstIntent(app);
            // Only the first match is used; if nothing matches, the session ends without failing.
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
            if (found.isEmpty()) {
                System.out.println("[start] no activity of the app takes " + intent);
                return;
            }
            // Makes the first intent explicit, so that getComponent below has a class name to
            // load.
            intent.setClassName(app, found.get(0).activityInfo.name);
            for (int screen = 0; intent != null && screen < MAX_SCREENS; screen++) {
                String name = intent.getComponent().getClassName();
                System.setProperty(STAGE, "starting " + name);
                System.out.println("[start] " + intent);
                Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
                // The activity is fetched before setup so the print callback exists if the app
                // exits during onCreate.
                Activity activity = controller.get();
                // Runnable is a java.lang type that both class loaders share, so the hook can call
                // this lambda through a plain cast.
                System.getProperties().put(SCREEN, (Runnable) () -> printScreen(activity));
                // Drives the activity through create, start, resume and visible.
                controller.setup();
                System.setProperty(STAGE, "running " + name);
                // Advances the paused main looper by SETTLE_SECONDS, so posted and delayed work of
                // up to 3 s runs before the tree is printed.
                ShadowLooper.idleMainLooper(SETTLE_SECONDS, TimeUnit.SECONDS);
                printScreen(activity);
                // Takes the next intent the application recorded as started; null ends the loop.
                intent = Shadows.shadowOf(app).getNextStartedActivity();
            }
            System.out.println("[start] no further screen was started");
        }

        private static void printScreen(Activity activity) {
            System.out.println("[start] screen " + activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : ""));
            // Without a window there is no content frame to search, so only the header line is
            // printed.
            if (activity.getWindow() != null) {
                print(activity.findViewById(android.R.id.content), activity.getResources(), "  ");
            }
        }

        private static Intent firstIntent(Application app) {
            String path = System.getProperty("start.file");
            if (path == null) {
                // The same launcher query a home screen makes, limited to this package.
                return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            }
            File file = new File(path).getAbsoluteFile();
            String name = file.getName();
            // With no dot, lastIndexOf returns -1 and the whole name becomes the extension, so
            // "README" looks up "readme" and gets octet-stream.
            String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
            String type = TYPES.getOrDefault(extension, "application/octet-stream");
            // The DEFAULT category matches what startActivity adds to implicit intents, so only
            // activities that declare it resolve.
            return new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), type)
                    .addCategory(Intent.CATEGORY_DEFAULT).setPackage(app.getPackageName());
        }

        private static void print(View view, Resources resources, String indent) {
            if (view == null) {
                return;
            }
            StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
            // An id with no resource entry, such as one generated at run time, is printed as its
            // number.
            if (view.getId() != View.NO_ID) {
                try {
                    line.append(" #").append(resources.getResourceEntryName(view.getId()));
                } catch (Resources.NotFoundException e) {
                    line.append(" #").append(view.getId());
                }
            }
            if (view instanceof TextView) {
                line.append(" \"").append(((TextView) view).getText()).append('"');
            }
            if (view.getVisibility() != View.VISIBLE) {
                // A visibility that is neither VISIBLE nor GONE is INVISIBLE.
                line.append(view.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
            }
            System.out.println(line);
            // Depth first, with each level of children indented two more spaces.
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    print(group.getChildAt(i), resources, indent + "  ");
                }
            }
        }
    }
}
