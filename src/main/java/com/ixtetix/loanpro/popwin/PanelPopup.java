package com.ixtetix.loanpro.popwin;

import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.ixtetix.loanpro.R;

/**
 * The look of the panel popups, as in ServiceShouldPop: full screen over a dimmed background,
 * focusable, and dismissed when a touch is released above or below the panel (R.id.pop_main).
 */
final class PanelPopup {

	private PanelPopup() {
	}

	/** Full screen over a dimmed background, focusable; what every popup written here shares. */
	@SuppressWarnings("deprecation")
	static void fill(PopupWindow popup, View menuView) {
		popup.setContentView(menuView);

		// FILL_PARENT is the deprecated name of MATCH_PARENT, hence the suppressed warning.
		popup.setWidth(LayoutParams.FILL_PARENT);
		popup.setHeight(LayoutParams.FILL_PARENT);

		popup.setFocusable(true);
		// 0x66000000 is black at alpha 0x66, about 40% opaque. With a background set, a focusable
		// popup also closes on the back key.
		popup.setBackgroundDrawable(new ColorDrawable(0x66000000));
	}

	/**
	 * menuView must contain R.id.pop_main, because its bounds are read on every touch.
	 */
	static void setUp(final PopupWindow popup, final View menuView) {
		fill(popup, menuView);
		menuView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Both bounds and event.getY() are in menuView's coordinates.
				int height = menuView.findViewById(R.id.pop_main).getTop();
				int heightRe = menuView.findViewById(R.id.pop_main).getBottom();
				int y = (int) event.getY();
				// Only the release counts. A y exactly on the top or the bottom edge is inside the
				// panel.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y > heightRe || y < height) {
						popup.dismiss();
					}
				}
				// Every event is consumed so that this listener receives the rest of the gesture,
				// up to ACTION_UP.
				return true;
			}
		});
	}
}
