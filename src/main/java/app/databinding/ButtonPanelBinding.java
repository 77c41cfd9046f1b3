/*
 * Abstract holder for the button panel layout's buttons, divider views, icon, frame and relative
 * layouts, each a final field assigned once in the constructor. A subclass such as
 * ActionBarBinding decides which mapped view fills each field. The static bind method asks the
 * data binding library for the binding registered for R.layout.button_panel on an existing view
 * and casts it to this type.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.minovan.sp.homesecurityApp.R;

public abstract class ButtonPanelBinding extends ViewDataBinding {
    @NonNull
    public final Button firstButton;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final Button thirdButton;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final RelativeLayout layoutOne;

    @NonNull
    public final RelativeLayout layoutTwo;

    @NonNull
    public final RelativeLayout layoutThree;

    @NonNull
    public final RelativeLayout layoutFour;

    @NonNull
    public final View firstDivider;

    @NonNull
    public final View secondDivider;

    @NonNull
    public final View thirdDivider;

    /**
     * Subclasses pass views already cast to these types, in this parameter order. _localFieldCount
     * goes to ViewDataBinding as the number of observed local fields, and ActionBarBinding passes
     * 0.
     */
    protected ButtonPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button firstButton, @NonNull View firstDivider, @NonNull Button secondButton,
            @NonNull View secondDivider, @NonNull Button thirdButton, @NonNull View thirdDivider,
            @NonNull ImageView iconView, @NonNull FrameLayout frameLayout,
            @NonNull RelativeLayout layoutOne, @NonNull RelativeLayout layoutTwo,
            @NonNull RelativeLayout layoutThree, @NonNull RelativeLayout layoutFour) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstButton = firstButton;
        this.firstDivider = firstDivider;
        this.secondButton = secondButton;
        this.secondDivider = secondDivider;
        this.thirdButton = thirdButton;
        this.thirdDivider = thirdDivider;
        this.iconView = iconView;
        this.frameLayout = frameLayout;
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.layoutThree = layoutThree;
        this.layoutFour = layoutFour;
    }

    /**
     * Binds an existing view rather than inflating one. The default component is looked up, but
     * that result is not kept, and bind is called with a null component.
     */
    @NonNull
    public static ButtonPanelBinding inflate(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    /**
     * Delegates to ViewDataBinding.bind with the button_panel layout id, so the library picks the
     * binding class registered for that layout. The result is cast to ButtonPanelBinding.
     */
    public static ButtonPanelBinding bind(@NonNull View arg0, Object arg1) {
        return (ButtonPanelBinding) bind(arg1, arg0, R.layout.button_panel);
    }
}
