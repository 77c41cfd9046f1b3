/*
 * Binds the video player layout's views into VideoPlayerBinding fields. The public constructor has
 * mapBindings fill 15 slots, the root RelativeLayout at 0 and fourteen ids at 1 to 14 through
 * sViewsWithIds. The private constructor casts each slot to the type the superclass constructor
 * expects. The layout binds no variables, so executeBindings only clears the dirty flag set by the
 * initial -1 and by invalidateAll, and hasPendingBindings reports whether that flag is nonzero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.minovan.sp.homesecurityApp.R;
import jp.co.minovan.sp.homesecurityApp.view.HSVideoView;

public class VideoPlayerBinding2 extends VideoPlayerBinding {
    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    private long mDirtyFlags = -1L;

    static {
        // Slot numbers decide which superclass parameter a view reaches: R.id.play_button is slot
        // 9, which is cast to ImageButton and passed first.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.headerLayout, 1);
        sViewsWithIds.put(R.id.currentTimeText, 2);
        sViewsWithIds.put(R.id.timeBar, 3);
        sViewsWithIds.put(R.id.close_button, 4);
        sViewsWithIds.put(R.id.changeButton, 5);
        sViewsWithIds.put(R.id.lyt_simulation,6);
        sViewsWithIds.put(R.id.ctl_bottom,7);
        sViewsWithIds.put(R.id.buttonClose, 8);
        sViewsWithIds.put(R.id.play_button, 9);
        sViewsWithIds.put(R.id.finishButton, 10);
        sViewsWithIds.put(R.id.videoTitle, 11);
        sViewsWithIds.put(R.id.loadingIndicator, 12);
        sViewsWithIds.put(R.id.iv_capture,13);
        sViewsWithIds.put(R.id.rootLayout, 14);
    }

    public VideoPlayerBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so a pass only marks the binding clean.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks a pass as pending; requestRebind schedules executeBindings.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    private VideoPlayerBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
            @NonNull Object[] bindings) {
        // Argument order follows VideoPlayerBinding's constructor, not slot order. Each cast
        // throws ClassCastException during construction if the view in that slot has another type.
        super(bindingComponent, root, 0, (ImageButton) bindings[9], (TextView) bindings[2], (SeekBar) bindings[12], (TextView) bindings[3], (View) bindings[13], (HSVideoView) bindings[7], (ImageView) bindings[4], (RelativeLayout) bindings[5], (TextView) bindings[10],(ProgressBar) bindings[14], (RelativeLayout) bindings[0], (RelativeLayout) bindings[1], (TextView) bindings[11],(ImageView) bindings[8], (FrameLayout) bindings[6]);
        // Clears the binding tag on topBar after mapping.
        this.topBar.setTag(null);
        // Records this binding on the root so it can be found from that view later.
        setRootTag(root);
        // Called last, once every field is set, so the first scheduled pass sees a complete
        // binding.
        invalidateAll();
    }
}
