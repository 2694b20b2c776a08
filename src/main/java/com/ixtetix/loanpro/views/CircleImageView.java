/*
 * Draws the view's image clipped to a circle by turning the current drawable into a bitmap,
 * wrapping it in a BitmapShader, and filling a circle with that shader; a stroked circle drawn on
 * top makes the border. Each image setter and the constructor go through initBitmap, which
 * rebuilds mBitmap and then calls setup; setup also runs on size and border-width changes and
 * recomputes the centre, both radii and the shader matrix. Border colour only touches the paint,
 * so it skips setup.
 */
package com.ixtetix.loanpro.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that draws its image center-cropped into a circle, with an optional border ring
 * around it (setBorderWidth in px, setBorderColor).
 */
public class CircleImageView extends ImageView {

    private final Matrix mShaderMatrix = new Matrix();
    private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int mBorderWidth = 0;
    private int mBorderColor = Color.WHITE;

    private Bitmap mBitmap;
    private float mCx;
    private float mCy;
    private float mImageRadius;
    private float mBorderRadius;

    /**
     * ImageView's constructor may set a drawable before this class's fields are ready.
     */
    private boolean mReady;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        // Field initialisers such as the paints and the matrix run only after super returns, so a
        // drawable set from XML during super is skipped by the mReady check and picked up by the
        // initBitmap call below.
        super(context, attrs, defStyle);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mReady = true;
        initBitmap();
    }

    public void setBorderWidth(int borderWidth) {
        // Returning early skips rebuilding the shader when nothing changed.
        if (borderWidth == mBorderWidth) {
            return;
        }
        mBorderWidth = borderWidth;
        setup();
    }

    public void setBorderColor(int borderColor) {
        if (borderColor == mBorderColor) {
            return;
        }
        mBorderColor = borderColor;
        mBorderPaint.setColor(mBorderColor);
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        initBitmap();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        initBitmap();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        initBitmap();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        initBitmap();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The size is known only after layout; before that getWidth is 0 and setup takes its
        // empty-shader path.
        setup();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is never called, so ImageView's own drawing and scaleType play no part; the
        // image appears only through the shader.
        if (mBitmap != null) {
            canvas.drawCircle(mCx, mCy, mImageRadius, mBitmapPaint);
        }
        if (mBorderWidth > 0) {
            canvas.drawCircle(mCx, mCy, mBorderRadius, mBorderPaint);
        }
    }

    private void initBitmap() {
        if (!mReady) {
            return;
        }
        mBitmap = getBitmapFromDrawable(getDrawable());
        setup();
    }

    /**
     * A BitmapDrawable's bitmap is used as it is; any other drawable is drawn once into a new
     * bitmap of its intrinsic size.
     */
    private Bitmap getBitmapFromDrawable(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // colour drawables have no size; one pixel of them fills the circle
        if (width <= 0 || height <= 0) {
            width = 1;
            height = 1;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Works out the circles from the view size and border, and center-crops the bitmap into the
     * inner one.
     */
    private void setup() {
        if (!mReady) {
            return;
        }
        // Example: a 100x80 view with no padding and border 4 gives diameter 80, centre (50, 40),
        // border radius 38 and image radius 36; the 4 px stroke centred on 38 spans 36 to 40, so
        // the image ends where the ring begins.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float diameter = Math.min(width, height);
        mCx = getPaddingLeft() + width / 2f;
        mCy = getPaddingTop() + height / 2f;
        mBorderRadius = (diameter - mBorderWidth) / 2f;
        mImageRadius = diameter / 2f - mBorderWidth;

        mBorderPaint.setColor(mBorderColor);
        mBorderPaint.setStrokeWidth(mBorderWidth);

        // Without a bitmap, or with no room yet, the shader is cleared so onDraw's bitmap circle
        // has nothing stale to show.
        if (mBitmap == null || diameter <= 0) {
            mBitmapPaint.setShader(null);
            invalidate();
            return;
        }
        BitmapShader shader = new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        float inner = mImageRadius * 2;
        float scale;
        float dx = 0;
        float dy = 0;
        int bw = mBitmap.getWidth();
        int bh = mBitmap.getHeight();
        // Centre-crop: the shorter side is scaled to the inner diameter and the longer side is
        // centred. Example: a 200x100 bitmap with inner 72 gives scale 0.72, scaled width 144 and
        // dx = (72 - 144) / 2 = -36.
        if (bw > bh) {
            scale = inner / (float) bh;
            dx = (inner - bw * scale) * 0.5f;
        } else {
            scale = inner / (float) bw;
            dy = (inner - bh * scale) * 0.5f;
        }
        mShaderMatrix.set(null);
        mShaderMatrix.setScale(scale, scale);
        // Moves the scaled bitmap's origin to the top-left of the square around the inner circle.
        mShaderMatrix.postTranslate(mCx - mImageRadius + dx, mCy - mImageRadius + dy);
        shader.setLocalMatrix(mShaderMatrix);
        mBitmapPaint.setShader(shader);
        invalidate();
    }
}
