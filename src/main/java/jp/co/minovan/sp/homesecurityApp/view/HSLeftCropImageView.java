/*
 * Keeps an image scaled so its height exactly fills the view's content height, with no
 * translation, so it stays pinned to the top-left and anything wider than the view is cut off on
 * the right. The constructor switches to matrix scaling, and both setFrame and onLayout recompute
 * the scale through fitImageToHeight.
 */
package jp.co.minovan.sp.homesecurityApp.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 画像の左を表示するカスタムビュー.<br>
 *
 * CSS代替
 * background-size: auto 100%; <br>
 * background-position: left; <br>
 */
public class HSLeftCropImageView extends AppCompatImageView {

    private void setMatrixScaleType(){
        setScaleType(ScaleType.MATRIX);
    }

    // Scale the image so that its height fills the view's content height
    private void fitImageToHeight() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        int setHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int dHeight = d.getIntrinsicHeight();
        if (dHeight <= 0) {
            return;
        }
        // For example, a content height of 300 and an intrinsic height of 600 give 0.5, applied
        // equally to width and height so the aspect ratio holds.
        float scaleHeight = (float) setHeight / dHeight;
        Matrix matrix = new Matrix(getMatrix());
        // setScale overwrites the copied values, leaving a pure scale with zero translation.
        matrix.setScale(scaleHeight, scaleHeight);
        setImageMatrix(matrix);
    }

    public HSLeftCropImageView(Context context, AttributeSet attrs){
        super(context, attrs);
        setMatrixScaleType();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom){
        super.onLayout(changed, left, top, right, bottom);
        fitImageToHeight();
    }

    @Override
    protected boolean setFrame (int left, int top, int right, int bottom){
        // This runs before super.setFrame, so getHeight still returns the old height here;
        // onLayout recomputes it afterwards with the final size.
        fitImageToHeight();
        return super.setFrame(left, top, right, bottom);
    }

}
