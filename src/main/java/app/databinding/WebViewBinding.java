/*
 * Holds typed references to nine views of the fragment_web_view layout: two image views, two
 * buttons, a progress bar, a plain View, two relative layouts and an HSWebView, each set once by a
 * subclass constructor. bind attaches to an already inflated root; the one-argument form forwards
 * a null component to the two-argument form, which resolves the binding through ViewDataBinding
 * and casts it to this type.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.minovan.sp.homesecurityApp.view.HSWebView;
import jp.co.minovan.sp.homesecurityApp.R;

public abstract class WebViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View overlay;

  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final RelativeLayout layoutBottom;

  @NonNull
  public final HSWebView webView;

  /**
   * Parameters are positional and come in same-typed pairs (two ImageView, two Button, two
   * RelativeLayout), so swapping a pair compiles but binds each field to the other view.
   */
  protected WebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView leftImage, ImageView rightImage, Button primaryButton, Button secondaryButton,
      ProgressBar progressBar, View overlay, RelativeLayout layoutTop, RelativeLayout layoutBottom,
      HSWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.progressBar = progressBar;
    this.overlay = overlay;
    this.layoutTop = layoutTop;
    this.layoutBottom = layoutBottom;
    this.webView = webView;
  }

  @NonNull
  public static WebViewBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @NonNull
  public static WebViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (WebViewBinding)ViewDataBinding.bind(component, view, R.layout.fragment_web_view);
  }
}
