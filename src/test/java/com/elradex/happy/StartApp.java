/*
 * Runs the app's launch flow under Robolectric with native graphics so the first real screen can
 * be drawn to a PNG. LaunchActivity starts first, and the Intent it asks to start next names the
 * class of the following screen. That screen is then started from the same Intent, as the device
 * would start it.
 */
package com.elradex.happy;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: `mvn -B test -Dtest=StartApp`. Launches the app from LaunchActivity as the device
 * would, then prints the activity that shows and writes its picture to target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {
	@Test
	public void start() throws Exception {
		LaunchActivity launch = start(LaunchActivity.class, null);
		// LaunchActivity may hand off after some delay, so poll until it has asked for its next
		// activity.
		waitFor(() -> next(launch) != null);
		Class<? extends Activity> type = Class.forName(next(launch).getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity screen = start(type, next(launch));
		waitFor(() -> true);
		View root = screen.getWindow().getDecorView();
		// Nothing attaches the decor view to a display, so it is measured and laid out at exactly
		// 480x800, the size of the bitmap it draws into.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		// The PNG goes under target, next to the build output.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Showing: " + screen.getClass().getName() + " (picture: target/screen.png)");
	}
}
