/*
 * Holds typed references to two buttons and a guideline of one inflated layout, each set once by a
 * subclass constructor and final afterwards. Both inflate methods create a fresh root from the
 * fragment_initial_splash layout through ViewDataBinding, and the library supplies the subclass
 * that fills these fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.co.minovan.sp.homesecurityApp.R;

public abstract class ButtonGuidelineBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton buttonLeft;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatButton buttonRight;

  /**
   * Arguments are matched by position, and the two AppCompatButton parameters share a type, so
   * swapping them compiles but puts each button in the other's field.
   */
  protected ButtonGuidelineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton buttonLeft, Guideline guideline, AppCompatButton buttonRight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonLeft = buttonLeft;
    this.guideline = guideline;
    this.buttonRight = buttonRight;
  }

  @NonNull
  public static ButtonGuidelineBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  public static ButtonGuidelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false attach flag return the new root detached, so its layout_
    // attributes are not resolved against any container.
    return (ButtonGuidelineBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_initial_splash, null, false, component);
  }
}
