package com.lib.jiabao_w;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;

/** Helpers to capture what an activity shows: a PNG of its window and a dump of its view tree. */
final class Screens {
  private Screens() {}

  /** Directory under target/ (surefire runs with basedir = the project). */
  static File outputDir(String name) {
    File dir = new File(System.getProperty("basedir", "."), "target/" + name);
    // The result of mkdirs is ignored; if the directory cannot be made, the later file write fails
    // instead.
    dir.mkdirs();
    return dir;
  }

  /**
   * Lets pending animations (e.g. TextInputLayout's floating hint) finish, then software-draws the
   * whole window (decor view) into a bitmap and writes it as PNG. Needs @GraphicsMode(NATIVE).
   */
  static File screenshot(Activity activity, File file) throws IOException {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    View root = activity.getWindow().getDecorView();
    // A decor view that has not been laid out has zero size, and createBitmap then throws.
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    try (OutputStream out = new FileOutputStream(file)) {
      // compress reports failure by returning false, so this turns that into an exception rather
      // than leaving a partial file.
      if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
        throw new IOException("PNG encoding failed for " + file);
      }
    }
    return file;
  }

  /**
   * Returns one line per view, children indented two spaces per level, with id, bounds, visibility
   * and any text or hint.
   */
  static String viewTree(View root) {
    StringBuilder sb = new StringBuilder();
    appendTree(root, 0, sb);
    return sb.toString();
  }

  private static void appendTree(View view, int depth, StringBuilder sb) {
    for (int i = 0; i < depth; i++) sb.append("  ");
    sb.append(view.getClass().getName());
    if (view.getId() != View.NO_ID) {
      try {
        // Ids made at runtime have no resource entry, so they are printed in hex instead.
        sb.append(" id=").append(view.getResources().getResourceEntryName(view.getId()));
      } catch (Resources.NotFoundException e) {
        sb.append(" id=0x").append(Integer.toHexString(view.getId()));
      }
    }
    sb.append(" [").append(view.getLeft()).append(',').append(view.getTop()).append(' ')
        .append(view.getWidth()).append('x').append(view.getHeight()).append(']');
    // Only hidden views are marked; visible ones get no flag.
    if (view.getVisibility() != View.VISIBLE) sb.append(view.getVisibility() == View.GONE ? " GONE" : " INVISIBLE");
    if (view instanceof TextView) {
      TextView tv = (TextView) view;
      sb.append(" text=\"").append(tv.getText()).append('"');
      if (tv.getHint() != null) sb.append(" hint=\"").append(tv.getHint()).append('"');
    }
    sb.append('\n');
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) appendTree(group.getChildAt(i), depth + 1, sb);
    }
  }
}
