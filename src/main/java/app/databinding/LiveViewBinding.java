/*
 * Base binding for the live view layout that exposes its eleven tracked views as public fields,
 * which the constructor fills once. The static bind methods attach this binding to a view that is
 * already inflated. Both end in the two-argument form, which asks the data binding library for the
 * binding registered under R.layout.live_view.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.minovan.sp.homesecurityApp.view.HSLiveView;
import jp.co.minovan.sp.homesecurityApp.R;

public abstract class LiveViewBinding extends ViewDataBinding {
	public final ImageView liveIcon;
	public final TextView timeText;
	public final ImageView thumbnail;
	public final ImageView playButton;
	public final RelativeLayout controlsLayout;
	public final FrameLayout frameContainer;
	public final ConstraintLayout rootLayout;
	public final HSLiveView liveView;
	public final RelativeLayout bottomBar;
	public final ImageView closeButton;
	public final TextView statusText;

	protected LiveViewBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView liveIcon,
			TextView timeText, ImageView thumbnail, ImageView playButton, RelativeLayout controlsLayout,
			FrameLayout frameContainer, ConstraintLayout rootLayout, HSLiveView liveView,
			RelativeLayout bottomBar, ImageView closeButton, TextView statusText) {
		super(_bindingComponent, _root, _localFieldCount);
		this.liveIcon = liveIcon;
		this.timeText = timeText;
		this.thumbnail = thumbnail;
		this.playButton = playButton;
		this.controlsLayout = controlsLayout;
		this.frameContainer = frameContainer;
		this.rootLayout = rootLayout;
		this.liveView = liveView;
		this.bottomBar = bottomBar;
		this.closeButton = closeButton;
		this.statusText = statusText;
	}

	public static LiveViewBinding bind(View _root) {
		// The default component is fetched but not passed on.
		DataBindingUtil.getDefaultComponent();
		return bind(_root, null);
	}

	/**
	 * Narrows the library's generic result with a cast, which throws ClassCastException if the
	 * layout id maps to another binding class.
	 */
	public static LiveViewBinding bind(View _root, Object _bindingComponent) {
		return (LiveViewBinding) ViewDataBinding.bind(_bindingComponent, _root, R.layout.live_view);
	}
}
