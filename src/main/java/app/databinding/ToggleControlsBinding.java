/*
 * Base binding for the header controls layout, exposing a toggle button, three icons and the
 * RelativeLayout root. The static bind methods attach it to an inflated view through the library's
 * lookup for R.layout.fragment_main_header.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.co.minovan.sp.homesecurityApp.R;

public abstract class ToggleControlsBinding extends ViewDataBinding {
	public final ToggleButton toggleButton;
	public final ImageView primaryIcon;
	public final ImageView secondaryIcon;
	public final ImageView tertiaryIcon;
	public final RelativeLayout rootLayout;

	protected ToggleControlsBinding(Object _bindingComponent, View _root, int _localFieldCount,
			ToggleButton toggleButton, ImageView primaryIcon, ImageView secondaryIcon, ImageView tertiaryIcon,
			RelativeLayout rootLayout) {
		super(_bindingComponent, _root, _localFieldCount);
		this.toggleButton = toggleButton;
		this.primaryIcon = primaryIcon;
		this.secondaryIcon = secondaryIcon;
		this.tertiaryIcon = tertiaryIcon;
		this.rootLayout = rootLayout;
	}

	/**
	 * Single-argument form that delegates with a null component.
	 */
	public static ToggleControlsBinding bind(View _root) {
		// The default component is fetched but not passed on.
		DataBindingUtil.getDefaultComponent();
		return bind(_root, null);
	}

	/**
	 * The cast throws ClassCastException if the layout id maps to another binding class.
	 */
	public static ToggleControlsBinding bind(View _root, Object _bindingComponent) {
		return (ToggleControlsBinding) ViewDataBinding.bind(_bindingComponent, _root, R.layout.fragment_main_header);
	}
}
