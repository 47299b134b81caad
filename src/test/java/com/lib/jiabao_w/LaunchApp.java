/*
 * Finds the app's launcher activity through the package manager instead of naming it, so the run
 * follows whatever the manifest declares. Backend.start runs first so that the first screen's
 * requests have a server to reach. The activity is then built from the same intent that resolved
 * it and given time to finish loading. Its rendered pixels and view hierarchy are written to a
 * launch output directory and echoed to standard output. Native graphics mode and the fixed
 * 360x640dp xhdpi qualifier give the screenshot real drawing at a stable size.
 */
package com.lib.jiabao_w;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import backend.Backend;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app: the backend stand-in on loopback, then the manifest's MAIN/LAUNCHER activity
 * under Robolectric; writes target/launch/first-screen.png and first-screen-views.txt. Not part
 * of the suite; run it with {@code mvn -B test -Dtest=LaunchApp}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

  @Test
  public void launch() throws Exception {
    Backend.start();
    Context context = RuntimeEnvironment.getApplication();
    Intent main = new Intent(Intent.ACTION_MAIN)
        .addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(context.getPackageName());
    // resolveActivity returns null when no activity in this package matches both MAIN and
    // LAUNCHER; the AssertionError names that cause instead of leaving a later
    // NullPointerException.
    ResolveInfo launcher = context.getPackageManager().resolveActivity(main, 0);
    if (launcher == null) {
      throw new AssertionError("no MAIN/LAUNCHER activity in the manifest");
    }
    // asSubclass throws ClassCastException if the declared class is not an Activity, so a bad
    // manifest entry stops here.
    Class<? extends Activity> activityClass =
        Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
    // The MAIN/LAUNCHER intent is made explicit, so the activity receives the intent a home screen
    // would send, now with its component set.
    main.setClassName(context, activityClass.getName());

    // setup drives the activity through create, start, resume and visible; try-with-resources
    // closes the controller once the files are written.
    try (ActivityController<? extends Activity> controller =
        Robolectric.buildActivity(activityClass, main).setup()) {
      Activity activity = controller.get();
      // This cast throws ClassCastException if the launcher activity is not a support-library
      // FragmentActivity.
      AppTest.waitForLoading((android.support.v4.app.FragmentActivity) activity);
      File dir = Screens.outputDir("launch");
      File png = Screens.screenshot(activity, new File(dir, "first-screen.png"));
      String tree = Screens.viewTree(activity.getWindow().getDecorView());
      File txt = new File(dir, "first-screen-views.txt");
      // The tree is encoded explicitly as UTF-8, so non-ASCII labels do not depend on the
      // platform's default charset.
      Files.write(txt.toPath(), tree.getBytes(StandardCharsets.UTF_8));
      System.out.println("Launched " + activityClass.getName() + " (application "
          + context.getClass().getName() + ")");
      System.out.println("Screenshot: " + png);
      System.out.println("View tree:  " + txt + "\n" + tree);
    }
  }
}
