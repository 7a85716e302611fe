package com.privitra.volumebooster;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.privitra.volumebooster.activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The host's part of a run: the device's sounds, and the app started as its launcher starts it. */
final class Host {

	static MainActivity start() {
		// Every sound on the device, the default ringtones and raw/finish alike, lasts one second.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static ViewPager show(MainActivity activity, int page) {
		ViewPager pager = activity.findViewById(R.id.pager);
		pager.setCurrentItem(page, false);
		shadowOf(Looper.getMainLooper()).idle();
		return pager;
	}

	/** A finger put down at fromX of the view, moved in steps to toX (fractions of its width), not lifted. */
	static void drag(View view, float fromX, float toX, float y) {
		View root = view.getRootView();
		int[] at = new int[2];
		view.getLocationInWindow(at);
		long down = SystemClock.uptimeMillis();
		float top = at[1] + view.getHeight() * y;
		root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0] + view.getWidth() * fromX, top, 0));
		for (int step = 1; step <= 10; step++) {
			float x = at[0] + view.getWidth() * (fromX + (toX - fromX) * step / 10);
			root.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, x, top, 0));
		}
	}

	static void lift(View view) {
		long now = SystemClock.uptimeMillis();
		view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 0, 0, 0));
	}
}
