/*
 * Holds typed references to a LinearLayout container and six HSLimitMaxSizeTextView views of one
 * layout, each assigned once by a subclass constructor. It declares no bind or inflate method of
 * its own.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import jp.co.minovan.sp.homesecurityApp.view.HSLimitMaxSizeTextView;

public abstract class LimitBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final HSLimitMaxSizeTextView textOne;

  @NonNull
  public final HSLimitMaxSizeTextView textTwo;

  @NonNull
  public final HSLimitMaxSizeTextView textThree;

  @NonNull
  public final HSLimitMaxSizeTextView textFour;

  @NonNull
  public final HSLimitMaxSizeTextView textFive;

  @NonNull
  public final HSLimitMaxSizeTextView textSix;

  /**
   * The six text view parameters share one type and are matched by position, so the argument order
   * alone decides which field each view lands in.
   */
  protected LimitBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, HSLimitMaxSizeTextView textOne, HSLimitMaxSizeTextView textTwo,
      HSLimitMaxSizeTextView textThree, HSLimitMaxSizeTextView textFour,
      HSLimitMaxSizeTextView textFive, HSLimitMaxSizeTextView textSix) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
    this.textFive = textFive;
    this.textSix = textSix;
  }
}
