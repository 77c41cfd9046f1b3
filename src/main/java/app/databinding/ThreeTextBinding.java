/*
 * Holds references to three text views of one layout, set once through the constructor; the three
 * TextView parameters are matched by position, so their order decides which field each view fills.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ThreeTextBinding extends ViewDataBinding {
  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView countText;

  protected ThreeTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView nameText, TextView dateText, TextView countText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameText = nameText;
    this.dateText = dateText;
    this.countText = countText;
  }
}
