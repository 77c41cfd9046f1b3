/*
 * A VideoView whose only addition is setFixedSurfaceSize, which fixes the holder's buffer size.
 * Its onLayout and onMeasure overrides just delegate to VideoView.
 */
package jp.co.minovan.sp.homesecurityApp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * video view
 *
 */
public class HSVideoView extends VideoView {


    public HSVideoView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public void setFixedSurfaceSize(int width, int height){
        this.getHolder().setFixedSize(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
