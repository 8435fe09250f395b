/*
 * Launches the app under Robolectric and plays the game's side of it. Launch installs the
 * manifest's providers and builds MainActivity; Call invokes AllEvent methods by name, AnswerPhoto
 * answers a pending photo request, and Settle advances the clock and drains the looper, fetch
 * threads and started activities. The run test reads the calls property and drives these in order;
 * the tests through LaunchedApp use the same helpers, and launched holds every activity the app
 * starts until it finishes.
 */
package com.PrireFen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.PrireFen.Event.AllEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Starts the app under Robolectric as Android does, then plays the game's part: each call of
 * -Dcalls (name:arg:arg,...) is made on AllEvent by name, or is a host action (wait:MS,
 * background, foreground, photo:FILE). Run with: mvn test -Dtest=Start -Dcalls=...
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /**
     * Static so Settle and tests share it; Launch clears it, Settle adds each started activity and
     * removes each finished one.
     */
    public static final List<ActivityController<? extends Activity>> launched = new ArrayList<>();

    @Test
    public void run() throws Exception {
        // Log lines go to standard output so a command-line run shows them.
        ShadowLog.stream = System.out;
        ActivityController<MainActivity> main = Launch();
        // An unset property splits into one empty string, which is skipped.
        for (String call : System.getProperty("calls", "").split(",")) {
            if (call.isEmpty()) continue;
            // The -1 limit keeps trailing empty parts, so "SendUnityMessage:GameOver:" passes two
            // arguments and "photo:" cancels.
            String[] parts = call.split(":", -1);
            switch (parts[0]) {
                case "wait": Settle(Long.parseLong(parts[1])); break;
                case "background": main.pause().stop(); break;
                case "foreground": main.restart().resume(); break;
                case "photo": AnswerPhoto(main.get(), parts[1]); break;
                // Any other name is an AllEvent method, its result printed through Show.
                default: System.out.println("Start: " + call + " -> " + Show(Call(parts[0], Arrays.copyOfRange(parts, 1, parts.length))));
            }
            Settle(0);
        }
    }

    /** Installs the manifest's providers, then builds and resumes MainActivity. */
    public static ActivityController<MainActivity> Launch() throws Exception {
        launched.clear();
        Application app = RuntimeEnvironment.getApplication();
        // Every provider named in the manifest is created and registered under its authority
        // before the activity is built.
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(android.content.ContentProvider.class), provider.authority);
        }
        // setup takes MainActivity through create, start and resume.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Settle(0);
        return main;
    }

    /** Calls an AllEvent method by name, its arguments converted as Unity's AndroidJavaObject.Call does. */
    public static Object Call(String name, String... args) throws Exception {
        // The first public method with that name and argument count is used; others of the same
        // count are never tried.
        for (Method method : AllEvent.class.getMethods()) {
            if (!method.getName().equals(name) || method.getParameterCount() != args.length) continue;
            Object[] values = new Object[args.length];
            for (int i = 0; i < args.length; i++) {
                Class<?> type = method.getParameterTypes()[i];
                // Only int, long, boolean and float are parsed, so "200" becomes 200 for an int,
                // "yes" becomes false for a boolean, and "x" for an int throws
                // NumberFormatException.
                values[i] = type == int.class ? Integer.valueOf(args[i]) : type == long.class ? Long.valueOf(args[i])
                        : type == boolean.class ? Boolean.valueOf(args[i]) : type == float.class ? Float.valueOf(args[i]) : args[i];
            }
            // A void method returns null here.
            return method.invoke(AllEvent.getInstance(), values);
        }
        throw new NoSuchMethodException("AllEvent." + name);
    }

    static String Show(Object result) {
        // A byte array prints as its length, such as "12345 bytes"; null prints as "null".
        return result instanceof byte[] ? ((byte[]) result).length + " bytes" : String.valueOf(result);
    }

    /** Answers the pending camera or gallery request with an image file, or cancels it. */
    public static void AnswerPhoto(Activity main, String file) {
        // A photo request must be pending, since this takes the next activity started for a
        // result.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        Intent data = null;
        if (!file.isEmpty()) {
            // A camera request gets the decoded bitmap in the "data" extra; a gallery request gets
            // a file URI.
            data = MediaStore.ACTION_IMAGE_CAPTURE.equals(request.intent.getAction())
                    ? new Intent().putExtra("data", BitmapFactory.decodeFile(file))
                    : new Intent().setData(Uri.fromFile(new File(file)));
        }
        // An empty file name answers RESULT_CANCELED with no data.
        shadowOf(main).receiveResult(request.intent, data == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
    }

    /**
     * Advances the clock by ms, then runs the main looper's due work, waits for background fetches
     * and launches the activities the app starts, until nothing is left; finished ones are closed.
     */
    public static void Settle(long ms) throws Exception {
        // idleFor moves the clock by ms and runs the main-looper tasks due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        boolean busy = true;
        while (busy) {
            busy = false;
            // Fetch threads are found by the name HttpClient and joined, then the loop runs again
            // for what they posted.
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread.getName().equals("HttpClient")) {
                    thread.join();
                    busy = true;
                }
            }
            // Runs whatever the joined threads or the started activities posted.
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                // Intents with no component can't be built into an activity and are dropped.
                if (intent.getComponent() == null) continue;
                System.out.println("Start: launched " + intent.getComponent().getShortClassName());
                // The activity is built with the intent that started it and taken through setup.
                launched.add(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup());
                busy = true;
            }
            // A copy is walked so controllers can be removed inside the loop.
            for (ActivityController<? extends Activity> controller : new ArrayList<>(launched)) {
                if (controller.get().isFinishing()) {
                    System.out.println("Start: finished " + controller.get().getLocalClassName());
                    // A finished activity is taken through pause, stop and destroy before it
                    // leaves launched.
                    controller.pause().stop().destroy();
                    launched.remove(controller);
                    busy = true;
                }
            }
        }
    }
}
