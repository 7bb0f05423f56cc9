/*
 * Keeps the activity's root content view as tall as the visible window area.
 */
package com.raldeto.king;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * 软键盘弹出时，把页面高度调整为可见区域高度
 */
public class InputMethodHelper {

	public static void assistActivity(Activity activity) {
		// Call this after setContentView, because the content view's first child must already
		// exist.
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		final View child = content.getChildAt(0);
		// Runs after every layout pass. When the soft keyboard covers part of the window, the
		// visible frame shrinks and the view is resized to match it.
		child.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
			Rect r = new Rect();
			child.getWindowVisibleDisplayFrame(r);
			int height = r.height();
			ViewGroup.LayoutParams lp = child.getLayoutParams();
			// Layout is requested only when the height changes, so the resize does not retrigger
			// itself on every pass. A zero height is ignored.
			if (height > 0 && lp.height != height) {
				lp.height = height;
				child.requestLayout();
			}
		});
	}
}
