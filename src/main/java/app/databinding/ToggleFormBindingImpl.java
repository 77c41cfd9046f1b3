/*
 * Concrete form binding that fills a twelve-slot view array and passes the typed views to
 * ToggleFormBinding. checkBoxEnabled drives checkBox.setEnabled and buttonEnabled drives
 * secondaryButton.setEnabled. Each setter stores its value, sets its own dirty bit and requests a
 * rebind, while invalidateAll sets a third bit that covers both. executeBindings reads the bits
 * once and updates only the views whose bits, or the invalidate bit, are set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.minovan.sp.homesecurityApp.view.HSWebView;
import jp.co.minovan.sp.homesecurityApp.R;

public class ToggleFormBindingImpl extends ToggleFormBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Only slots 3 to 11 are found by id. Slots 1 and 2 hold the checkbox and secondary button,
     * the two views executeBindings writes to, and slot 0 is the root, giving 12 slots.
     */
    private static final SparseIntArray viewIndexById;
    static {
        viewIndexById = new SparseIntArray();
        viewIndexById.put(R.id.home_icon, 3);
        viewIndexById.put(R.id.start_guideline, 4);
        viewIndexById.put(R.id.end_guideline, 5);
        viewIndexById.put(R.id.iv_record_list_back, 6);
        viewIndexById.put(R.id.license_web_view, 7);
        viewIndexById.put(R.id.footer_divider, 8);
        viewIndexById.put(R.id.progress_bar, 9);
        viewIndexById.put(R.id.license_agree_button, 10);
        viewIndexById.put(R.id.form_divider, 11);
    }
    // views
    private final ConstraintLayout rootLayout;
    /**
     * Bit 0x1 means checkBoxEnabled changed, 0x2 means buttonEnabled changed, and 0x4 means a full
     * invalidate. The initial -1 sets all of them until the constructor's invalidateAll.
     */
    private long dirtyFlags = -1L;

    public ToggleFormBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, includedLayouts, viewIndexById));
    }
    private ToggleFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatButton) bindings[10]
            , (CheckBox) bindings[1]
            , (Guideline) bindings[5]
            , (Guideline) bindings[4]
            , (HSWebView) bindings[7]
            , (ImageView) bindings[3]
            , (AppCompatButton) bindings[2]
            , (View) bindings[11]
            , (ProgressBar) bindings[9]
            , (View) bindings[8]
            , (AppCompatTextView) bindings[6]
            );
        // Tags are cleared on the two bound views and on the root once mapping has used them.
        this.checkBox.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.secondaryButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, dropping any setter bits; 0x4 alone still matches both
            // masks in executeBindings, so nothing is skipped.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setCheckBoxEnabled(Boolean CheckBoxEnabled) {
        // The value is stored before the bit is set, so the pass that sees 0x1 reads the new
        // value. notifyPropertyChanged reports the change to property listeners under id 2, and
        // requestRebind schedules the pass.
        this.checkBoxEnabled = CheckBoxEnabled;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setButtonEnabled(Boolean ButtonEnabled) {
        // Same sequence with bit 0x2 and property id 5.
        this.buttonEnabled = ButtonEnabled;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Both fields are read once into locals, so each view is set from a single read of its
        // field.
        java.lang.Boolean checkBoxEnabled = this.checkBoxEnabled;
        java.lang.Boolean buttonEnabled = this.buttonEnabled;
        boolean androidxDatabindingViewDataBindingSafeUnboxCheckBoxEnabled = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxButtonEnabled = false;

        // Mask 0x5 is the checkbox bit plus the invalidate bit, and safeUnbox turns a null Boolean
        // into false. E.g. after setCheckBoxEnabled alone, flags are 0x1: 0x1 & 0x5 is nonzero and
        // 0x1 & 0x6 is zero, so only the checkbox is updated.
        if ((dirtyFlags & 0x5L) != 0) {


            // read androidx.databinding.ViewDataBinding.safeUnbox(checkBoxEnabled)
            androidxDatabindingViewDataBindingSafeUnboxCheckBoxEnabled = ViewDataBinding.safeUnbox(checkBoxEnabled);
        }
        // Mask 0x6 is the button bit plus the invalidate bit.
        if ((dirtyFlags & 0x6L) != 0) {


            // read androidx.databinding.ViewDataBinding.safeUnbox(buttonEnabled)
            androidxDatabindingViewDataBindingSafeUnboxButtonEnabled = ViewDataBinding.safeUnbox(buttonEnabled);
        }
        // After construction the flags are 0x4, which matches both masks. If no setter has run by
        // then, both fields are null, safeUnbox yields false, and both views start disabled.
        if ((dirtyFlags & 0x5L) != 0) {

            this.checkBox.setEnabled(androidxDatabindingViewDataBindingSafeUnboxCheckBoxEnabled);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // buttonEnabled is applied only to secondaryButton.
            this.secondaryButton.setEnabled(androidxDatabindingViewDataBindingSafeUnboxButtonEnabled);
        }
    }
}
