/*
 * Holds typed references to a frame container, a button and a relative layout inside the
 * settings_fragment layout, set once by a subclass constructor. The bind methods wrap an existing
 * root view instead of inflating one, and cast the binding the library returns to this type.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.co.minovan.sp.homesecurityApp.R;

public abstract class FrameButtonBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final Button button;

  @NonNull
  public final RelativeLayout rootLayout;

  protected FrameButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, Button button, RelativeLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.button = button;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static FrameButtonBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @NonNull
  public static FrameButtonBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast throws ClassCastException if the binding found for this view is of another type.
    return (FrameButtonBinding)ViewDataBinding.bind(component, view, R.layout.settings_fragment);
  }
}
