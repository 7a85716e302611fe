/*
 * Tests the equaliser page, the pager's third. Its device has five bands, a level range of
 * -1500..1500 mB and the ten presets described by DeviceEqualizer. Before each test the page is
 * shown and the fragment's equalizer field is read by reflection, so the bars can be checked
 * against the band levels actually set. The tests cover each bar driving its own band, the on/off
 * toggle, a device whose equaliser reads fail, choosing built-in and saved presets from the popup,
 * and saving the bar positions as a new preset.
 */
package com.privitra.volumebooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.Cursor;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.Equalizer;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privitra.volumebooster.activities.MainActivity;
import com.privitra.volumebooster.helper.DBAdapter;
import com.privitra.volumebooster.widget.VerticalSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EqualiserTest {
	/**
	 * Bar i drives band i.
	 */
	private static final int[] BARS = { R.id.bar1, R.id.bar3, R.id.bar5, R.id.bar7, R.id.bar9 };
	/**
	 * The built-in preset names in the device's order. The popup lists them with Save Preset last.
	 */
	private static final List<String> BUILT_IN = Arrays.asList("Normal", "Classical", "Dance", "Flat", "Folk", "Heavy Metal",
			"Hip Hop", "Jazz", "Pop", "Rock");
	private MainActivity activity;
	private Equalizer equalizer;

	@Before
	public void showEqualiser() {
		activity = Host.start().get();
		ViewPager pager = Host.show(activity, 2);
		// The page's own Equalizer instance is read from its field, so band levels can be asserted
		// directly rather than through the bars.
		equalizer = ReflectionHelpers.getField(pager.getAdapter().instantiateItem(pager, 2), "equalizer");
	}

	private VerticalSeekBar bar(int i) {
		return activity.findViewById(BARS[i]);
	}

	private String presetName() {
		return ((TextView) activity.findViewById(R.id.presetname)).getText().toString();
	}

	/** Taps container_preset and gives the list that the popup shows, or null when none shows. */
	private ListView openPresets() {
		activity.findViewById(R.id.container_preset).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// A popup that exists but isn't showing counts as none, which is what the off state
		// expects.
		return popup != null && popup.isShowing() ? (ListView) popup.getContentView() : null;
	}

	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add((String) list.getAdapter().getItem(i));
		}
		return names;
	}

	private static void longPress(ListView list, int position) {
		// Calls the long-click listener directly, passing the position as the id and a null view,
		// so the listener must work without the row view.
		list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
	}

	/** Each bar at the given progress, and the band that it sets at minEQLevel + progress. */
	private void assertBars(int... progress) {
		for (int i = 0; i < 5; i++) {
			assertEquals(progress[i], bar(i).getProgress());
			// Progress 0 stands for -1500 mB, so progress p sets level p - 1500; for example, 250
			// gives -1250.
			assertEquals(progress[i] - 1500, equalizer.getBandLevel((short) i));
		}
	}

	/** The bars and the equaliser's bands at the levels of the stand-in's preset. */
	private void assertPresetApplied(int preset) {
		short[] levels = DeviceEqualizer.PRESETS[preset];
		// Each level is shifted up by 1500 to get the bar progress. Rock's band 0, at 500 mB,
		// becomes progress 2000.
		assertBars(levels[0] + 1500, levels[1] + 1500, levels[2] + 1500, levels[3] + 1500, levels[4] + 1500);
	}

	@Test
	public void opensOnFlatAndEachBarSetsItsOwnBand() {
		// The page opens on Flat, with every bar at 1500, the middle of the range.
		assertEquals("Flat", presetName());
		assertBars(1500, 1500, 1500, 1500, 1500);
		for (int i = 0; i < 5; i++) {
			// Setting the progress in code must reach the equaliser too. Bar i gets 250 + 500 * i,
			// which runs from 250 to 2250.
			bar(i).setProgress(250 + 500 * i);
		}
		assertBars(250, 750, 1250, 1750, 2250);

		VerticalSeekBar first = bar(0);
		long now = SystemClock.uptimeMillis();
		// A touch a quarter of the way down sets the progress to max - max / 4. With a max of 3000
		// that is 2250, and only band 0 moves.
		first.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, first.getWidth() / 2f, first.getHeight() / 4f, 0));
		assertBars(2250, 750, 1250, 1750, 2250);
	}

	@Test
	public void onOffTurnsTheEffectAndItsControlsOffAndBackOn() {
		ImageView onOff = activity.findViewById(R.id.on_off);
		ImageView arrow = activity.findViewById(R.id.preset_arrow);
		// The first click turns the effect off; the second turns it back on.
		for (boolean on : new boolean[] { false, true }) {
			onOff.performClick();
			// When off, the bars, thumbs and arrow are dimmed to alpha 100 out of 255.
			int alpha = on ? 255 : 100;
			assertEquals(on, equalizer.getEnabled());
			assertEquals(on ? R.mipmap.on : R.mipmap.off, shadowOf(onOff.getDrawable()).getCreatedFromResId());
			for (int i = 0; i < 5; i++) {
				assertEquals(on, bar(i).isEnabled());
				assertEquals(alpha, bar(i).getProgressDrawable().getAlpha());
				assertEquals(alpha, bar(i).getThumb().getAlpha());
			}
			assertEquals(alpha, arrow.getDrawable().getAlpha());
			// The preset popup opens only while the effect is on.
			assertEquals(on, openPresets() != null);
		}
	}

	/** A device whose equaliser can't be made: every read of it fails. */
	@Implements(Equalizer.class)
	public static class NoEqualizer extends DeviceEqualizer {
		@Implementation
		@Override
		protected int native_getParameter(int psize, byte[] param, int vsize, byte[] value) {
			// Every parameter read reports ERROR_NO_INIT, so queries such as the band count fail.
			return AudioEffect.ERROR_NO_INIT;
		}
	}

	@Test
	@Config(shadows = NoEqualizer.class)
	public void withoutAnEqualiserOnOffStillTogglesTheControls() {
		ImageView onOff = activity.findViewById(R.id.on_off);
		for (boolean on : new boolean[] { false, true }) {
			onOff.performClick();
			// Even when every equaliser read fails, the toggle still enables and disables the
			// bars.
			assertEquals(on, bar(0).isEnabled());
		}
	}

	@Test
	public void aBuiltInPresetChosenByTapOrLongPressIsApplied() {
		ListView list = openPresets();
		List<String> expected = new ArrayList<>(BUILT_IN);
		// With no saved presets, the list holds the ten built-ins followed by Save Preset at
		// position 10.
		expected.add("Save Preset");
		assertEquals(expected, names(list));

		// Position 9 is Rock. The item click passes a null view.
		list.performItemClick(null, 9, 9);
		assertEquals("Rock", presetName());
		assertPresetApplied(9);

		// A long press applies a preset just as a tap does. Position 5 is Heavy Metal.
		longPress(openPresets(), 5);
		assertEquals("Heavy Metal", presetName());
		assertPresetApplied(5);
	}

	@Test
	public void savePresetStoresTheBarPositionsUnderANewNameOnly() {
		for (int i = 0; i < 5; i++) {
			// Bars at 100, 700, 1300, 1900 and 2500, the values expected in the saved row.
			bar(i).setProgress(100 + 600 * i);
		}
		// Position 10, Save Preset, opens the dialog for naming the preset.
		openPresets().performItemClick(null, 10, 10);
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText name = dialog.findViewById(R.id.preset_name);
		dialog.findViewById(R.id.save).performClick();
		// Saving with an empty name leaves the dialog open.
		assertTrue(dialog.isShowing());

		name.setText("Rock");
		dialog.findViewById(R.id.save).performClick();
		// A built-in's name is refused with a toast, and no row is stored.
		assertEquals("Already Exist", ShadowToast.getTextOfLatestToast());
		DBAdapter db = new DBAdapter(activity).open();
		assertEquals(0, db.getAllPresets().getCount());

		openPresets().performItemClick(null, 10, 10);
		dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.preset_name)).setText("Mine");
		dialog.findViewById(R.id.save).performClick();
		// A new name is accepted, and the dialog closes.
		assertFalse(dialog.isShowing());
		Cursor saved = db.open().getAllPresets();
		assertEquals(1, saved.getCount());
		saved.moveToFirst();
		DBAdapterTest.assertPreset(saved, "Mine", 100, 700, 1300, 1900, 2500);
	}

	@Test
	public void savedPresetsFollowNormalAndMoveTheBarsByTapOrLongPress() {
		DBAdapter db = new DBAdapter(activity).open();
		db.insertPreset("Mine", 100, 700, 1300, 1900, 2500);
		// Mine is saved first and Yours second.
		db.insertPreset("Yours", 3000, 2000, 1000, 500, 0);
		db.close();

		ListView list = openPresets();
		List<String> names = names(list);
		// Saved presets come right after Normal, the later-saved first, then the built-ins from
		// Classical on, then Save Preset: 1 + 2 + 9 + 1 = 13 items.
		assertEquals(Arrays.asList("Normal", "Yours", "Mine"), names.subList(0, 3));
		assertEquals(BUILT_IN.subList(1, 10), names.subList(3, 12));
		assertEquals("Save Preset", names.get(12));

		// Under that order, position 2 is Mine.
		list.performItemClick(null, 2, 2);
		assertEquals("Mine", presetName());
		assertBars(100, 700, 1300, 1900, 2500);

		// Position 1 is Yours, chosen here by long press.
		longPress(openPresets(), 1);
		assertEquals("Yours", presetName());
		assertBars(3000, 2000, 1000, 500, 0);
	}
}
