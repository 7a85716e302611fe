package com.privitra.volumebooster;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.privitra.volumebooster.activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The host's part of a run: the device's sounds, and the app started as its launcher starts it. */
final class Host {

	static ActivityController<MainActivity> start() {
		// Every sound on the device, the default ringtones and raw/finish alike, lasts one second.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		return Robolectric.buildActivity(MainActivity.class).setup();
	}

	static ViewPager show(MainActivity activity, int page) {
		ViewPager pager = activity.findViewById(R.id.pager);
		pager.setCurrentItem(page, false);
		shadowOf(Looper.getMainLooper()).idle();
		return pager;
	}

	/**
	 * A finger put down at fromX of the view, halfway down, moved to toX (fractions of its width) in
	 * four quick steps, each longer than the pager's touch slop, and lifted.
	 */
	static void drag(View view, float fromX, float toX) {
		View root = view.getRootView();
		int[] at = new int[2];
		view.getLocationInWindow(at);
		long down = SystemClock.uptimeMillis();
		float top = at[1] + view.getHeight() / 2f;
		root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0] + view.getWidth() * fromX, top, 0));
		for (int step = 1; step <= 4; step++) {
			float x = at[0] + view.getWidth() * (fromX + (toX - fromX) * step / 4);
			root.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, step < 4 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, x, top, 0));
		}
	}
}
