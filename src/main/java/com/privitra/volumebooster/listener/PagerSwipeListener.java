package com.privitra.volumebooster.listener;

import android.view.View;

/**
 * Implemented by the activity that holds the pager. A page calls swipe_off when the user touches
 * a control that takes horizontal drags, so that gesture isn't taken as a page swipe.
 */
public interface PagerSwipeListener {
	void swipe_off(View v);
}
