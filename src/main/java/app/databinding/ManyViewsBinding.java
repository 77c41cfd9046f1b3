/*
 * Holds typed references to nine views of the many_views layout: two text views, three image
 * views, three relative layouts and a frame layout, each set once by a subclass constructor. The
 * bind methods attach to an already inflated root; the one-argument form forwards a null
 * component, and the two-argument form asks ViewDataBinding for the binding of that layout and
 * casts it.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.co.minovan.sp.homesecurityApp.R;

public abstract class ManyViewsBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView iconLeft;

  @NonNull
  public final ImageView iconRight;

  @NonNull
  public final RelativeLayout layoutOne;

  @NonNull
  public final RelativeLayout layoutTwo;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final RelativeLayout layoutThree;

  @NonNull
  public final ImageView imageView;

  /**
   * Parameters are matched by position, and several share a type (three RelativeLayout, three
   * ImageView), so reordering them compiles but sends views to the wrong fields.
   */
  protected ManyViewsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, TextView subtitleText, ImageView iconLeft, ImageView iconRight,
      RelativeLayout layoutOne, RelativeLayout layoutTwo, FrameLayout frameLayout,
      RelativeLayout layoutThree, ImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
    this.layoutOne = layoutOne;
    this.layoutTwo = layoutTwo;
    this.frameLayout = frameLayout;
    this.layoutThree = layoutThree;
    this.imageView = imageView;
  }

  @NonNull
  public static ManyViewsBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @NonNull
  public static ManyViewsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ManyViewsBinding)ViewDataBinding.bind(component, view, R.layout.many_views);
  }
}
