/*
 * Abstract binding for R.layout.prepare that exposes no views: it only passes its constructor
 * arguments on to ViewDataBinding, and bind returns the generated binding for that layout, cast to
 * this type.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.co.minovan.sp.homesecurityApp.R;

/**
 * Views of fragment_starting (the starting screen, which holds no view the code reads).
 */
public abstract class PrepareBinding extends ViewDataBinding {

    protected PrepareBinding(Object bindingComponent, View root, int localFieldCount) {
        // localFieldCount is forwarded unchanged.
        super(bindingComponent, root, localFieldCount);
    }

    public static PrepareBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    public static PrepareBinding bind(View view, Object component) {
        return (PrepareBinding) ViewDataBinding.bind(component, view, R.layout.prepare);
    }
}
