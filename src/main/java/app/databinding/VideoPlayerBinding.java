/*
 * Base binding for the video player layout, exposing fifteen views as public final fields. They
 * include the playback controls, time and title texts, the seek and progress bars, the video view
 * with its thumbnail and overlay, the top and bottom bars and the outer container. The constructor
 * only stores the views passed by a concrete subclass. The static bind methods find that subclass
 * for an inflated view through the library's lookup for R.layout.video_player.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.minovan.sp.homesecurityApp.view.HSVideoView;
import jp.co.minovan.sp.homesecurityApp.R;

public abstract class VideoPlayerBinding extends ViewDataBinding {
	public final ImageButton playButton;
	public final TextView currentTime;
	public final SeekBar seekBar;
	public final TextView durationText;
	/**
	 * Typed as a plain View, so callers get no widget-specific methods without a cast.
	 */
	public final View overlay;
	public final HSVideoView videoView;
	public final ImageView thumbnail;
	public final RelativeLayout controlsLayout;
	public final TextView titleText;
	public final ProgressBar progressBar;
	public final RelativeLayout topBar;
	public final RelativeLayout bottomBar;
	public final TextView speedText;
	public final ImageView fullscreenButton;
	public final FrameLayout container;

	protected VideoPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
			ImageButton playButton, TextView currentTime, SeekBar seekBar, TextView durationText, View overlay,
			HSVideoView videoView, ImageView thumbnail, RelativeLayout controlsLayout, TextView titleText,
			ProgressBar progressBar, RelativeLayout topBar, RelativeLayout bottomBar, TextView speedText,
			ImageView fullscreenButton, FrameLayout container) {
		super(_bindingComponent, _root, _localFieldCount);
		this.playButton = playButton;
		this.currentTime = currentTime;
		this.seekBar = seekBar;
		this.durationText = durationText;
		this.overlay = overlay;
		this.videoView = videoView;
		this.thumbnail = thumbnail;
		this.controlsLayout = controlsLayout;
		this.titleText = titleText;
		this.progressBar = progressBar;
		this.topBar = topBar;
		this.bottomBar = bottomBar;
		this.speedText = speedText;
		this.fullscreenButton = fullscreenButton;
		this.container = container;
	}

	/**
	 * Delegates with a null component to the two-argument form.
	 */
	public static VideoPlayerBinding bind(View _root) {
		// The default component is fetched but not passed on.
		DataBindingUtil.getDefaultComponent();
		return bind(_root, null);
	}

	/**
	 * The cast throws ClassCastException if the layout id resolves to another binding class.
	 */
	public static VideoPlayerBinding bind(View _root, Object _bindingComponent) {
		return (VideoPlayerBinding) ViewDataBinding.bind(_bindingComponent, _root, R.layout.video_player);
	}
}
