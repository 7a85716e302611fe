/*
 * Checks that MainActivity runs under ApplicationClass and that its pager has three pages: the
 * auto booster, volume and equaliser fragments, in that order, each with its own main control. It
 * also checks that a right-to-left drag across the pager moves from page 0 to page 1.
 */
package com.privitra.volumebooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.privitra.volumebooster.activities.MainActivity;
import com.privitra.volumebooster.fragments.AutoBoosterFragment;
import com.privitra.volumebooster.fragments.EqualiserFragment;
import com.privitra.volumebooster.fragments.VolumeFragment;
import com.privitra.volumebooster.globalclass.ApplicationClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startsOnThreePagesInOrderAndASwipeMovesOn() {
		MainActivity activity = Host.start().get();
		assertTrue(activity.getApplication() instanceof ApplicationClass);
		Class<?>[] pages = { AutoBoosterFragment.class, VolumeFragment.class, EqualiserFragment.class };
		int[] controls = { R.id.boost_iv, R.id.seekbar_media, R.id.bar1 };
		// Pages are shown from last to first, so the loop ends on page 0, where the drag starts.
		for (int page = 2; page >= 0; page--) {
			ViewPager pager = Host.show(activity, page);
			assertEquals(3, pager.getAdapter().getCount());
			Fragment fragment = (Fragment) pager.getAdapter().instantiateItem(pager, page);
			assertEquals(pages[page], fragment.getClass());
			// Each page's control is looked up inside that fragment's own view, not the whole
			// window.
			assertNotNull(fragment.getView().findViewById(controls[page]));
		}

		ViewPager pager = activity.findViewById(R.id.pager);
		// A drag from 90% to 10% of the width, right to left, must advance exactly one page.
		Host.drag(pager, 0.9f, 0.1f);
		assertEquals(1, pager.getCurrentItem());
	}
}
