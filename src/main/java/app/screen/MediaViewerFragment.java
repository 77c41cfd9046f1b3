/*
 * Shows one recorded item, either a still JPEG or an MP4 clip, picked by the record's count value,
 * where 3 means image. The file comes from the app files directory under a folder named from the
 * selected house's id and the record's update time. onCreateView reads the arguments and fills the
 * matching layout, and onActivityCreated then wires the gesture detectors. Both modes share one
 * set of zoom fields: scale, base size, size limits, pan bounds and translation. In video mode,
 * onPrepared captures sizes and keeps the player, and a Timer refreshes the time label and seek
 * bar until pause, completion or onPause.
 */
package app.screen;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Insets;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.ImageView;
import android.widget.SeekBar;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import jp.co.minovan.sp.homesecurityApp.HSApplication;
import jp.co.minovan.sp.homesecurityApp.R;
import app.database.HouseInfoRepository;
import app.databinding.ManyViewsBinding;
import app.databinding.VideoPlayerBinding;
import app.model.DeviceRecord;
import app.model.PreferenceStore;
import app.model.SecurityState2;
import app.constants.ZoomConstants;
import app.util.AppUtils;
import app.util.ErrorDialogs;
import app.util.Logger;
import app.util.TimeUtils;

/**
 * Acts as its own click listener, and onClick dispatches by view id. The listener field it reports
 * to is inherited from SettingsBaseFragment.
 */
public class MediaViewerFragment extends SettingsBaseFragment implements View.OnClickListener {
    private static final String TAG = "Z";
    private static final String ARG_RECORD = "record";
    private static final String ARG_IS_LIVE = "isLive";
    /**
     * Read from the ARG_IS_LIVE argument in onCreateView. closeFrame uses it to choose between
     * reporting to the host and removing this fragment itself.
     */
    private boolean isLiveCamera;
    /**
     * Holds the record from the arguments once onCreateView runs. Its update time names the media
     * file, and its location and title fill labels and decide button visibility.
     */
    private DeviceRecord mediaRecord = new DeviceRecord();
    /**
     * Largest allowed zoomed height, the base height times MAX_SCALE, set by setupImageSize or
     * initVideoLayout. Pinch and double tap use it as the upper limit.
     */
    private float maxHeight;
    /**
     * Translation the view had when its base size was captured. Double tap and the pinch-end reset
     * put the view back to it.
     */
    private float startTranslationX;
    private float startTranslationY;
    /**
     * Accumulated pan offset. Each scroll subtracts the finger distance here, and the view is
     * given this value divided by 1.5, so it moves two thirds as far as the finger. Example: from
     * 0, a 30-pixel drag right makes this 30 and the view's translation 20.
     */
    private float translationX;
    private float translationY;
    /**
     * Window coordinates of the area the media sits in: container for video, layoutTwo for image.
     * A pan is refused when it would pull the matching media edge inside this area.
     */
    private float boundLeft;
    private float boundRight;
    private float boundTop;

    // Other instance variables
    private int currentPosition;
    /**
     * Clip length in milliseconds from MediaPlayer.getDuration in onPrepared. It is used as the
     * seek bar maximum and as the final position shown on completion.
     */
    private int duration;
    /**
     * Layout params of the VideoView, fetched in onPrepared. Zoom writes sizes into them, so they
     * are null until the clip is prepared.
     */
    private ViewGroup.MarginLayoutParams videoLayoutParams;
    private ScaleGestureDetector videoScaleDetector;
    private GestureDetector videoGestureDetector;
    /**
     * Repeating timer created by startPlayback. It is kept so stopProgressTimer can cancel it
     * before another one is made.
     */
    private Timer progressTimer;
    /**
     * MediaPlayer handed over in onPrepared. It is null before preparation, which onPlayPauseClick
     * checks before starting.
     */
    private MediaPlayer player;
    /**
     * Copied from the record's count in onCreateView. 3 selects the still-image layout and any
     * other value the video layout; onPause skips pausing for 0 and 3.
     */
    private int mediaType;
    private float maxWidth;
    /**
     * Base displayed size in both modes. For video it is the VideoView's measured size; for an
     * image it is the window width by the aspect-scaled height. Zoom limits and resets are derived
     * from it.
     */
    private int videoWidth;
    private int videoHeight;
    private float minWidth;
    private float boundBottom;
    /**
     * Raw pixel height of the decoded bitmap. The image onScroll uses it to work out where the
     * scaled picture's top and bottom edges lie.
     */
    private float imageHeight;
    /**
     * Set by the touch listeners on each down or pointer change. It decides whether an event goes
     * to the gesture detector or the scale detector.
     */
    private TouchMode touchMode;


    // View bindings
    private ManyViewsBinding imageBinding = null;
    /**
     * Only one binding is inflated per instance, chosen by mediaType. The other stays null, so
     * code for the other mode must not run.
     */
    private VideoPlayerBinding videoBinding = null;

