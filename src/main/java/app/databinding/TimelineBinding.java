/*
 * Holds a LinearLayout container and two nested bindings, a TimelineItemNameBinding and a
 * ColorTextBinding, for included sub-layouts; the fields are set once by a subclass constructor,
 * and callers reach the included views through the nested bindings.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TimelineBinding extends ViewDataBinding {
  @NonNull
  public final TimelineItemNameBinding timelineName;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ColorTextBinding timelineMessage;

  protected TimelineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TimelineItemNameBinding timelineName, LinearLayout container,
      ColorTextBinding timelineMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.timelineName = timelineName;
    this.container = container;
    this.timelineMessage = timelineMessage;
  }
}
