/*
 * Binds the settings screen layout into SettingsBinding's toggles, buttons, icon, list container,
 * sections and scroll view. The public constructor has mapBindings collect 17 slots: the root at 0
 * and the other sixteen by id through sViewsWithIds. The private constructor casts the slots into
 * the superclass fields and keeps the root in its own private field. There are no bound variables,
 * so the dirty flag only tracks whether a first binding pass is still owed.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.minovan.sp.homesecurityApp.R;

public class ControlPanelBinding extends SettingsBinding {
    private static final IncludedLayouts sIncludes = null;

    /**
     * Each id's slot decides which field it feeds. R.id.toggleOne is slot 5 and is passed first as
     * toggleOne; R.id.arrowButton is slot 16 and is passed as buttonOne.
     */
    private static final SparseIntArray sViewsWithIds;

    /**
     * -1 makes hasPendingBindings true from construction until executeBindings runs.
     */
    private long mDirtyFlags = -1L;

    /**
     * The root view from slot 0; SettingsBinding has no field for it, so it is kept here.
     */
    @NonNull
    private final RelativeLayout panelLayout;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.headerLayout, 1);
        sViewsWithIds.put(R.id.iconView, 2);
        sViewsWithIds.put(R.id.scrollView, 3);
        sViewsWithIds.put(R.id.checkboxContainer, 4);
        sViewsWithIds.put(R.id.toggleOne, 5);
        sViewsWithIds.put(R.id.toggleTwo, 6);
        sViewsWithIds.put(R.id.toggleThree, 7);
        sViewsWithIds.put(R.id.toggleFour, 8);
        sViewsWithIds.put(R.id.toggleFive, 9);
        sViewsWithIds.put(R.id.logoutButton, 10);
        sViewsWithIds.put(R.id.listView, 11);
        sViewsWithIds.put(R.id.listView2, 12);
        sViewsWithIds.put(R.id.showNames, 13);
        sViewsWithIds.put(R.id.layoutFour, 14);
        sViewsWithIds.put(R.id.titleBar, 15);
        sViewsWithIds.put(R.id.arrowButton, 16);
    }

    public ControlPanelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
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
            // Any nonzero value marks a pass as owed; requestRebind schedules it.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    private ControlPanelBinding(@NonNull DataBindingComponent _bindingComponent, @NonNull View _root,
            @NonNull Object[] _bindings) {
        // Argument order follows SettingsBinding's constructor, not slot order. Each cast throws
        // ClassCastException during construction if the view in that slot has another type.
        super(_bindingComponent, _root, 0, (ToggleButton)_bindings[5], (ToggleButton)_bindings[6],
                (ToggleButton)_bindings[7], (ToggleButton)_bindings[8], (ToggleButton)_bindings[9],
                (Button)_bindings[16], (Button)_bindings[13], (Button)_bindings[11],
                (Button)_bindings[12], (ToggleButton)_bindings[15], (ImageView)_bindings[2],
                (LinearLayout)_bindings[4], (RelativeLayout)_bindings[14],
                (RelativeLayout)_bindings[1], (RelativeLayout)_bindings[10],
                (ScrollView)_bindings[3]);
        this.panelLayout = (RelativeLayout) _bindings[0];
        this.panelLayout.setTag(null);
        // Records this binding on the root view so it can be found from that view later.
        setRootTag(_root);
        // Called last, after every field is set, so the scheduled pass sees a fully built binding.
        invalidateAll();
    }
}
