/*
 * Declares the abstract holder for the delivery test screen's back image and six time buttons,
 * which a generated subclass supplies once through the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.co.minovan.sp.homesecurityApp.R;

/**
 * Views of fragment_eew_settings_deliver_test (the delivery test screen: back and six time buttons).
 */
public abstract class DeliverTimeBinding extends ViewDataBinding {
    public final ImageView backButton;
    /**
     * The six buttons share one type, so only their constructor order decides which field each
     * view lands in; a swap compiles without complaint.
     */
    public final Button btnTime10;
    public final Button btnTime20;
    public final Button btnTime30;
    public final Button btnTime40;
    public final Button btnTime50;
    public final Button btnTime60;

    protected DeliverTimeBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView backButton,
            Button btnTime10,
            Button btnTime20,
            Button btnTime30,
            Button btnTime40,
            Button btnTime50,
            Button btnTime60) {
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.btnTime10 = btnTime10;
        this.btnTime20 = btnTime20;
        this.btnTime30 = btnTime30;
        this.btnTime40 = btnTime40;
        this.btnTime50 = btnTime50;
        this.btnTime60 = btnTime60;
    }

    public static DeliverTimeBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        // Delegates with a null component.
        return bind(view, null);
    }

    public static DeliverTimeBinding bind(View view, Object component) {
        // Attaches to an already inflated view by layout id; ClassCastException follows if that
        // layout's binding is not a DeliverTimeBinding.
        return (DeliverTimeBinding) ViewDataBinding.bind(component, view, R.layout.deliver_time);
    }
}
