/*
 * Runs the app's start as a Robolectric test and shows where it lands. Splash is built and the
 * main looper is pumped in short rounds until Splash starts its next activity. Any alert that
 * shows up along the way is printed and confirmed so that start-up can go on. MainActivity is then
 * built from Splash's intent and its bottom sheet is opened. The content area's text and the menu
 * tiles are printed, and the whole window is drawn into a PNG.
 */
package com.talrobex.smartapps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.talrobex.smartapps.comnui.MenuModel;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a user opens it, with Robolectric as its host: Splash against the server set
 * in AppConfig, then the screen it lands on, saved to target/start.png with its text and menu tiles
 * printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

	/**
	 * Runs the test class without an IDE or build tool; the exit code is 0 only when every test
	 * passed, so a script can check it.
	 */
	public static void main(String[] args) {
		System.exit(JUnitCore.runClasses(AppStart.class).wasSuccessful() ? 0 : 1);
	}

	@Test
	public void open() throws Exception {
		// setup() takes Splash through create, start and resume, so its start-up work has begun
		// before the loop below.
		Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
		Intent next = null;
		// The loop stops as soon as Splash has started an activity, or after 300 rounds of at
		// least 50 ms each, roughly fifteen seconds of sleeping.
		for (int i = 0; i < 300 && next == null; i++) {
			// Runs the tasks queued on the main thread, including results that other threads
			// posted to it, so Splash can move on.
			shadowOf(Looper.getMainLooper()).idle();
			Dialog alert = ShadowDialog.getLatestDialog();
			// A showing alert would hold start-up. Its message is printed and its positive button
			// (button1) is pressed to let Splash continue.
			if (alert != null && alert.isShowing()) {
				System.out.println("Alert: " + ((TextView) alert.findViewById(android.R.id.message)).getText());
				alert.findViewById(android.R.id.button1).performClick();
			}
			// Stays null until Splash starts an activity; each started intent is handed out once.
			next = shadowOf(splash).getNextStartedActivity();
			// Sleeping gives work on other threads real time to finish between the idle calls.
			Thread.sleep(50);
		}
		// If no activity was started within the 300 rounds, next is still null at this point.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		// Opens the bottom sheet whose grid is read below; the idle call runs what the click
		// posted, so the grid is filled.
		main.findViewById(R.id.btnMoreOptions).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View screen = main.getWindow().getDecorView();
		System.out.println("Screen text:");
		// Prints only the content fragment's area, not the whole window.
		printText(main.findViewById(R.id.activity_main_content_fragment));
		GridView grid = main.findViewById(R.id.grid_view_bottomsheet);
		System.out.println("Menu tiles:");
		// Each adapter item is cast to MenuModel, so the grid's adapter must hold MenuModel
		// entries.
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			System.out.println("  " + ((MenuModel) grid.getAdapter().getItem(i)).getMenuTitle());
		}
		// The bitmap takes the laid-out window size; with w360dp-h640dp at xhdpi (2 pixels per dp)
		// that is 720 by 1280 pixels.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The relative path resolves against the working directory, and mkdirs creates target when
		// it is missing.
		File png = new File("target/start.png");
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality argument of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture: " + png.getAbsolutePath());
	}

	/**
	 * Walks the view tree depth first and prints each TextView's text, or its hint in brackets
	 * when the text is empty.
	 */
	private static void printText(View view) {
		// An invisible or gone view is skipped together with all of its children, because the
		// return comes before the recursion.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Text takes precedence over the hint; a TextView that has neither prints nothing.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		} else if (view instanceof TextView && ((TextView) view).getHint() != null) {
			System.out.println("  [" + ((TextView) view).getHint() + "]");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printText(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
