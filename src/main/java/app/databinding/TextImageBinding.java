/*
 * Holds typed references to four text views, an image view and a relative layout of the
 * fragment_use_guide layout, each set once by a subclass constructor. bind attaches to an existing
 * root; the one-argument form forwards a null component to the two-argument form, which resolves
 * the binding through ViewDataBinding and casts it.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.co.minovan.sp.homesecurityApp.R;

public abstract class TextImageBinding extends ViewDataBinding {
  @NonNull
  public final TextView websiteLink;

  @NonNull
  public final ImageView lockButton;

  @NonNull
  public final TextView firstPdfButton;

  @NonNull
  public final TextView secondPdfButton;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView footerView;

  /**
   * The four TextView parameters are matched by position, so their order decides which of
   * websiteLink, firstPdfButton, secondPdfButton and footerView each view fills.
   */
  protected TextImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView websiteLink, ImageView lockButton, TextView firstPdfButton, TextView secondPdfButton,
      RelativeLayout rootLayout, TextView footerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.websiteLink = websiteLink;
    this.lockButton = lockButton;
    this.firstPdfButton = firstPdfButton;
    this.secondPdfButton = secondPdfButton;
    this.rootLayout = rootLayout;
    this.footerView = footerView;
  }

  @NonNull
  public static TextImageBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @NonNull
  public static TextImageBinding bind(@NonNull View view, @Nullable Object component) {
    return (TextImageBinding)ViewDataBinding.bind(component, view, R.layout.fragment_use_guide);
  }
}
