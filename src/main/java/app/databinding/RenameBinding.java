/*
 * Abstract binding for R.layout.rename holding the name EditText, an execute button, a back image
 * and a back-area View. The generated subclass passes them to the constructor, and bind returns
 * the binding that ViewDataBinding.bind builds for that layout, cast to this type.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.co.minovan.sp.homesecurityApp.R;

/**
 * Views of fragment_change_property_name (the rename screen: the name field, execute and back).
 */
public abstract class RenameBinding extends ViewDataBinding {
    public final EditText nameEdit;
    public final Button executeButton;
    public final ImageView backButton;
    public final View backArea;

    /**
     * backArea takes any View, so any of the other three views would also fit it; only argument
     * order keeps them apart.
     */
    protected RenameBinding(Object bindingComponent, View root, int localFieldCount,
            EditText nameEdit,
            Button executeButton,
            ImageView backButton,
            View backArea) {
        super(bindingComponent, root, localFieldCount);
        this.nameEdit = nameEdit;
        this.executeButton = executeButton;
        this.backButton = backButton;
        this.backArea = backArea;
    }

    public static RenameBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    public static RenameBinding bind(View view, Object component) {
        return (RenameBinding) ViewDataBinding.bind(component, view, R.layout.rename);
    }
}
