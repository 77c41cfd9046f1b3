/*
 * Abstract holder for the summary layout's four text views and its details LinearLayout, each a
 * final field set once by the constructor. The static bind looks up the binding the library
 * registers for R.layout.summary on an existing view and casts it. inflate calls bind with a null
 * component after a default component lookup whose result is not kept.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.minovan.sp.homesecurityApp.R;

public abstract class SummaryBinding extends ViewDataBinding {
    @NonNull
    public final TextView amountText;

    @NonNull
    public final LinearLayout detailsLayout;

    @NonNull
    public final TextView noteText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * A subclass must pass its mapped views in this parameter order: title, subtitle, details,
     * amount, note.
     */
    protected SummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
            @NonNull TextView titleText, @NonNull TextView subtitleText,
            @NonNull LinearLayout detailsLayout, @NonNull TextView amountText,
            @NonNull TextView noteText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailsLayout = detailsLayout;
        this.amountText = amountText;
        this.noteText = noteText;
    }

    @NonNull
    public static SummaryBinding inflate(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    public static SummaryBinding bind(@NonNull View arg0, Object arg1) {
        return (SummaryBinding) bind(arg1, arg0, R.layout.summary);
    }
}
