/*
 * Tests the volume page, the pager's second. Its four bars mirror the alarm, media, ringer and
 * notification streams when shown and on resume, and set those streams when moved. Dragging a bar
 * plays that stream's default sound through CommonClass.mPlayer until another page shows, and
 * touching a bar stops the pager from paging. The fragment refuses a host that doesn't implement
 * PagerSwipeListener, and the AdView banner is added only while a network is connected.
 */
package com.privitra.volumebooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.facebook.ads.AdView;
import com.privitra.volumebooster.activities.MainActivity;
import com.privitra.volumebooster.fragments.VolumeFragment;
import com.privitra.volumebooster.globalclass.CommonClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class VolumeTest {
	/**
	 * BARS[i] controls STREAMS[i].
	 */
	private static final int[] BARS = { R.id.seekbar_alarm, R.id.seekbar_media, R.id.seekbar_ringer, R.id.seekbar_notif };
	private static final int[] STREAMS = { AudioManager.STREAM_ALARM, AudioManager.STREAM_MUSIC, AudioManager.STREAM_RING,
			AudioManager.STREAM_NOTIFICATION };

	@Test
	public void barsShowTheirStreamsOnShowAndResumeAndSetThem() {
		ActivityController<MainActivity> controller = Host.start();
		MainActivity activity = controller.get();
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		for (int i = 0; i < 4; i++) {
			// Volumes 2 to 5, one per stream, are set before the page shows, so the bars must read
			// them when shown.
			audio.setStreamVolume(STREAMS[i], i + 2, 0);
		}
		Host.show(activity, 1);
		for (int i = 0; i < 4; i++) {
			SeekBar bar = activity.findViewById(BARS[i]);
			assertEquals(audio.getStreamMaxVolume(STREAMS[i]), bar.getMax());
			assertEquals(i + 2, bar.getProgress());
			// These volumes change without going through the bars; the bars are expected to catch
			// up only on resume.
			audio.setStreamVolume(STREAMS[i], i + 1, 0);
		}
		controller.pause().resume();
		for (int i = 0; i < 4; i++) {
			SeekBar bar = activity.findViewById(BARS[i]);
			assertEquals(i + 1, bar.getProgress());
			bar.setProgress(i + 3);
			// A progress set in code must reach the stream.
			assertEquals(i + 3, audio.getStreamVolume(STREAMS[i]));
		}
	}

	@Test
	public void draggingABarPlaysItsStreamsSoundUntilAnotherPageShows() {
		MainActivity activity = Host.start().get();
		Host.show(activity, 1);
		SeekBar alarm = activity.findViewById(R.id.seekbar_alarm);
		alarm.setProgress(3);
		// A progress set in code plays nothing; only a drag starts the sound.
		assertFalse(CommonClass.mPlayer.isPlaying());

		// Leaving for page 2, and later for page 0, must each stop the sound.
		for (int other : new int[] { 2, 0 }) {
			Host.show(activity, 1);
			Host.drag(alarm, 0.1f, 0.6f);
			assertTrue(CommonClass.mPlayer.isPlaying());
			// The alarm bar plays the default alarm ringtone.
			assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM), shadowOf(CommonClass.mPlayer).getSourceUri());
			Host.show(activity, other);
			assertFalse(CommonClass.mPlayer.isPlaying());
		}
	}

	@Test
	public void touchingABarKeepsThePagerFromTakingTheSwipe() {
		MainActivity activity = Host.start().get();
		ViewPager pager = Host.show(activity, 1);
		SeekBar media = activity.findViewById(R.id.seekbar_media);
		// Without swipe_off, this left-to-right drag would page back to page 0.
		Host.drag(media, 0.1f, 0.9f);
		assertEquals(1, pager.getCurrentItem());
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		assertTrue(media.getProgress() > 0);
		// The drag moved the bar, and the music stream followed it.
		assertEquals(media.getProgress(), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void aHostWithoutPagerSwipeListenerIsRefused() {
		// A plain FragmentActivity doesn't implement PagerSwipeListener.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		try {
			host.getSupportFragmentManager().beginTransaction().add(new VolumeFragment(), null).commitNow();
			fail();
		} catch (ClassCastException e) {
			// Only the message's ending is fixed by this check.
			assertTrue(e.getMessage().endsWith(" must implement PagerSwipeListener"));
		}
	}

	@Test
	public void bannerIsAddedOnlyWhenOnline() {
		ViewGroup online = Host.start().get().findViewById(R.id.fb_native_container);
		// With the network present at start, the container holds exactly one AdView.
		assertEquals(1, online.getChildCount());
		assertTrue(online.getChildAt(0) instanceof AdView);

		Context app = RuntimeEnvironment.getApplication();
		// With no active network, CommonClass.isNetworkConnected returns false, so a fresh start
		// adds no banner.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		ViewGroup offline = Host.start().get().findViewById(R.id.fb_native_container);
		assertEquals(0, offline.getChildCount());
	}
}
