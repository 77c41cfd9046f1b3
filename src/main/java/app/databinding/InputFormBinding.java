/*
 * Abstract holder for the form layout's edit field, its container and four text views, each a
 * final field set once by the constructor. The static bind looks up the binding registered for
 * R.layout.layout_form on an existing view and casts it. inflate does the same with a null
 * component.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.minovan.sp.homesecurityApp.R;

public abstract class InputFormBinding extends ViewDataBinding {
    @NonNull
    public final EditText inputField;

    @NonNull
    public final LinearLayout formLayout;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelTwo;

    /**
     * Parameters come in a different order than the fields are declared, and subclasses must pass
     * views in this order. For example, EditTextFormBinding passes slot 3 as inputField.
     */
    protected InputFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
            @NonNull TextView labelOne, @NonNull TextView labelTwo, @NonNull EditText inputField,
            @NonNull LinearLayout formLayout, @NonNull TextView hintText,
            @NonNull TextView errorText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.inputField = inputField;
        this.formLayout = formLayout;
        this.hintText = hintText;
        this.errorText = errorText;
    }

    /**
     * Binds an existing view; the result of the default component lookup is not used.
     */
    @NonNull
    public static InputFormBinding inflate(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    public static InputFormBinding bind(@NonNull View arg0, Object arg1) {
        return (InputFormBinding) bind(arg1, arg0, R.layout.layout_form);
    }
}
