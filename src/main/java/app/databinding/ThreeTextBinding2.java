/*
 * Abstract holder for three TextViews of the three_text2 layout, stored in final fields. bind gets
 * the binding for that layout id through ViewDataBinding.bind and casts it to this type.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.co.minovan.sp.homesecurityApp.R;

public abstract class ThreeTextBinding2 extends ViewDataBinding {
    public final android.widget.TextView firstText;
    public final android.widget.TextView secondText;
    public final android.widget.TextView thirdText;

    /**
     * ThreeTextRowBinding passes slots 3, 1 and 2 to firstText, secondText and thirdText
     * respectively.
     */
    protected ThreeTextBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView firstText
        , android.widget.TextView secondText
        , android.widget.TextView thirdText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    /**
     * Uses no custom binding component.
     */
    public static ThreeTextBinding2 inflate(View root) {
        DataBindingUtil.getDefaultComponent();
        return bind(root, null);
    }

    public static ThreeTextBinding2 bind(View root, Object _bindingComponent) {
        return (ThreeTextBinding2) ViewDataBinding.bind(_bindingComponent, root, R.layout.three_text2);
    }

}
