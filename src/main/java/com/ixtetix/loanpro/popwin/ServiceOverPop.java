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

import com.ixtetix.loanpro.R;

/**
 * The overdue note: fixed text and a close button.
 */
@SuppressLint("ViewConstructor")
public class ServiceOverPop extends PopupWindow implements OnClickListener {

	private View mMenuView;
	private Button mCaccel;

	@SuppressWarnings("deprecation")
	public ServiceOverPop(Activity context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.service_over_pop, null);
		mCaccel = (Button) mMenuView.findViewById(R.id.pop_caccel);

		mCaccel.setOnClickListener(this);

		this.setContentView(mMenuView);

		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.FILL_PARENT);

		this.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0x66000000);
		this.setBackgroundDrawable(dw);
		// Dismiss when the touch is released above or below the panel, as in ServiceShouldPop
		mMenuView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int height = mMenuView.findViewById(R.id.pop_main).getTop();
				int heightRe = mMenuView.findViewById(R.id.pop_main).getBottom();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y > heightRe || y < height) {
						dismiss();
					}
				}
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
