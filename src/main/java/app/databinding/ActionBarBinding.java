/*
 * Binds the action bar layout's views into the ButtonPanelBinding fields and keeps one dirty flag,
 * since the layout has no variables to bind. The public constructor has mapBindings walk the root
 * once and collect views into a 12-slot array, using the id-to-slot table. The private constructor
 * then casts each slot into a superclass field and marks the binding for a first pass.
 * executeBindings, hasPendingBindings and invalidateAll all share mDirtyFlags under the object's
 * lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.minovan.sp.homesecurityApp.R;

public class ActionBarBinding extends ButtonPanelBinding {
    private static final IncludedLayouts sIncludes = null;

    /**
     * Maps each view id to its slot in the array mapBindings returns; slot 0 is kept for the root.
     * For example, R.id.button_camera lands in slot 6, which the private constructor passes as
     * firstButton.
     */
    private static final SparseIntArray sViewsWithIds;

    /**
     * Starts with every bit set, so hasPendingBindings reports true until the first
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.headerLayout, 1);
        sViewsWithIds.put(R.id.image_button_close, 2);
        sViewsWithIds.put(R.id.frameLayout, 3);
        sViewsWithIds.put(R.id.layoutFour, 4);
        sViewsWithIds.put(R.id.button_set_release, 5);
        sViewsWithIds.put(R.id.button_camera, 6);
        sViewsWithIds.put(R.id.button_record_management, 7);
        sViewsWithIds.put(R.id.layoutTwo, 8);
        sViewsWithIds.put(R.id.thirdDivider, 9);
        sViewsWithIds.put(R.id.secondDivider, 10);
        sViewsWithIds.put(R.id.layoutThree, 11);
    }

    public ActionBarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate, so a pass only marks the binding clean.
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
            // Any nonzero value counts as pending; requestRebind schedules executeBindings, which
            // sets it back to 0.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    private ActionBarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
            @NonNull Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order; slot 0, the root,
        // becomes layoutOne.
        super(bindingComponent, root, 0, (Button) bindings[6],
                (View) bindings[10], (Button) bindings[7],
                (View) bindings[11], (Button) bindings[5],
                (View) bindings[9], (ImageView) bindings[2],
                (FrameLayout) bindings[3], (RelativeLayout) bindings[0],
                (RelativeLayout) bindings[4], (RelativeLayout) bindings[8],
                (RelativeLayout) bindings[1]);
        // Removes the layout tag from the root once mapBindings has read it.
        this.layoutOne.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
