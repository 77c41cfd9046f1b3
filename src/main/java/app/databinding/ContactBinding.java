/*
 * Declares the abstract holder for the contact screen's five buttons and five text views. A
 * generated subclass finds them in the inflated layout and hands them to the constructor, and bind
 * attaches the holder to an existing view.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.co.minovan.sp.homesecurityApp.R;

/**
 * Views of fragment_minovan_contact (the contact screen: five buttons and five code texts).
 */
public abstract class ContactBinding extends ViewDataBinding {
    public final Button nextButton;
    public final Button contactOpestatusButton;
    public final Button contactSupportButton;
    public final Button regulationCheckButton;
    public final Button buttonToMenu;
    public final TextView hmacText;
    public final TextView uuidText;
    public final TextView commandText;
    public final TextView gpText;
    public final TextView tcodeText;

    /**
     * Parameter order is a contract: FragmentContactBinding passes binding slots 1 to 10 in
     * exactly this order. Reordering the parameters would wire hmacText's view into uuidText, for
     * example, with no compile error, since both are TextView.
     */
    protected ContactBinding(Object bindingComponent, View root, int localFieldCount,
            Button nextButton,
            Button contactOpestatusButton,
            Button contactSupportButton,
            Button regulationCheckButton,
            Button buttonToMenu,
            TextView hmacText,
            TextView uuidText,
            TextView commandText,
            TextView gpText,
            TextView tcodeText) {
        super(bindingComponent, root, localFieldCount);
        this.nextButton = nextButton;
        this.contactOpestatusButton = contactOpestatusButton;
        this.contactSupportButton = contactSupportButton;
        this.regulationCheckButton = regulationCheckButton;
        this.buttonToMenu = buttonToMenu;
        this.hmacText = hmacText;
        this.uuidText = uuidText;
        this.commandText = commandText;
        this.gpText = gpText;
        this.tcodeText = tcodeText;
    }

    public static ContactBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        // Passing null selects no binding component.
        return bind(view, null);
    }

    public static ContactBinding bind(View view, Object component) {
        // A cast failure here means the layout id maps to a binding class outside this hierarchy.
        return (ContactBinding) ViewDataBinding.bind(component, view, R.layout.contact);
    }
}
