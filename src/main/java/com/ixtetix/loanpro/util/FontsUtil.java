/*
 * Applies one bundled font asset, fonts/DINCond-Bold.otf, to text views. The Typeface is loaded
 * from the assets on the first getInstance or setFonts call and kept in a static field, so every
 * caller shares the one loaded font. The instance itself holds no state.
 */
package com.ixtetix.loanpro.util;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class FontsUtil {

	private static Typeface typefac;
	private static FontsUtil instance;

	private FontsUtil() {

	}

	public static FontsUtil getInstance(Context context) {
		if (instance == null) {
			instance = new FontsUtil();
		}
		if (typefac == null) {
			typefac = Typeface.createFromAsset(context.getAssets(), "fonts/DINCond-Bold.otf");
		}

		return instance;
	}

	public void setFonts(Context context, View view, String content) {
		if (typefac == null) {
			typefac = Typeface.createFromAsset(context.getAssets(), "fonts/DINCond-Bold.otf");
		}
		// Views that are not TextView subclasses are left untouched, and their text is not set
		// either.
		if (view instanceof TextView) {
			TextView textView = (TextView) view;
			textView.setTypeface(typefac);
			textView.setText(content);
		} else if (view instanceof EditText) {
			EditText editText = (EditText) view;
			editText.setTypeface(typefac);
			editText.setText(content);
		}

	}
	
	public void setFonts(Context context,View view){
		if (typefac == null) {
			typefac = Typeface.createFromAsset(context.getAssets(), "fonts/DINCond-Bold.otf");
		}
		if (view instanceof TextView) {
			TextView textView = (TextView) view;
			textView.setTypeface(typefac);
		} else if (view instanceof EditText) {
			EditText editText = (EditText) view;
			editText.setTypeface(typefac);
		}
	}
}
