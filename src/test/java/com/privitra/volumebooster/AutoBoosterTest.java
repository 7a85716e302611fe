/*
 * Drives the auto-booster page of MainActivity under Robolectric. It covers the mute, normal and
 * loud buttons, the timed boost that shows status lines before raising every stream to its max,
 * the cancelling of that boost when the activity is destroyed, and the promotion card built from
 * the static lists in CommonClass. Those lists outlive a single test, so clearPromotions resets
 * them after each one. Every test starts the app through Host.start, which makes every sound last
 * one second.
 */
package com.privitra.volumebooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privitra.volumebooster.activities.MainActivity;
import com.privitra.volumebooster.globalclass.CommonClass;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AutoBoosterTest {
	/**
	 * These are the seven streams the booster sets. The gain toast averages over them by dividing
	 * by 7.
	 */
	private static final int[] STREAMS = { AudioManager.STREAM_MUSIC, AudioManager.STREAM_RING, AudioManager.STREAM_ALARM,
			AudioManager.STREAM_NOTIFICATION, AudioManager.STREAM_DTMF, AudioManager.STREAM_SYSTEM,
			AudioManager.STREAM_VOICE_CALL };

	/**
	 * This runs after every test, failed ones included, so lists set by the promotion test never
	 * reach a later test.
	 */
	@After
	public void clearPromotions() {
		CommonClass.listApps = null;
		CommonClass.bitmapArray = null;
	}

	@Test
	public void muteNormalAndLoudSetAllSevenStreams() {
		List<ShadowMediaPlayer> players = new ArrayList<>();
		// Collects the shadow of each MediaPlayer created from here on, so a button's sound can be
		// found by its resource id.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		MainActivity activity = Host.start().get();
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		int[] buttons = { R.id.mute, R.id.normal, R.id.loud };
		String[] toasts = { "volume is 0%", "volume is 50%", "volume is 100%" };
		for (int i = 0; i < 3; i++) {
			// Cleared for each button, so the finish check only sees players made by this click.
			players.clear();
			activity.findViewById(buttons[i]).performClick();
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
			for (int stream : STREAMS) {
				int max = audio.getStreamMaxVolume(stream);
				// Mute, normal and loud expect 0, max / 2 in whole numbers, and max. For a max of
				// 15 that is 0, 7 and 15.
				assertEquals(new int[] { 0, max / 2, max }[i], audio.getStreamVolume(stream));
			}
			boolean finishPlays = players.stream().anyMatch(p -> p.getSourceResId() == R.raw.finish && p.isReallyPlaying());
			// Mute plays no finish sound; normal and loud both do.
			assertEquals(i > 0, finishPlays);
		}
	}

	@Test
	public void boostRaisesEveryStreamToItsMaxAfterItsStatusLines() throws Exception {
		MainActivity activity = Host.start().get();
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		int gain = 0;
		for (int stream : STREAMS) {
			int max = audio.getStreamMaxVolume(stream);
			audio.setStreamVolume(stream, max / 3, 0);
			// Each stream's expected gain is the whole-number percentage it climbs from a third of
			// its max up to full. With a max of 7: 7 / 3 = 2, 2 * 100 / 7 = 28, so the gain is 72.
			gain += 100 - max / 3 * 100 / max;
		}
		ImageView boost = activity.findViewById(R.id.boost_iv);
		TextView message = activity.findViewById(R.id.text_message);

		boost.performClick();
		// While the boost runs, the button is disabled and shows its pressed image.
		assertFalse(boost.isEnabled());
		assertEquals(R.mipmap.boost_btn_ok_pressed, shadowOf(boost.getDrawable()).getCreatedFromResId());
		// The status lines run on a thread in real time, the animation on the main looper's clock,
		// frame by frame: both advance together, the clock never ahead.
		ShadowChoreographer.setPaused(true);
		List<String> lines = new ArrayList<>();
		int ms = 0;
		// Steps 100 ms at a time until the button is enabled again, giving up at 20 s. On exit, ms
		// holds roughly how long the boost took.
		for (; !boost.isEnabled() && ms < 20000; ms += 100) {
			// Music must stay below its max on every step, so the volume rises only once the
			// status lines are over.
			assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) < audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
			String line = message.getText().toString();
			// Keeps each non-empty status line once, skipping repeats of the last line seen.
			if (!line.isEmpty() && (lines.isEmpty() || !line.equals(lines.get(lines.size() - 1)))) {
				lines.add(line);
			}
			Thread.sleep(100);
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		}
		assertTrue(boost.isEnabled());
		// The boost must take at least 9 s of clock time.
		assertTrue(ms >= 9000);
		assertEquals(R.mipmap.boost_btn_normal, shadowOf(boost.getDrawable()).getCreatedFromResId());
		assertEquals("Done!", lines.get(lines.size() - 1));
		// At least six different lines must appear, with Done! as the last.
		assertTrue(lines.size() >= 6);
		for (int stream : STREAMS) {
			assertEquals(audio.getStreamMaxVolume(stream), audio.getStreamVolume(stream));
		}
		// gain / 7 is integer division, so the toast shows the whole-number average over the seven
		// streams.
		assertEquals("Volume Increased " + gain / 7 + "%", ShadowToast.getTextOfLatestToast());

		Thread.sleep(2500);
		// About 2.5 s after the boost ends, the status text is cleared.
		ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
		assertEquals("", message.getText().toString());
	}

	@Test
	public void leavingTheAppDuringTheBoostCancelsIt() {
		ActivityController<MainActivity> controller = Host.start();
		AudioManager audio = (AudioManager) controller.get().getSystemService(Context.AUDIO_SERVICE);
		// Music starts at 1, so a boost that completed would show up as a change.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
		controller.get().findViewById(R.id.boost_iv).performClick();
		ShadowChoreographer.setPaused(true);
		// At 3 s in, the boost is still running when the activity is torn down.
		ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
		controller.pause().stop().destroy();
		// Ten more seconds would be enough to finish a boost that was still running. Music staying
		// at 1 shows that destroying the activity stopped it.
		ShadowLooper.idleMainLooper(10000, TimeUnit.MILLISECONDS);
		assertEquals(1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void promotedAppShowsItsNameAndImageAndOpensItsLink() {
		HashMap<String, String> app = new HashMap<>();
		// appName and appStoreLink are the keys the card is expected to read.
		app.put("appName", "Some App");
		app.put("appStoreLink", "market://details?id=some.app");
		CommonClass.listApps = new ArrayList<>();
		CommonClass.listApps.add(app);
		// assertSame below checks that the card shows this exact bitmap object.
		Bitmap image = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		CommonClass.bitmapArray = new ArrayList<>();
		CommonClass.bitmapArray.add(image);
		// The lists are filled before the activity starts, because the card is expected to pick
		// them up while starting.
		MainActivity activity = Host.start().get();

		View card = activity.findViewById(R.id.lay_server_ad);
		assertEquals(View.VISIBLE, card.getVisibility());
		assertEquals("Some App", ((TextView) activity.findViewById(R.id.ad_text)).getText().toString());
		assertSame(image, ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.ad_image)).getDrawable()).getBitmap());
		card.performClick();
		// Tapping the card must start an ACTION_VIEW intent carrying the store link as its data.
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("market://details?id=some.app", opened.getDataString());
	}

	@Test
	public void emptyPromotionListLeavesTheCardHidden() {
		// The list is empty but not null; the card must still stay GONE.
		CommonClass.listApps = new ArrayList<>();
		MainActivity activity = Host.start().get();
		assertEquals(View.GONE, activity.findViewById(R.id.lay_server_ad).getVisibility());
	}
}
