/*
 * Declares the abstract holder for a single close button, set once by the generated subclass's
 * constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.co.minovan.sp.homesecurityApp.R;

/**
 * Views of fragment_sub_aria (the sub area notice: its close button).
 */
public abstract class CloseDialogBinding extends ViewDataBinding {
    public final Button closeButton;

    protected CloseDialogBinding(Object bindingComponent, View root, int localFieldCount,
            Button closeButton) {
        super(bindingComponent, root, localFieldCount);
        this.closeButton = closeButton;
    }

    public static CloseDialogBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        // The one-argument form passes a null component to the two-argument form.
        return bind(view, null);
    }

    public static CloseDialogBinding bind(View view, Object component) {
        // The cast fails with ClassCastException if the layout's binding is of another type.
        return (CloseDialogBinding) ViewDataBinding.bind(component, view, R.layout.close_dialog);
    }
}
