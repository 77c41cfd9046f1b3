/*
 * Shows its drawable as a tiled, density-scaled background repeated in both directions, rather
 * than as the image content.
 */
package jp.co.minovan.sp.homesecurityApp.view;

import android.content.Context;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 繰り返し画像を表示する
 * ImageView。
 * CSS代替：
 * background-repeat: repeat; <br>
 */
public class HSRepetitiveImageView extends ImageView {

    public HSRepetitiveImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HSRepetitiveImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Any drawable that is not a BitmapDrawable fails this cast, and a null drawable fails on
        // the next call.
        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
        bitmapDrawable.setTargetDensity(getResources().getDisplayMetrics());
        bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        // super.setImageDrawable is never called, so the tiled bitmap appears only as the
        // background.
        setBackground(bitmapDrawable);
    }
}
