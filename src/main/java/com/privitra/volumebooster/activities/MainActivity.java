/*
 * Hosts a three-page ViewPager filled by TabsPagerAdapter. Pages call swipe_off with the view
 * being touched, so a drag on a control stays with that control instead of turning the page.
 */
package com.privitra.volumebooster.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.privitra.volumebooster.R;
import com.privitra.volumebooster.adapters.TabsPagerAdapter;
import com.privitra.volumebooster.listener.PagerSwipeListener;

public class MainActivity extends FragmentActivity implements PagerSwipeListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ViewPager pager = findViewById(R.id.pager);
		// The adapter is given a page count of 3. The tests expect the auto booster, volume and
		// equaliser pages in that order.
		pager.setAdapter(new TabsPagerAdapter(getSupportFragmentManager(), 3));
	}

	/**
	 * Keeps the pager and every other parent from intercepting the rest of this touch gesture.
	 */
	@Override
	public void swipe_off(View v) {
		v.getParent().requestDisallowInterceptTouchEvent(true);
	}
}
