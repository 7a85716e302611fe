/*
 * Renders each page with native graphics, so the screenshots hold real pixels. The printed texts
 * go to standard output, and the images go to PNG files named by page number and page key.
 */
package com.privitra.volumebooster;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.privitra.volumebooster.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: launches the main activity under Robolectric, shows each page in turn, prints the
 * texts that it shows and saves a screenshot of it to target/screens/. Run it with
 * mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	private static final String[] PAGES = { "auto_booster", "volume", "equaliser" };

	@Test
	public void start() throws Exception {
		MainActivity activity = Host.start().get();
		// mkdirs creates the folder and any missing parents; it just returns false when the folder
		// already exists, so reruns write into the same place.
		new File("target/screens").mkdirs();
		for (int page = 0; page < PAGES.length; page++) {
			ViewPager pager = Host.show(activity, page);
			System.out.println("Page " + page + " (" + PAGES[page] + "):");
			// Only the current page fragment's view tree is printed, not the rest of the window.
			print(((Fragment) pager.getAdapter().instantiateItem(pager, page)).getView());
			View root = activity.getWindow().getDecorView();
			// The bitmap is sized to the decor view, so each screenshot covers the whole window.
			Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(screen));
			File file = new File("target/screens/" + page + "_" + PAGES[page] + ".png");
			try (FileOutputStream out = new FileOutputStream(file)) {
				screen.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("  screenshot: " + file);
		}
	}

	private static void print(View view) {
		// Views that are invisible or gone are skipped, together with everything inside them.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Texts are printed only when non-empty; a TextView's children are never searched.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		} else if (view instanceof SeekBar) {
			SeekBar bar = (SeekBar) view;
			// Prints as entry name: progress/max, for example seekbar_media: 5/15. The bar must
			// have an id for getResourceEntryName.
			System.out.println("  " + view.getResources().getResourceEntryName(view.getId()) + ": " + bar.getProgress() + "/" + bar.getMax());
		} else if (view instanceof ViewGroup) {
			// Walks the children depth first, so the lines follow the layout order.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
