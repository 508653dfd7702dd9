/*
 * Starts the app under Robolectric through the launcher activity that the manifest declares and
 * prints what is on screen: each visible view with an app resource id, with its text or check
 * state, then the game view's visibility and last loaded URL. TZGameActivityTest reuses launch for
 * every start.
 */
package com.welrono.xmw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;


import com.welrono.xmw.view.MyX5WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app the way its host does and prints what the screen shows. Not a test: run it with -Dtest=StartApp. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** The launcher activity that the manifest names, built and set up (MyApplication has started before it). */
    public static Activity launch() throws ClassNotFoundException {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage gives null when no activity is declared as launcher, and the
        // next line then throws NullPointerException.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        // Robolectric's paused main looper holds work posted during the start lifecycle until it
        // is idled here, so callers see its results.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        System.out.println("started " + activity.getClass().getName());
        print(activity.getWindow().getDecorView());
        MyX5WebView game = activity.findViewById(R.id.tz_wv_game);
        System.out.println("game view " + (game.getVisibility() == View.VISIBLE ? "shown" : "hidden") + ", loaded: "
                + shadowOf((android.webkit.WebView) game.getView()).getLastLoadedUrl());
    }

    private static void print(View view) {
        // A view that is not visible is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only ids from the app's own resources are printed, because their top byte is 0x7f: for
        // example 0x7f0a0012 >>> 24 gives 0x7f, while framework ids start with 0x01.
        if (view.getId() > 0 && (view.getId() >>> 24) == 0x7f) {
            String line = view.getResources().getResourceEntryName(view.getId());
            // CompoundButton extends TextView, so it is tested first; the other order would print
            // its text and not its check state.
            if (view instanceof CompoundButton) {
                line += ((CompoundButton) view).isChecked() ? ": checked" : ": unchecked";
            } else if (view instanceof TextView) {
                line += ": " + ((TextView) view).getText();
            }
            System.out.println(line);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
