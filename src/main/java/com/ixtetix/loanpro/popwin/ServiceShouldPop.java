/*
 * Shows a full-screen popup built from the service_should_pop layout, binding four text views and
 * a cancel button from it. The constructor does all the setup. It inflates the layout, wires the
 * cancel button to onClick, sizes the window to fill the parent, makes it focusable and paints a
 * semi-transparent black backdrop. Besides the cancel button, a touch released above or below the
 * pop_main panel also dismisses it.
 */
package com.ixtetix.loanpro.popwin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixtetix.loanpro.R;

@SuppressLint("ViewConstructor")
public class ServiceShouldPop extends PopupWindow implements OnClickListener {

	private View mMenuView;
	private TextView mInterest;
	private TextView mManage;
	private TextView mOther;
	private TextView mTotal;
	private Button mCaccel;
	
	@SuppressWarnings("deprecation")
	public ServiceShouldPop(Activity context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.service_should_pop, null);
		mInterest = (TextView) mMenuView.findViewById(R.id.service_interest);
		mManage = (TextView) mMenuView.findViewById(R.id.service_manage);
		mOther = (TextView) mMenuView.findViewById(R.id.service_other);
		mTotal = (TextView) mMenuView.findViewById(R.id.service_total);
		
		mCaccel = (Button) mMenuView.findViewById(R.id.pop_caccel);
		
		mCaccel.setOnClickListener(this);

		this.setContentView(mMenuView);

		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.FILL_PARENT);

		this.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0x66000000);
		this.setBackgroundDrawable(dw);
		// Dismiss when the touch is released outside the main panel
		mMenuView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only the vertical span of pop_main is tested: with top 400 and bottom 900, a
				// release at y 950 or y 300 dismisses, while a release at y 600 does not, wherever
				// it lands horizontally.
				int height = mMenuView.findViewById(R.id.pop_main).getTop();
				int heightRe = mMenuView.findViewById(R.id.pop_main).getBottom();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y > heightRe || y < height) {
						dismiss();
					}
				}
				// Returning true consumes every touch on the root view, down and move events
				// included.
				return true;
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pop_caccel:
			dismiss();
			break;
		default:
			break;
		}

	}
}
