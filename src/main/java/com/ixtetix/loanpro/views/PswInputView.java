/*
 * Shows a six-box password field over an EditText whose own text is never drawn: onDraw leaves out
 * super and paints an outline split into six cells, with one dot per character typed. init limits
 * input to six digits and hides the cursor; onSelectionChanged keeps the caret at the end so edits
 * only append or delete the last digit; onTextChanged reports the finished code and redraws after
 * every change. Focus changes and the finished code reach the callback only after setInputCallBack
 * has been called.
 */
package com.ixtetix.loanpro.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A six-digit password input: six boxes, a dot in each box that holds a digit. It is an EditText
 * underneath, so it takes the number keyboard and key events as usual. The callback hears focus
 * changes and gets the six digits once the last one is typed.
 */
public class PswInputView extends EditText {

    private static final int PSW_LENGTH = 6;

    private InputCallBack inputCallBack;
    private Paint mBorderPaint;
    private Paint mDotPaint;

    public PswInputView(Context context) {
        super(context);
        init();
    }

    public PswInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PswInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The filter caps the text at six characters, which also bounds the dot count in onDraw.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PSW_LENGTH)});
        setBackgroundColor(Color.TRANSPARENT);
        setCursorVisible(false);
        setLongClickable(false);

        float density = getResources().getDisplayMetrics().density;
        mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        // The stroke is one dp but never under one pixel: density 0.75 gives 1 px, density 3 gives
        // 3 px.
        mBorderPaint.setStrokeWidth(Math.max(1, density));
        mBorderPaint.setColor(0xFF999999);
        mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDotPaint.setStyle(Paint.Style.FILL);
        mDotPaint.setColor(0xFF333333);
    }

    public void setInputCallBack(InputCallBack inputCallBack) {
        this.inputCallBack = inputCallBack;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // also runs from EditText's constructor, before the callback can be set
        if (inputCallBack != null && text.length() == PSW_LENGTH && lengthAfter > 0) {
            inputCallBack.onInputFinish(text.toString());
        }
        invalidate();
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // digits are only added and removed at the end
        CharSequence text = getText();
        // Moving the caret anywhere else snaps it back; the setSelection call comes back through
        // here with both ends at the length and stops.
        if (text != null && (selStart != text.length() || selEnd != text.length())) {
            setSelection(text.length());
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (inputCallBack != null) {
            if (focused) {
                inputCallBack.onInputFocus();
            } else {
                inputCallBack.onMisFocus();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by half the stroke keeps the whole outline inside the view.
        float half = mBorderPaint.getStrokeWidth() / 2;
        float left = getPaddingLeft() + half;
        float top = getPaddingTop() + half;
        float right = getWidth() - getPaddingRight() - half;
        float bottom = getHeight() - getPaddingBottom() - half;
        // Example: 300 px wide, stroke 2, no padding: left 1, right 299, each box about 49.7 px
        // wide.
        float boxWidth = (right - left) / PSW_LENGTH;

        canvas.drawRect(left, top, right, bottom, mBorderPaint);
        for (int i = 1; i < PSW_LENGTH; i++) {
            float x = left + boxWidth * i;
            canvas.drawLine(x, top, x, bottom, mBorderPaint);
        }
        int count = getText() == null ? 0 : getText().length();
        // The dot radius is an eighth of the box's smaller side, so it fits both wide and tall
        // boxes.
        float radius = Math.min(boxWidth, bottom - top) / 8;
        float cy = (top + bottom) / 2;
        // The i < PSW_LENGTH bound keeps dots inside the six boxes even if the text is longer.
        for (int i = 0; i < count && i < PSW_LENGTH; i++) {
            canvas.drawCircle(left + boxWidth * i + boxWidth / 2, cy, radius, mDotPaint);
        }
    }

    public interface InputCallBack {
        /**
         * The sixth digit was typed; result holds all six.
         */
        void onInputFinish(String result);

        void onInputFocus();

        void onMisFocus();
    }
}
