/*
 * Abstract binding for R.layout.menu with five TextView rows, one per settings page, which the
 * constructor stores in final public fields. bind gets the generated binding for that layout
 * through ViewDataBinding.bind and casts it to MenuBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.co.minovan.sp.homesecurityApp.R;

/**
 * Views of fragment_settings (the settings menu: one row per settings page).
 */
public abstract class MenuBinding extends ViewDataBinding {
    public final TextView eewPage;
    public final TextView userInfoPage;
    public final TextView usedPage;
    public final TextView userAuthPage;
    public final TextView changePassPage;

    /**
     * All five parameters are TextView, so the compiler cannot catch a swapped argument; the order
     * must follow the field declarations.
     */
    protected MenuBinding(Object bindingComponent, View root, int localFieldCount,
            TextView eewPage,
            TextView userInfoPage,
            TextView usedPage,
            TextView userAuthPage,
            TextView changePassPage) {
        super(bindingComponent, root, localFieldCount);
        this.eewPage = eewPage;
        this.userInfoPage = userInfoPage;
        this.usedPage = usedPage;
        this.userAuthPage = userAuthPage;
        this.changePassPage = changePassPage;
    }

    public static MenuBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    public static MenuBinding bind(View view, Object component) {
        return (MenuBinding) ViewDataBinding.bind(component, view, R.layout.menu);
    }
}
