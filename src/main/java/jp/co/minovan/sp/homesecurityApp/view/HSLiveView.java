/*
 * Exposes the Surface of a SurfaceView through getSurface once the holder reports it has been
 * created. getSurface returns null until surfaceCreated runs. surfaceDestroyed does not clear the
 * stored reference.
 */
package jp.co.minovan.sp.homesecurityApp.view;

import app.util.Logger;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class HSLiveView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Logging tag.
     */
    private static final String TAG = HSLiveView.class.getName();

    /**
     * Field initializers run after the superclass constructor, so the holder is already set when
     * the constructor registers the callback.
     */
    private SurfaceHolder holder = this.getHolder();

    private Surface surface;

    public HSLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        holder.addCallback(this);
    }

    public void setFixedSurfaceSize(int width, int height){
        // This fixes the surface's buffer size independently of the view's laid-out size.
        this.getHolder().setFixedSize(width, height);
    }

    public android.view.Surface getSurface(){
        return this.surface;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Logger.info(TAG, "surfaceChanged start");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Logger.info(TAG, "surfaceCreated start");
        this.surface = holder.getSurface();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Logger.info(TAG, "surfaceDestroyed start");
    }
}
