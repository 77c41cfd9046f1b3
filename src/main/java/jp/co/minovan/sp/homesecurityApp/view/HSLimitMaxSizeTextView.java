/*
 * Adds nothing to AppCompatTextView and has only the two-argument constructor that layout
 * inflation uses, so it is meant to be created from layouts.
 */
package jp.co.minovan.sp.homesecurityApp.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The text view of the timeline rows' name and title slots; their bindings cast those views to
 * this class.
 */
public class HSLimitMaxSizeTextView extends AppCompatTextView {

    public HSLimitMaxSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