    private ViewGroup.LayoutParams imageLayoutParams;
    /**
     * Current zoom factor relative to the base size, shared by both modes. Pinch multiplies it,
     * and double tap toggles it between DEFAULT_SCALE and MAX_SCALE.
     */
    private float scale = ZoomConstants.DEFAULT_SCALE;
    private float minHeight;
    /**
     * Handles single-finger gestures on the video. Double tap toggles between base and maximum
     * size, and scroll pans only while zoomed in.
     */
    private GestureDetector.SimpleOnGestureListener videoGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            Logger.info(TAG, "onDoubleTap サイズ比 = " + scale);
            // 現在のサイズが元のサイズの場合、両方引数を MAX 値に設定する
            if (scale == ZoomConstants.DEFAULT_SCALE) {
                Logger.info(TAG, "false MAXSize =====W = " +
                        maxWidth + " H =" + maxHeight);
                // The test above is exact equality. If a pinch leaves any other scale, even
                // slightly off DEFAULT_SCALE, a double tap resets instead of zooming to the
                // maximum.
                scale = ZoomConstants.MAX_SCALE;
                // VideoViewのサーフェスの固定サイズを設定する
                videoBinding.videoView.setFixedSurfaceSize((int) maxWidth, (int) maxHeight);
                videoLayoutParams.width = (int) maxWidth;
                videoLayoutParams.height = (int) maxHeight;
            // それ以外の場合、両方の引数を画像の生の幅と高さに設定します
            } else {
                Logger.info(TAG, "true startSize =====W = " +
                        videoWidth + " H =" + videoHeight);
                // パンが後の場合、オリジナルの位置にリセットする
                translationX = startTranslationX;
                translationY = startTranslationY;
                // Scale and translation are restored together. This keeps onScroll inactive until
                // the next zoom, since it returns early at DEFAULT_SCALE or below.
                scale = ZoomConstants.DEFAULT_SCALE;
                // VideoViewのサーフェスの固定サイズを設定する
                videoBinding.videoView.setFixedSurfaceSize(videoWidth, videoHeight);
                videoLayoutParams.width = videoWidth;
                videoLayoutParams.height = videoHeight;
                videoBinding.videoView.setTranslationX(startTranslationX);
                videoBinding.videoView.setTranslationY(startTranslationY);
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            Logger.info(TAG, "onScroll ");
            // ズームが 1.0 or below の場合何もしない
            if (scale <= ZoomConstants.DEFAULT_SCALE)
                return true;
            // viewの左上、右、底を取得
            int[] location1 = new int[2];
            // Edges are taken in window coordinates so they can be compared with the bounds, which
            // initVideoLayout also read with getLocationInWindow.
            videoBinding.videoView.getLocationInWindow(location1);
            float videoViewLeft = location1[0];
            float videoViewRight = videoBinding.videoView.getWidth() + videoViewLeft;
            float videoViewTop = location1[1];
            float videoViewBottom = videoBinding.videoView.getHeight() + videoViewTop;
            // GestureDetector reports distance as previous minus current position, so a negative
            // distanceX is a drag to the right. Each test below pans only if the leading edge,
            // shifted by the full distance, stays outside its bound. Example: left edge -100,
            // bound 0, distanceX -60 gives -40 and pans; -120 would give 20 and is refused.
            Logger.info(TAG, "videoView 座標 上= " + videoViewTop + " 下= " + videoViewBottom + " 左= " + videoViewLeft + " 右= " + videoViewRight);
            // 物理的な境界
            Logger.info(TAG, "レイアウト 座標 上= " + boundTop + " 下= " + boundBottom + " 左= " + boundLeft + " 右= " + boundRight);
            // 現在の視覚情報が表示されていない状態のとき、パンを実行できる
            if (distanceX < 0 && videoViewLeft - distanceX < boundLeft)
                panVideoX(distanceX);
            if (distanceX > 0 && videoViewRight - distanceX > boundRight)
                panVideoX(distanceX);
            // Positive distanceY is an upward drag. It is allowed while the bottom edge, moved up,
            // stays below boundBottom.
            if (distanceY > 0 && videoViewBottom - distanceY > boundBottom)
                panVideoY(distanceY);
            if (distanceY < 0 && videoViewTop - distanceY < boundTop)
                panVideoY(distanceY);
            return true;
        }
    };
    /**
     * Handles two-finger pinch on the video. The touch listener only feeds it while in multi-touch
     * mode.
     */
    private ScaleGestureDetector.SimpleOnScaleGestureListener videoScaleListener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // ズームファクター > 1 場合
            float newscale = detector.getScaleFactor() >= 1.0f
                    ? detector.getScaleFactor() - 1.0f + 1.0f
                    : 1.0f - (1.0f - detector.getScaleFactor());
            // Both branches of the expression above equal the detector's factor, so scale is
            // simply multiplied by each frame's factor. Example: scale 1.0 with factors 1.1 then
            // 1.2 gives 1.32.
            scale *= newscale;
            // Candidate size at the new scale. It is checked against the limits before anything is
            // resized.
            float newWidth = videoWidth * scale;
            float newHeight = videoHeight * scale;
            // 範囲外である場合（低）、最小の有効なサイズに設定する.
            if (newWidth < minWidth || newHeight < minHeight) {
                // Past either limit the scale is only clamped and the view keeps its last size.
                // The next pinch frame multiplies from the clamped value.
                scale = ZoomConstants.MIN_SCALE;
            }
            // 範囲外である場合（高）場合、最大の有効なサイズに設定する
            else if (newWidth > maxWidth || newHeight > maxHeight) {
                scale = ZoomConstants.MAX_SCALE;
            } else {
                // 画面を移動・ズームイン
                newWidth = newWidth / ZoomConstants.SCALE_DIVISOR;
                // Inside the limits, the applied size is the scaled size divided by SCALE_DIVISOR.
                // So the view's width is not videoWidth times scale unless that divisor is 1.
                newHeight = newHeight / ZoomConstants.SCALE_DIVISOR;
                // 画面のズームアウトが起こったばかりの場合
                // また画像のサイズが未満の場合、画像の生のサイズにズームバックする
                if (detector.getScaleFactor() >= 1.0f &&
                        (newWidth < videoWidth || newHeight < videoHeight)) {
                    // While the fingers spread, a result below the base size is raised to the base
                    // size. Example: base 1000 wide, divided result 800, factor 1.05 gives 1000.
                    newWidth = videoWidth;
                    newHeight = videoHeight;
                }
                // VideoViewのサーフェスの固定サイズを設定する
                videoBinding.videoView.setFixedSurfaceSize((int) newWidth, (int) newHeight);
                videoLayoutParams.width = (int) newWidth;
                videoLayoutParams.height = (int) newHeight;
            }
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // The default SimpleOnScaleGestureListener returns true here, which lets the detector
            // go on to deliver onScale.
            return super.onScaleBegin(detector);
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            super.onScaleEnd(detector);
        }
    };
    private ScaleGestureDetector imageScaleDetector;
    private GestureDetector imageGestureDetector;
    /**
     * Attached to the container, so touches anywhere in it count. It tracks one versus several
     * fingers and routes each event to the matching detector.
     */
    private View.OnTouchListener videoTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Masking drops the pointer-index bits, so secondary-pointer actions compare equal to
            // ACTION_POINTER_DOWN and ACTION_POINTER_UP.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    Logger.info(TAG, "motionEvent ACTION_DOWN MODE= SINGLE");
                    touchMode = TouchMode.ACTION_MODE_SINGLE;
                    break;

                // A second finger switches to multi mode. From this event on, the scale detector
                // receives the events.
                case MotionEvent.ACTION_POINTER_DOWN:
                    Logger.info(TAG, "motionEvent ACTION_POINTER_DOWN MODE= MULTI");
                    touchMode = TouchMode.ACTION_MODE_MULTI;
                    break;

                case MotionEvent.ACTION_POINTER_UP:
                    // The pointer count still includes the finger being lifted, so 2 means the
                    // pinch ends with one finger left.
                    if (event.getPointerCount() == 2) {
                        Logger.info(TAG, "motionEvent ACTION_POINTER_UP MODE= SINGLE");
                        touchMode = TouchMode.ACTION_MODE_SINGLE;

                        // Settling at the end of a pinch. A scale above PINCH_MAX_SCALE is pulled
                        // back to it; below DEFAULT_SCALE the view returns to its base size and
                        // position.
                        Logger.info(TAG, "ACTION_POINTER_UP 倍率=" + scale);
                        // 2本指タッチでなければズーム不可なのでそのパターンのみ対応させる
                        if (scale > ZoomConstants.PINCH_MAX_SCALE) {
                            // ズーム比率が制限を超えるときは制限を設定してズームする
                            scale = ZoomConstants.PINCH_MAX_SCALE;
                            // The cast applies to the constant, so the size uses its whole-number
                            // part. Example: a limit of 2.5 and base width 1000 give 2000.
                            int newW = videoWidth * (int) ZoomConstants.PINCH_MAX_SCALE;
                            int newH = videoHeight * (int) ZoomConstants.PINCH_MAX_SCALE;
                            Logger.info(TAG, "PINCH_SCALE_MAX_BEGIN  W= " + newW + " H= " + newH + " 倍率= " + scale);

                            // VideoViewのサーフェスの固定サイズを設定する
                            videoBinding.videoView.setFixedSurfaceSize(newW, newH);
                            videoLayoutParams.width = newW;
                            videoLayoutParams.height = newH;
                        } else if (scale < ZoomConstants.DEFAULT_SCALE) {
                            // パンが後の場合、オリジナルの位置にリセットする
                            translationX = startTranslationX;
                            translationY = startTranslationY;
                            scale = ZoomConstants.DEFAULT_SCALE;
                            // VideoViewのサーフェスの固定サイズを設定する
                            videoBinding.videoView.setFixedSurfaceSize(videoWidth, videoHeight);
                            videoLayoutParams.width = videoWidth;
                            videoLayoutParams.height = videoHeight;

                            videoBinding.videoView.setTranslationX(startTranslationX);
                            videoBinding.videoView.setTranslationY(startTranslationY);
                        }
                    }
                    break;
            }
            // The event that changed the mode is routed under the new mode. So the pointer-down
            // that starts a pinch goes to the scale detector.
            if (touchMode == TouchMode.ACTION_MODE_SINGLE) {
                // ドラッグ
                videoGestureDetector.onTouchEvent(event);
            } else if (touchMode == TouchMode.ACTION_MODE_MULTI) {
                // ピンチ
                videoScaleDetector.onTouchEvent(event);
            }
            // Always consumes the event, so the rest of the gesture's events keep coming to this
            // listener.
            return true;
        }
    };
    /**
     * Same single/multi routing as the video listener. It is attached to iconLeft and resizes it
     * through its minimum size and layout params.
     */
    private View.OnTouchListener imageTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    Logger.info(TAG, "motionEvent ACTION_DOWN MODE= SINGLE");
                    touchMode = TouchMode.ACTION_MODE_SINGLE;
                    break;

                case MotionEvent.ACTION_POINTER_DOWN:
                    Logger.info(TAG, "motionEvent ACTION_POINTER_DOWN MODE= MULTI");
                    touchMode = TouchMode.ACTION_MODE_MULTI;
                    break;

                case MotionEvent.ACTION_POINTER_UP:
                    if (event.getPointerCount() == 2) {
                        Logger.info(TAG, "motionEvent ACTION_POINTER_UP MODE= SINGLE");
                        touchMode = TouchMode.ACTION_MODE_SINGLE;
                            // Settling uses videoWidth and videoHeight, which setupImageSize
                            // filled with the image's base display size.
                            if (scale > ZoomConstants.PINCH_MAX_SCALE) {
                                // ズーム比率が制限を超えるときは制限を設定してズームする
                                scale = ZoomConstants.PINCH_MAX_SCALE;
                                int newW = videoWidth * (int) ZoomConstants.PINCH_MAX_SCALE;
                                int newH = videoHeight * (int) ZoomConstants.PINCH_MAX_SCALE;
                                Logger.info(TAG, "PINCH_SCALE_MAX_BEGIN  W= " + newW + " H= " + newH + " 倍率= " + scale);

                                // Minimum size and layout params are both set. setupImageSize
                                // clears the minimum back to 0 when sizes are recomputed.
                                imageBinding.iconLeft.setMinimumWidth(newW);
                                imageBinding.iconLeft.setMinimumHeight(newH);
                                imageLayoutParams.width = newW;
                                imageLayoutParams.height = newH;
                            } else if (scale < ZoomConstants.DEFAULT_SCALE) {
                                // パンが後の場合、オリジナルの位置にリセットする
                                translationX = startTranslationX;
                                translationY = startTranslationY;
                                scale = ZoomConstants.DEFAULT_SCALE;
                                imageBinding.iconLeft.setMinimumWidth(videoWidth);
                                imageBinding.iconLeft.setMinimumHeight(videoHeight);
                                imageLayoutParams.width = videoWidth;
                                imageLayoutParams.height = videoHeight;
                                imageBinding.iconLeft.setTranslationX(startTranslationX);
                                imageBinding.iconLeft.setTranslationY(startTranslationY);
                            }
                    }
                    break;
            }
            if (touchMode == TouchMode.ACTION_MODE_SINGLE) {
                // ドラッグ
                imageGestureDetector.onTouchEvent(event);
            } else if (touchMode == TouchMode.ACTION_MODE_MULTI) {
                // ピンチ
                imageScaleDetector.onTouchEvent(event);
            }
            return true;
        }
    };
    /**
     * Single-finger gestures on the image. Double tap toggles base and maximum size, and scroll
     * pans only while zoomed.
     */
    private GestureDetector.SimpleOnGestureListener imageGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            Logger.info(TAG, "onDoubleTap サイズ比 = " + scale);
            // 現在のサイズが元のサイズの場合、両方引数を MAX 値に設定する
            if (scale == ZoomConstants.DEFAULT_SCALE) {
                Logger.info(TAG, "false MAXSize =====W = " +
                        maxWidth + " H =" + maxHeight);
                scale = ZoomConstants.MAX_SCALE;
                imageBinding.iconLeft.setMinimumWidth((int) maxWidth);
                imageBinding.iconLeft.setMinimumHeight((int) maxHeight);
                imageLayoutParams.width = (int) maxWidth;
                imageLayoutParams.height = (int) maxHeight;
            } else {
                Logger.info(TAG, "true startSize =====W = " +
                        videoWidth + " H =" + videoHeight);
                // パンが後の場合、オリジナルの位置にリセットする
                translationX = startTranslationX;
                translationY = startTranslationY;
                scale = ZoomConstants.DEFAULT_SCALE;
                imageBinding.iconLeft.setMinimumWidth(videoWidth);
                imageBinding.iconLeft.setMinimumHeight(videoHeight);
                imageLayoutParams.width = videoWidth;
                imageLayoutParams.height = videoHeight;
                imageBinding.iconLeft.setTranslationX(startTranslationX);
                imageBinding.iconLeft.setTranslationY(startTranslationY);
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // ズームが 1.0 or below の場合何もしない
            if (scale <= ZoomConstants.DEFAULT_SCALE) return true;
            // viewの左上、右、底を取得
            int[] location = new int[2];
            // Horizontal edges come from the view box, using its measured width and height.
            imageBinding.iconLeft.getLocationInWindow(location);
            float imageViewLeft = (float) location[0];
            float imageViewRight = imageViewLeft + imageBinding.iconLeft.getMeasuredWidth();
            float imageViewTop = (float) location[1];
            float imageViewBottom = imageViewTop + imageBinding.iconLeft.getMeasuredHeight();
            Logger.info(TAG, "distanceX = " + distanceX + " distanceY = " + distanceY);
            Logger.info(TAG, "imageView 座標 上= " + imageViewTop + " 下= " + imageViewBottom + " 左= " + imageViewLeft + " 右= " + imageViewRight);
            // 物理的な境界
            Logger.info(TAG, "レイアウト 座標 上= " + boundTop + " 下= " + boundBottom + " 左= " + boundLeft + " 右= " + boundRight);
            // The vertical pan limits use the picture's own extent, treating it as centred in the
            // view: centre plus or minus half of imageHeight times scale. Example: view top 200
            // and height 1000 give centre 700; imageHeight 1200 at scale 1.5 gives 1800, so the
            // edges are -200 and 1600.
            float BitmapHeight = imageHeight * scale;
            float BoundTop = imageViewTop + ((imageViewBottom - imageViewTop) / 2) - (BitmapHeight / 2);
            float BoundBottom = imageViewTop + ((imageViewBottom - imageViewTop) / 2) + (BitmapHeight / 2);
            Logger.info(TAG, "BitmapHeight:" + BitmapHeight
                    + "  座標 上= " + BoundTop + " 下= " + BoundBottom + " 左= " + imageViewLeft + " 右= " + imageViewRight);
            // 現在の視覚情報が表示されていない状態のとき、パンを実行できる
            if (distanceX < 0 && imageViewLeft - distanceX < boundLeft)
                panImageX(distanceX);
            // Horizontal tests use the view edges. Vertical tests use the computed picture edges
            // against the layoutTwo bounds from onGlobalLayout.
            if (distanceX > 0 && imageViewRight - distanceX > boundRight)
                panImageX(distanceX);
            if (distanceY > 0 && BoundBottom - distanceY > boundBottom)
                panImageY(distanceY);
            if (distanceY < 0 && BoundTop - distanceY < boundTop)
                panImageY(distanceY);
            return true;
        }
    };
    /**
     * Pinch handler for the image. It uses the same arithmetic as the video one, applied to
     * iconLeft with videoWidth and videoHeight as the base size.
     */
    private ScaleGestureDetector.SimpleOnScaleGestureListener imageScaleListener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float newscale = detector.getScaleFactor() >= 1.0f
                    ? detector.getScaleFactor() - 1.0f + 1.0f
                    : 1.0f - (1.0f - detector.getScaleFactor());
            // Example: scale 1.2 and a frame factor of 0.9 give 1.08, which is then checked
            // against the limits.
            scale *= newscale;
            float newWidth = videoWidth * scale;
            float newHeight = videoHeight * scale;
            if (newWidth < minWidth || newHeight < minHeight) {
                scale = ZoomConstants.MIN_SCALE;
            }
            else if (newWidth > maxWidth || newHeight > maxHeight) {
                scale = ZoomConstants.MAX_SCALE;
            } else {
                newWidth = newWidth / ZoomConstants.SCALE_DIVISOR;
                newHeight = newHeight / ZoomConstants.SCALE_DIVISOR;
                if (detector.getScaleFactor() >= 1.0f &&
                        (newWidth < videoWidth || newHeight < videoHeight)) {
                    newWidth = videoWidth;
                    newHeight = videoHeight;
                }
                imageBinding.iconLeft.setMinimumWidth((int) newWidth);
                imageBinding.iconLeft.setMinimumHeight((int) newHeight);
                imageLayoutParams.width = (int) newWidth;
                imageLayoutParams.height = (int) newHeight;
            }
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return super.onScaleBegin(detector);
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            super.onScaleEnd(detector);
        }
    };

    /**
     * Touch state for the listeners. SINGLE routes events to the gesture detector and MULTI to the
     * scale detector.
     */
    private enum TouchMode {
        ACTION_MODE_SINGLE,
        ACTION_MODE_MULTI,
        ACTION_MODE_DRAG
    }

    /**
     * Reads the record's numeric update time as yyyyMMddHHmmssSSS, so its decimal digits run from
     * year down to milliseconds. It renders the result as a date plus hour and minute, and returns
     * an empty string when TimeUtils.parseCalendar yields null.
     */
    public static String formatRecordDate(DeviceRecord deviceRecord) {
        // 録画日時のフォーマッター
        SimpleDateFormat recordDateFormatter = (SimpleDateFormat) DateFormat.getDateInstance();
        // The default date format is cast to SimpleDateFormat so its pattern can be replaced by
        // this fixed digit layout.
        recordDateFormatter.applyPattern("yyyyMMddHHmmssSSS");
        // 録画日時文字列からCalendarを生成する
        String rawVideoRecordTime = String.valueOf(deviceRecord.getUpdateTime());
        Calendar recordDate = TimeUtils.parseCalendar(rawVideoRecordTime, recordDateFormatter);
        if (recordDate == null) {
            return "";
        }
        // The hour-and-minute part is formatted from the raw update time value, not from the
        // parsed Calendar.
        return TimeUtils.formatDate(recordDate) + " " + TimeUtils.formatHourMinute(deviceRecord.getUpdateTime());
    }

    /**
     * Fills the image layout in order: labels, then the picture for the selected house, then its
     * base display size. It stops without a picture when no house info matches the selected code
     * or the file is missing.
     */
    private void setupImageView() {

        imageBinding.subtitleText.setText(formatRecordDate(mediaRecord));
        imageBinding.titleText.setText(mediaRecord.getLocation());

        // ImageViewにBitmapをセットする
        Activity activity = getActivity();
        // The house id from this lookup names the per-house folder, so no path can be built
        // without it.
        SecurityState2 selectedBranch = new HouseInfoRepository(HSApplication.getAppContext())
                .getHouseInfoByTCode(PreferenceStore.getSelectedTCode());
        if (selectedBranch == null) {
            Logger.info(TAG, "houseInfo is null");
            return;
        }
        // 画像ファイルのパスを生成する
        File imagePath = new File(HSApplication.getAppContext().getFilesDir() + "/HouseRecord_" + selectedBranch.getId() + "/Picture", mediaRecord.getUpdateTime() + ".jpg");
        if (activity != null && imagePath.exists()) {
            Bitmap bm = BitmapFactory.decodeFile(imagePath.getPath());
            // 表示する画像をセットする
            imageBinding.iconLeft.setImageBitmap(bm);
            // Layout params must be fetched before setupImageSize, which writes the base size into
            // them.
            imageLayoutParams = imageBinding.iconLeft.getLayoutParams();
            imageBinding.iconLeft.setOnTouchListener(imageTouchListener);
            float imageWidth = (float) bm.getWidth();
            float imageHeight = (float) bm.getHeight();
            // Aspect ratio as width over height; the display height below is the window width
            // divided by it. Example: a 4000x3000 bitmap gives 1.333, so a 1080-pixel window
            // yields a height of 810.
            float width_d_height_integer = imageWidth / imageHeight;
            this.imageHeight = imageHeight;
            int windowWidth=0;
            WindowManager windowManager = activity.getWindowManager();
            // getCurrentWindowMetrics exists only from API 30 (R). Older versions read the default
            // display size instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                windowWidth = getWinWidthPostR(windowManager);
            } else {
                windowWidth = getWinWidthBeforeR(windowManager);
            }
            setupImageSize(windowWidth, (int)(windowWidth / width_d_height_integer));
        } else {
            Logger.info(TAG, "画像ファイルの読み込みに失敗");
        }
    }
    /**
     * Window width minus the left and right system bar insets. The insets are taken whether or not
     * the bars are currently visible.
     */
    private int getWinWidthPostR(WindowManager windowManager) {
        // システムバーを除いたウィンドウの幅
        WindowMetrics windowMetrics = windowManager.getCurrentWindowMetrics();
        Insets insets = windowMetrics.getWindowInsets().getInsetsIgnoringVisibility(
                WindowInsets.Type.systemBars()
        );
        int insetsWidth = insets.right + insets.left;
        return windowMetrics.getBounds().width() - insetsWidth;
    }
    /**
     * Pre-R path: returns the width in pixels that Display.getSize reports for the default
     * display.
     */
    private int getWinWidthBeforeR(WindowManager windowManager) {
        Display display = windowManager.getDefaultDisplay();
        Point displaySize = new Point();
        display.getSize(displaySize);
        return displaySize.x;
    }


    /**
     * Fills the video layout and registers the playback listeners. The VideoView loads the file
     * asynchronously, and onPrepared finishes the setup.
     */
    private void setupVideoView() {
        // オーバーレイを表示してタップを受け止める
        if (!AppUtils.isAtLeastOreo()) {
            videoBinding.overlay.setVisibility(View.VISIBLE);
            videoBinding.overlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 何もしない
                }
            });
        }

        // ベースレイアウトのレイアウトを設定する
        videoBinding.durationText.setText(formatRecordDate(mediaRecord));
        // In this layout, durationText shows the record date and currentTime the location.
        // onPrepared later sets speedText to the duration and titleText to the position.
        videoBinding.currentTime.setText(mediaRecord.getLocation());
        // The touch listener goes on the container rather than the VideoView, so pinch and pan
        // work across the whole area.
        videoBinding.container.setOnTouchListener(videoTouchListener);
        videoBinding.videoView.setOnCompletionListener(completionListener);

        // Listeners are registered before this lookup, so they are in place even when no house
        // info is found and no path is set.
        SecurityState2 selectedBranch = new HouseInfoRepository(HSApplication.getAppContext())
                .getHouseInfoByTCode(PreferenceStore.getSelectedTCode());
        if (selectedBranch == null) {
            Logger.info(TAG, "houseInfo is null");
            return;
        }
        // 映画ファイルのパスを生成する
        File moviePath = new File(HSApplication.getAppContext().getFilesDir() + "/HouseRecord_" + selectedBranch.getId() + "/Movie", mediaRecord.getUpdateTime() + ".mp4");
        // 表示する映画ファイルパスをセットする
        videoBinding.videoView.setVideoPath(moviePath.toString());
        // onPrepared runs once the file is ready. Everything that needs the player or the laid-out
        // VideoView size waits for it.
        videoBinding.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                Logger.info(TAG, "onPrepared");
                // 縮小倍率の初期位置として、各データを取得しておく
                videoLayoutParams = (ViewGroup.MarginLayoutParams) videoBinding.videoView.getLayoutParams();
                initVideoLayout();
                player = mp;
                // A seekbar change listener
                videoBinding.seekBar.setOnSeekBarChangeListener(seekBarListener);
                videoBinding.progressBar.setVisibility(View.INVISIBLE);
                duration = player.getDuration();
                videoBinding.speedText.setText(TimeUtils.formatDuration(duration));
                videoBinding.titleText.setText(R.string.title_media_viewer);
                // A non-zero saved position means this instance has already played. The clip seeks
                // there and waits for the play button instead of starting by itself.
                if (currentPosition != 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // SEEK_CLOSEST (API 26+) seeks to the exact frame. Older versions use
                        // seekTo(int), which may land on a nearby sync frame.
                        player.seekTo(currentPosition, MediaPlayer.SEEK_CLOSEST);
                    } else {
                        player.seekTo(currentPosition);
                    }
                    videoBinding.titleText.setText(TimeUtils.formatDuration(currentPosition));
                } else {
                    startPlayback();
                }
            }
        });
        videoBinding.videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener.
                Logger.info(TAG, "what:" + what + " extra:" + extra);
                ErrorDialogs.showLimitError(getActivity());
                return true;
            }
        });
    }

    /**
     * Sets the image's base size, derives the zoom limits from it, and records iconLeft's current
     * translation as the reset position. The pan bounds are set later by the layout listener from
     * setupGestureDetectors.
     */
    private void setupImageSize(int windowWidth, int newHeight) {
        videoWidth = windowWidth;
        videoHeight = newHeight;
        // Clearing the minimum size first lets the new layout size apply, even if an earlier zoom
        // raised the minimum.
        imageBinding.iconLeft.setMinimumWidth(0);
        imageBinding.iconLeft.setMinimumHeight(0);
        imageLayoutParams.width = videoWidth;
        imageLayoutParams.height = videoHeight;
        // 初期位置，最大位置，最小の倍率の範囲、スライドの範囲を設定
        minWidth = videoWidth * ZoomConstants.MIN_SCALE;
        minHeight = videoHeight * ZoomConstants.MIN_SCALE;
        maxWidth = videoWidth * ZoomConstants.MAX_SCALE;
        maxHeight = videoHeight * ZoomConstants.MAX_SCALE;
        translationX = imageBinding.iconLeft.getTranslationX();
        translationY = imageBinding.iconLeft.getTranslationY();
        startTranslationX = translationX;
        startTranslationY = translationY;
        Logger.info(TAG, "==== StartW= " + videoWidth + " StartH= " + videoHeight);
        Logger.info(TAG, "==== MIN W= " + minWidth + " MIN H= " + minHeight);
        Logger.info(TAG, "==== MAX W= " + maxWidth + " MAX H= " + maxHeight);
    }

    /**
     * Video counterpart of setupImageSize, run from onPrepared. The base size is the VideoView's
     * current size and the pan bounds come from the container's window position. Both read as zero
     * if the views are not laid out yet.
     */
    private void initVideoLayout() {

        // 初期位置，最大位置，最小の倍率の範囲、スライドの範囲を設定
        videoWidth = videoBinding.videoView.getWidth();
        videoHeight = videoBinding.videoView.getHeight();
        videoLayoutParams.width = videoWidth;
        videoLayoutParams.height = videoHeight;
        minWidth = videoWidth * ZoomConstants.MIN_SCALE;
        minHeight = videoHeight * ZoomConstants.MIN_SCALE;
        maxWidth = videoWidth * ZoomConstants.MAX_SCALE;
        maxHeight = videoHeight * ZoomConstants.MAX_SCALE;
        startTranslationX = videoBinding.videoView.getTranslationX();
        startTranslationY = videoBinding.videoView.getTranslationY();
        translationX = startTranslationX;
        translationY = startTranslationY;
        // Bounds for pan
        int[] location = new int[2];
        videoBinding.container.getLocationInWindow(location);
        boundLeft = location[0];
        boundRight = boundLeft + videoBinding.container.getWidth();
        boundTop = location[1];
        boundBottom = boundTop + videoBinding.container.getHeight();
        Logger.info(TAG, "==== StartW= " + videoWidth + " StartH= " + videoHeight);
        Logger.info(TAG, "==== MIN W= " + minWidth + " MIN H= " + minHeight);
        Logger.info(TAG, "==== MAX W= " + maxWidth + " MAX H= " + maxHeight);
    }

    /**
     * Runs from onActivityCreated, after onCreateView has inflated the binding that
     * setupGestureDetectors uses.
     */
    private void initTouchHandling() {
        // ジェスチャ等の実装追加
        setupGestureDetectors();
    }

    // Pan (drag) functions
    private void panImageX(float deltaX) {
        translationX -= deltaX;
        // The division is applied to the whole accumulated value each time, not per step. So the
        // view's offset stays two thirds of translationX.
        imageBinding.iconLeft.setTranslationX((float) (translationX / 1.5));
    }

    private void panImageY(float deltaY) {
        translationY -= deltaY;
        imageBinding.iconLeft.setTranslationY((float) (translationY / 1.5));
    }

    private void panVideoX(float deltaX) {
        translationX -= deltaX;
        videoBinding.videoView.setTranslationX((float) (translationX / 1.5));
    }

    private void panVideoY(float deltaY) {
        translationY -= deltaY;
        videoBinding.videoView.setTranslationY((float) (translationY / 1.5));
    }

    /**
     * The record and the live flag go into the arguments, so each instance keeps its own, also when
     * the system recreates it.
     */
    public static MediaViewerFragment newInstance(DeviceRecord record, boolean isLive) {

        Logger.info(TAG, "start newInstance");
        MediaViewerFragment fragment = new MediaViewerFragment();

        Bundle args = new Bundle();
        args.putSerializable(ARG_RECORD, record);
        args.putBoolean(ARG_IS_LIVE, isLive);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Toggles playback. While playing it pauses, stops the progress timer and shows the play icon;
     * otherwise, once a player exists, it shows the pause icon and starts playback with a fresh
     * timer.
     */
    private void onPlayPauseClick() {
        Resources res = getResources();
        Drawable image;
        // Pause, play button
        if (videoBinding.videoView.isPlaying()) {
            Logger.info(TAG, "onClick Pause");
            image = res.getDrawable(R.drawable.ic_button_play);
            videoBinding.playButton.setBackground(image);
            player.pause();
            stopProgressTimer();
        } else {
            // Before onPrepared there is no player, so the tap is ignored and the icon stays as it
            // was.
            if (player == null) return;
            image = res.getDrawable(R.drawable.ic_button_pause);
            videoBinding.playButton.setBackground(image);
            startPlayback();
        }
    }

    /**
     * Passes the record's title to the host's showMessage.
     */
    private void onLiveTransitionClick() {
        Logger.info(TAG, "onClickTransitionForLiveCameraButton");
        listener.showMessage(mediaRecord.getTitle());
    }

    /**
     * Closes the viewer in one of two ways, depending on isLiveCamera.
     */
    private void closeFrame() {
        Logger.info(TAG, "onCloseFrameFragment");
        if (isLiveCamera) {
            // The live-camera case calls onCloseNestFragment(false) and does not remove this
            // fragment itself.
            listener.onCloseNestFragment(false);
        } else {
            // The chained call and onFrameRemoved run only when getFragmentManager() returns non-null. A
            // live-camera viewer instead reports onCloseFrame(false).
            if (getFragmentManager() != null) {
                getFragmentManager()
                        .beginTransaction()
                        .remove(this)
                        .commit();
                // Called right after commit. commit is asynchronous, so the fragment may still be
                // attached when this runs.
                listener.onResetRequested();
            }
        }
    }

    /**
     * Shows or hides one button from the index of the record's title in the selected house info. A
     * result of exactly 0, or missing house info, hides it; any other value, negative included,
     * shows it.
     */
    private void updateButtonVisibility() {
        int visibility;
        ImageView currentView;
        HouseInfoRepository houseInfoRepository = new HouseInfoRepository(HSApplication.getAppContext());
        SecurityState2 houseInfo = houseInfoRepository.getHouseInfoByTCode(PreferenceStore.getSelectedTCode());

        int listNo = houseInfo == null ? 0 : houseInfo.findIndexOfValue(mediaRecord.getTitle());

        if (listNo != 0) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        // Set visibility
        currentView = mediaType == 3 ? imageBinding.imageView : videoBinding.fullscreenButton;
        currentView.setVisibility(visibility);
    }

    /**
     * Replaces any running timer with one that ticks every 100 ms after a 100 ms delay, then
     * starts the player. player must be non-null.
     */
    private void startPlayback() {
        stopProgressTimer();
        progressTimer = new Timer();
        progressTimer.scheduleAtFixedRate(new TimerTask() {

            @Override
            public void run() {
                // 現在の位置を取得
                if ((videoBinding.videoView.isPlaying())) {
                    // The position is sampled only while playing. After a pause the last value
                    // stays, and onPrepared and the labels reuse it.
                    currentPosition = player.getCurrentPosition();
                }
                // Timer runs its task on a background thread, so the view updates are posted to
                // the UI thread through a view's post.
                videoBinding.speedText.post(new Runnable() {
                    @Override
                    public void run() {
                        // 再生時間用ラベル
                        videoBinding.titleText.setText(TimeUtils.formatDuration(currentPosition));
                        // タイムバーのラベル
                        videoBinding.seekBar.setMax(duration);
                        // The maximum is reset to duration on every tick, so progress and max use
                        // the same millisecond units.
                        videoBinding.seekBar.setProgress(currentPosition);
                    }
                });
            }
        }, 100, 100);
        // The timer is created before start, so an early tick may see isPlaying false. It then
        // only redraws the previous position.
        player.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.info(TAG, "onCreateView");
        // レイアウト自体
        View lmview = null;
        View main = null;
        // Precondition: the fragment was made through newInstance, which supplies both arguments
        // read here.
        mediaRecord = (DeviceRecord) getArguments().getSerializable(ARG_RECORD);
        isLiveCamera = getArguments().getBoolean(ARG_IS_LIVE);
        // The record's count value picks the mode: 3 is handled as a still image, every other
        // value as video.
        mediaType = mediaRecord.getCount();
        if (mediaType == 3) {
            // 静止画の場合
            lmview = inflater.inflate(R.layout.many_views, container, false);
            imageBinding = ManyViewsBinding.bind(lmview);
            setupImageView();
            main = imageBinding.layoutThree;
        } else {
            // 動画の場合
            lmview = inflater.inflate(R.layout.video_player, container, false);
            videoBinding = VideoPlayerBinding.bind(lmview);
            setupVideoView();
            main = videoBinding.bottomBar;
        }
        // Moves the chosen bar to the front of its parent's child order so it is drawn over its
        // siblings.
        main.bringToFront();
        // Runs last because it reads the binding just inflated for the current mode.
        updateButtonVisibility();
        return lmview;
    }

    @Override
    public void onPause() {
        Logger.info(TAG, "onPause");
        super.onPause();
        stopProgressTimer();
        // Only video records with a count other than 0 are paused below. For 0 and 3, only the
        // timer is stopped.
        if (mediaType == 0 || mediaType == 3) {
        } else {
            // Pausing also swaps in the play icon, so the next tap in onPlayPauseClick starts
            // playback again.
            if (videoBinding.videoView.isPlaying()) {
                Resources res = getResources();
                Drawable image;

                image = res.getDrawable(R.drawable.ic_button_play);
                videoBinding.playButton.setBackground(image);
                videoBinding.videoView.pause();
            }
        }
    }

    @Override
    public void onResume() {
        Logger.info(TAG, "onResume");
        super.onResume();
    }

    @Override
    public void onStart() {
        Logger.info(TAG, "onStart");
        super.onStart();
    }

    /**
     * Creates the detectors and click wiring for the current mode. The detectors feed the listener
     * objects declared in the fields above.
     */
    private void setupGestureDetectors() {
        // 動き：　アップ、　ダウン、　ムーブの制御を行う
        if (mediaType == 3) {
            imageScaleDetector = new ScaleGestureDetector(HSApplication.getAppContext(), imageScaleListener);
            imageGestureDetector = new GestureDetector(HSApplication.getAppContext(), imageGestureListener);
            imageBinding.iconRight.setOnClickListener(this);
            imageBinding.imageView.setOnClickListener(this);
            // The image pan bounds come from layoutTwo after layout, because its window position
            // and size read as zero before then.
            imageBinding.layoutTwo.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Bounds for pan
                            if (boundRight == 0f && boundBottom == 0f) {
                                // Bounds are stored only while boundRight and boundBottom are both
                                // still 0. The first layout pass with a real size fixes them, and
                                // later passes leave them.
                                int[] location = new int[2];
                                imageBinding.layoutTwo.getLocationInWindow(location);
                                boundLeft = location[0];
                                boundRight = boundLeft + imageBinding.layoutTwo.getWidth();
                                boundTop = location[1];
                                boundBottom = boundTop + imageBinding.layoutTwo.getHeight();
                                Logger.info(TAG, "レイアウト(onGlobalLayout) 座標 上= " + boundTop + " 下= " + boundBottom + " 左= " + boundLeft + " 右= " + boundRight);
                            }
                        }
                    });
        } else {
            // In video mode, play/pause, thumbnail and fullscreen taps go to onClick. Only ids
            // handled there have an effect.
            videoBinding.playButton.setOnClickListener(this);
            videoScaleDetector = new ScaleGestureDetector(HSApplication.getAppContext(), videoScaleListener);
            videoGestureDetector = new GestureDetector(HSApplication.getAppContext(), videoGestureListener);
            videoBinding.thumbnail.setOnClickListener(this);
            videoBinding.fullscreenButton.setOnClickListener(this);
        }
    }

    public String getMediaTitle () {
        return mediaRecord.getLocation();
    }

    /**
     * Cancels and clears the timer, and does nothing when none exists. Callers can therefore
     * invoke it before starting, on pause and on completion.
     */
    private void stopProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer.purge();
            progressTimer = null;
        }
    }

    // Other callbacks

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Logger.info(TAG, "onViewCreated");
    }

    /**
     * Returns the media type value, not a player state; 3 means a still image.
     */
    public int getPlaybackState() {
        return mediaType;
    }

    /**
     * Lets the host close the viewer through the same path as the close button.
     */
    public void requestClose() {
        closeFrame();
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by resource id, and any id not listed falls to default and is
        // ignored.
        switch (v.getId()) {
            case R.id.close_button:
                closeFrame();
                break;
            case R.id.play_button:
                onPlayPauseClick();
                break;
            case R.id.buttonClose:
                onLiveTransitionClick();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Logger.info(TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        // Gesture setup waits until here so that the bindings from onCreateView exist.
        initTouchHandling();
    }

    // A seekbar change listener
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean isFromUser) {
            // Only user-made changes seek, and progress 0 or a zero maximum is ignored. So the
            // timer's own setProgress calls never move playback.
            if (progress != 0 && seekBar.getMax() != 0 && isFromUser != false) {
                Logger.info(TAG, "seek = onProgressChanged = " + progress);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    player.seekTo(progress, MediaPlayer.SEEK_CLOSEST);
                } else {
                    player.seekTo(progress);
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            Logger.info(TAG, "onStartTrackingTouch");
            // The progress bar is shown while the thumb is held and hidden again on release.
            videoBinding.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            Logger.info(TAG, "onStopTrackingTouch");
            videoBinding.progressBar.setVisibility(View.INVISIBLE);
        }
    };

    // video finished playback and recoring call backs
    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer player) {
            // Stops the timer and pins the seek bar and time label to the full duration. It then
            // shows the play button with the play icon, so a tap restarts playback through
            // onPlayPauseClick.
            stopProgressTimer();
            videoBinding.seekBar.setProgress(duration);
            videoBinding.titleText.setText(TimeUtils.formatDuration(duration));
            Resources res = getResources();
            Drawable image = res.getDrawable(R.drawable.ic_button_play);
            videoBinding.playButton.setBackground(image);
            videoBinding.playButton.setVisibility(View.VISIBLE);
        }
    };
}
