/*
 * Holds typed references to thirty-two views of the fragment_settings_pin2 layout: seventeen text
 * views, eleven Space views, two linear layouts, one relative layout and one image view. A
 * subclass constructor assigns each field once, and the fields are final, so they point at the
 * same views for the binding's whole life. bind attaches to an already inflated root instead of
 * creating views; the one-argument form forwards a null component to the two-argument form, which
 * asks ViewDataBinding for the binding of that layout and casts the result.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.co.minovan.sp.homesecurityApp.R;

public abstract class ScreenBinding extends ViewDataBinding {
  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final TextView fifthText;

  @NonNull
  public final TextView sixthText;

  @NonNull
  public final TextView seventhText;

  @NonNull
  public final TextView eighthText;

  @NonNull
  public final TextView ninthText;

  @NonNull
  public final TextView tenthText;

  @NonNull
  public final TextView eleventhText;

  @NonNull
  public final TextView twelfthText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * The eleven Space fields draw nothing; holding them lets callers reach the spacer views like
   * any other view.
   */
  @NonNull
  public final Space firstSpace;

  @NonNull
  public final Space secondSpace;

  @NonNull
  public final Space thirdSpace;

  @NonNull
  public final Space fourthSpace;

  @NonNull
  public final Space fifthSpace;

  @NonNull
  public final Space sixthSpace;

  @NonNull
  public final Space seventhSpace;

  @NonNull
  public final Space eighthSpace;

  @NonNull
  public final Space ninthSpace;

  @NonNull
  public final Space tenthSpace;

  @NonNull
  public final Space eleventhSpace;

  /**
   * thirteenthText to seventeenthText are declared after the spacers and the constructor takes
   * them last, so parameter order does not follow the numbers in the names.
   */
  @NonNull
  public final TextView thirteenthText;

  @NonNull
  public final TextView fourteenthText;

  @NonNull
  public final TextView fifteenthText;

  @NonNull
  public final TextView sixteenthText;

  @NonNull
  public final TextView seventeenthText;

  /**
   * All thirty-two arguments are positional, and most share a type with others (seventeen
   * TextView, eleven Space), so a reordered argument compiles but binds a field to the wrong view.
   */
  protected ScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView firstText, TextView secondText, TextView thirdText, TextView fourthText,
      TextView fifthText, TextView sixthText, TextView seventhText, TextView eighthText,
      TextView ninthText, TextView tenthText, TextView eleventhText, TextView twelfthText,
      ImageView iconImage, LinearLayout firstLayout, LinearLayout secondLayout,
      RelativeLayout rootLayout, Space firstSpace, Space secondSpace, Space thirdSpace,
      Space fourthSpace, Space fifthSpace, Space sixthSpace, Space seventhSpace, Space eighthSpace,
      Space ninthSpace, Space tenthSpace, Space eleventhSpace, TextView thirteenthText,
      TextView fourteenthText, TextView fifteenthText, TextView sixteenthText,
      TextView seventeenthText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
    this.sixthText = sixthText;
    this.seventhText = seventhText;
    this.eighthText = eighthText;
    this.ninthText = ninthText;
    this.tenthText = tenthText;
    this.eleventhText = eleventhText;
    this.twelfthText = twelfthText;
    this.iconImage = iconImage;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.rootLayout = rootLayout;
    this.firstSpace = firstSpace;
    this.secondSpace = secondSpace;
    this.thirdSpace = thirdSpace;
    this.fourthSpace = fourthSpace;
    this.fifthSpace = fifthSpace;
    this.sixthSpace = sixthSpace;
    this.seventhSpace = seventhSpace;
    this.eighthSpace = eighthSpace;
    this.ninthSpace = ninthSpace;
    this.tenthSpace = tenthSpace;
    this.eleventhSpace = eleventhSpace;
    this.thirteenthText = thirteenthText;
    this.fourteenthText = fourteenthText;
    this.fifteenthText = fifteenthText;
    this.sixteenthText = sixteenthText;
    this.seventeenthText = seventeenthText;
  }

  @NonNull
  public static ScreenBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @NonNull
  public static ScreenBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast throws ClassCastException if the binding returned for this view is of another type.
    return (ScreenBinding)ViewDataBinding.bind(component, view, R.layout.fragment_settings_pin2);
  }
}
