/*
 * Holds typed references to a ListView, an empty-state layout with its message text, and a divider
 * view of the list_view layout. bind wraps an already inflated root; the one-argument form passes
 * a null component to the two-argument form, which asks ViewDataBinding for the binding of that
 * layout and casts it.
 */
package app.databinding;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.co.minovan.sp.homesecurityApp.R;

public abstract class ListViewBinding extends ViewDataBinding {
  @NonNull
  public final ListView listView;

  @NonNull
  public final RelativeLayout emptyLayout;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final View divider;

  /**
   * divider is typed as plain View, so any view type can fill it.
   */
  protected ListViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ListView listView, RelativeLayout emptyLayout, TextView messageText, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listView = listView;
    this.emptyLayout = emptyLayout;
    this.messageText = messageText;
    this.divider = divider;
  }

  @NonNull
  public static ListViewBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @NonNull
  public static ListViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListViewBinding)ViewDataBinding.bind(component, view, R.layout.list_view);
  }
}
