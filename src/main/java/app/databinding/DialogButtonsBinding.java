/*
 * Abstract holder for six dialog views that a subclass locates and passes in; because the fields
 * are final, the set of views is fixed once the constructor returns. The static methods call
 * ViewDataBinding.bind with the dialog_message_mail_registoration_info layout id and cast the
 * binding it returns to this type.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.co.minovan.sp.homesecurityApp.R;

public abstract class DialogButtonsBinding extends ViewDataBinding {
    public final Button negativeButton;
    public final Button positiveButton;
    public final android.widget.CheckBox optionCheckBox;
    public final android.widget.LinearLayout buttonPanel;
    public final android.widget.TextView titleView;
    public final android.widget.TextView messageView;

    /**
     * The parameter order differs from the field order, with the positive button before the
     * negative one, so a subclass must pass arguments in this order, as ButtonBarBinding does with
     * slots 5 and 4.
     */
    protected DialogButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button positiveButton
        , Button negativeButton
        , android.widget.CheckBox optionCheckBox
        , android.widget.LinearLayout buttonPanel
        , android.widget.TextView titleView
        , android.widget.TextView messageView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.optionCheckBox = optionCheckBox;
        this.buttonPanel = buttonPanel;
        this.titleView = titleView;
        this.messageView = messageView;
    }

    /**
     * Passes a null binding component to bind, so no custom component is used for this view.
     */
    public static DialogButtonsBinding inflate(View root) {
        DataBindingUtil.getDefaultComponent();
        return bind(root, null);
    }

    public static DialogButtonsBinding bind(View root, Object _bindingComponent) {
        return (DialogButtonsBinding) ViewDataBinding.bind(_bindingComponent, root, R.layout.dialog_message_mail_registoration_info);
    }

}
