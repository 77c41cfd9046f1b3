/*
 * Abstract holder for the settings screen's icon, scroll view, list container, three
 * relative-layout sections, four buttons and six toggle buttons, each a final field set once in
 * the constructor. ControlPanelBinding supplies the views from its mapped slots. The static bind
 * obtains the binding the library registers for R.layout.activity_settings on an existing view and
 * casts it to this type, and inflate routes to bind with a null component.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.minovan.sp.homesecurityApp.R;

public abstract class SettingsBinding extends ViewDataBinding {

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final RelativeLayout sectionOne;
    @NonNull
    public final LinearLayout itemsLayout;
    @NonNull
    public final ToggleButton toggleOne;
    @NonNull
    public final Button buttonOne;
    @NonNull
    public final Button buttonTwo;
    @NonNull
    public final Button buttonThree;
    @NonNull
    public final Button buttonFour;
    @NonNull
    public final ToggleButton toggleTwo;
    @NonNull
    public final ToggleButton toggleThree;
    @NonNull
    public final ToggleButton toggleFour;
    @NonNull
    public final ToggleButton toggleFive;
    @NonNull
    public final ToggleButton toggleSix;

    @NonNull
    public final RelativeLayout sectionTwo;

    @NonNull
    public final RelativeLayout sectionThree;

    @NonNull
    public final ScrollView scrollView;

    protected SettingsBinding(Object bindingComponent, View root, int localFieldCount,
            ToggleButton toggleOne, ToggleButton toggleTwo, ToggleButton toggleThree,
            ToggleButton toggleFour, ToggleButton toggleFive,  Button buttonOne,
            Button buttonTwo, Button buttonThree, Button buttonFour, ToggleButton toggleSix,
            ImageView iconView, LinearLayout itemsLayout, RelativeLayout sectionOne,
            RelativeLayout sectionTwo, RelativeLayout sectionThree, ScrollView scrollView) {

        super(bindingComponent, root, localFieldCount);
        this.toggleOne = toggleOne;
        this.toggleTwo = toggleTwo;
        this.toggleThree = toggleThree;
        this.toggleFour = toggleFour;
        this.toggleFive = toggleFive;
        this.buttonOne = buttonOne;
        this.buttonTwo = buttonTwo;
        this.buttonThree = buttonThree;
        this.buttonFour = buttonFour;
        this.toggleSix = toggleSix;

        this.iconView = iconView;

        this.itemsLayout = itemsLayout;
        this.sectionOne = sectionOne;
        this.sectionTwo = sectionTwo;
        this.sectionThree = sectionThree;

        this.scrollView = scrollView;
    }

    /**
     * Binds an existing view; the default component is looked up, but bind receives null.
     */
    public static SettingsBinding inflate(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    /**
     * bindingComponent may be null, as inflate passes it. The cast throws ClassCastException if
     * the library returns a binding of another type.
     */
    public static SettingsBinding bind(View view, Object bindingComponent) {
        return (SettingsBinding) bind(bindingComponent, view, R.layout.activity_settings);
    }
}
