/*
 * Plays a camera's live H.264 stream in a fragment and lets the user zoom, pan, capture a still
 * picture and work the camera's sensor control. Incoming chunks reach setLiveView or
 * setLiveViewLaterNougat, which load them into an H264FormatBuilder. The first usable chunk starts
 * an asynchronous MediaCodec decoder, and later chunks are queued into the input buffer index that
 * the decoder's callback last handed over, while decoded frames render straight to the liveView
 * surface. Stream end, the 60-second timer, errors and the close buttons each record a LiveEvent,
 * which onLiveFinish reads to choose between leaving the screen and returning to the play state.
 * Pinch, double tap and drag resize and move the surface within limits that computeDisplaySizes
 * derives from the screen size, the video size and the orientation.
 */
package app.screen;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.PixelCopy;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import app.constants.ZoomConstants;
import app.crypto.AesCipher;
import app.database.CameraHistoryStore;
import app.database.HistoryRepository;
import app.database.HouseInfoRepository;
import app.databinding.LiveViewBinding;
import app.dialog.HourPickerDialog;
import app.frame.ApiRequestData;
import app.frame.CameraCtrlInput;
import app.model.DeviceRecord;
import app.model.HistoryEntry;
import app.model.PreferenceStore;
import app.model.SecurityState2;
import app.util.AppUtils;
import app.util.ErrorDialogs;
import app.util.H264FormatBuilder;
import app.util.Logger;
import app.util.RecordFileManager;
import jp.co.minovan.sp.homesecurityApp.HSApplication;
import jp.co.minovan.sp.homesecurityApp.R;
import jp.co.minovan.sp.homesecurityApp.view.HSLiveView;

// ライブ画面
public class LiveViewFragment extends RecordBaseFragment implements View.OnClickListener {
    private static final String LOG_TAG = LiveViewFragment.class.getName();
    private LiveViewBinding binding;
    /**
     * Argument keys: newInstance writes both values and onCreate reads them back, so the fragment
     * must be built through newInstance or getArguments() has nothing to read.
     */
    private static final String ARG_DEVICE_ID = "deviceId";
    private static final String ARG_SENSOR_STATE = "sensorState";
    /**
     * Decides the close button's icon and what a tap on it does; it starts from the arguments and
     * toggleSensorState flips it between the start and stop values.
     */
    private SensorButtonState sensorState;
    /**
     * INVISIBLE hides the close button in onViewCreated, and handleSensorClick and
     * toggleSensorState do nothing for it; the other two values pick the start or stop icon and
     * dialog.
     */
    public enum SensorButtonState {
        INVISIBLE,
        SENSOR_START_BUTTON,
        SENSOR_STOP_BUTTON,
    }
    /**
     * Records why the live session is ending; onLiveFinish switches on it, so one of these values
     * must be set before onLiveFinish runs.
     */
    public enum LiveEvent {
        ON_CLICK_BACK,
        ON_CLICK_CLOSE,
        START_TIMER_TASK,
        GET_RESPONSE_HEADER_END,
        ERROR_MESSAGE,
    }

    /**
     * Loaded in onCreate for the selected code. Its rows are String arrays looked up with
     * findIndexOfCode(deviceId) minus one, and saveSendHistory treats an index of 0 as not found.
     */
    private SecurityState2 channelInfo;
    /**
     * Bookmark state set by updateFlagIcon; while it is true, sendViewRequest sends nothing.
     */
    private boolean isSelected = false;
    private String deviceId;
    /**
     * Null until a click, the timer, an error or stream end sets it.
     */
    private LiveEvent liveEvent;
    /**
     * Keeps each arriving chunk from starting a new timer; cancelLiveFinishTimer clears it, so the
     * next chunk after a cancel starts a fresh 60-second countdown.
     */
    private boolean isTimerStarted = false;
    private Timer countdownTimer;
    private TimerTask countdownTask;

    /**
     * The liveView's own layout params object, taken in computeDisplaySizes and changed in place.
     * It is null until computeDisplaySizes first runs, which the pinch and double tap handlers
     * check for.
     */
    private ViewGroup.MarginLayoutParams surfaceLayoutParams;
    /**
     * Scale from video pixels to screen pixels along the axis that fills the screen: height in
     * landscape, width in portrait.
     */
    private double aspectRatio;
    /**
     * Size of the video fitted to the screen at normal zoom; all zoom limits and resets are based
     * on it.
     */
    private int viewWidth, viewHeight;
    /**
     * Current surface size after pinch or double tap; setFixedSurfaceSize and the layout params
     * receive these values.
     */
    private int scaledWidth , scaledHeight;
    /**
     * Running zoom factor: pinching multiplies it, and it is reset to or clamped at the
     * ZoomConstants values.
     */
    public float zoomScale;
    /**
     * Smallest pinch size, 80% of the fitted size; computeDisplaySizes sets it and maxWidth.
     */
    private int minWidth;
    private int minHeight;
    private int maxWidth;
    private int maxHeight;
    /**
     * Accumulated drag distance in raw pixels; the view's translation is this value divided by
     * 1.5.
     */
    private float translateX;
    private float translateY;

    private final String mimeType = MediaFormat.MIMETYPE_VIDEO_AVC;
    /**
     * While true, onDestroyView calls stopLiveView; paths that already end the session clear it so
     * the stop is not sent twice, and restartLiveView sets it again.
     */
    private boolean shouldDeleteOnDestroy = true;
    /**
     * Created in onViewCreated before the stream starts; holds the most recently loaded chunk and
     * supplies the video size and MediaFormat for the decoder.
     */
    private H264FormatBuilder frameBuffer;
    private MediaCodec decoder;
    private final int timeoutUs = 60000;
    /**
     * True until a chunk starts the decoder; cancelLiveFinishTimer and handleStreamEnd set it
     * back, so the next chunk releases the old decoder and starts a new one.
     */
    private boolean needsDecoderStart = true;
    /**
     * Becomes true once the decoder's first input callback has queued a chunk itself. Until then
     * the setLiveView methods only load data into frameBuffer, and releasing the decoder or
     * cancelling the timer clears it.
     */
    private boolean isInputQueued = false;
    /**
     * True until the first chunk starts the decoder; handleEofException uses it to tell a stream
     * that never delivered video from one that ended.
     */
    private boolean isFirstData = true;
    /**
     * Keeps handleStreamEnd to a single run per session; restartLiveView clears it.
     */
    private boolean isFinishing = false;
    private ByteBuffer inputBuffer = null;
    /**
     * Index of an input buffer the decoder has offered and nobody has filled yet, or -1 when none
     * is held; the callback sets it and the setLiveView methods reset it after queueing.
     */
    private int inputBufferIndex = -1;
    /**
     * Used only by setLiveView: chunks that arrive while no input index is held pile up here and
     * are queued together once one is offered.
     */
    private ByteArrayOutputStream pendingData = new ByteArrayOutputStream();
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    /**
     * True until the first input callback sizes the surface. onConfigurationChanged only
     * recomputes sizes once this is false, because the first callback does the first sizing
     * itself.
     */
    private boolean needsSurfaceResize = true;
    /**
     * Set by the close button and capture taps so that a second tap is ignored until the action
     * finishes; showPlayButton, handleSensorClick and a failed capture clear it.
     */
    private boolean isBusy = false;

    private ScaleGestureDetector.SimpleOnScaleGestureListener scaleListener;
    private GestureDetector.SimpleOnGestureListener gestureListener;
    private View.OnTouchListener touchListener;
    /**
     * Picks the detector in onTouch: SINGLE feeds the GestureDetector (double tap, scroll, single
     * tap) and MULTI feeds the ScaleGestureDetector.
     */
    private enum TouchMode {
        ACTION_MODE_SINGLE,
        ACTION_MODE_MULTI,
        ACTION_MODE_DRAG
    }
    /**
     * Null before the first ACTION_DOWN, in which case onTouch forwards to neither detector.
     */
    private TouchMode touchMode;
    private final float initialTranslateX = 0;
    private final float initialTranslateY = 0;

    /**
     * Fits the video to the screen for the current orientation and resets zoom limits and pan. It
     * reads the video size from frameBuffer, so a chunk must already be loaded; it is called from
     * the first input callback and on orientation change.
     */
    private void computeDisplaySizes() {
        surfaceLayoutParams = (ViewGroup.MarginLayoutParams)binding.liveView.getLayoutParams();
        int screenWidth;
        int screenHeight;
        Configuration configuration = getResources().getConfiguration();
        int width = frameBuffer.getWidth();
        int height = frameBuffer.getHeight() ;
        // From API 30 the size comes from WindowMetrics, which replaces the deprecated Display
        // size query used below that level.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics windowMetrics = requireActivity().getWindowManager().getCurrentWindowMetrics();
            screenWidth = windowMetrics.getBounds().width();
            screenHeight = windowMetrics.getBounds().height();
        } else {
            Point point = new Point();
            requireActivity().getWindowManager().getDefaultDisplay().getRealSize(point);
            screenWidth = point.x;
            screenHeight = point.y;
        }
        Logger.info(LOG_TAG, "screenWidth:" + screenWidth + " screenHeight:" + screenHeight);
        // Orientations other than these two leave viewWidth, viewHeight and aspectRatio from the
        // last call, or zero on the first call.
        switch (configuration.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                // Fill the height. For a 1280x720 video on a 1920x1080 landscape screen: ratio
                // 1080/720 = 1.5, viewWidth 1920, viewHeight 1080.
                aspectRatio = screenHeight / (double)height;
                viewWidth = (int)(width * aspectRatio);
                viewHeight = screenHeight;
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                // Fill the width. For a 1280x720 video on a 1080-wide portrait screen: ratio
                // 1080/1280 = 0.84375, viewWidth 1080, viewHeight (int)607.5 = 607.
                aspectRatio = screenWidth / (double)width;
                viewWidth = screenWidth;
                viewHeight = (int)(height * aspectRatio);
                break;
        }
        // Each recompute returns to normal zoom and no pan, so rotating the device drops any zoom
        // the user had.
        zoomScale = ZoomConstants.NORMAL_ZOOM;
        // Integer arithmetic: for 1080x607 this gives 864x485, with the multiply done before the
        // divide so no precision is lost early.
        minWidth = viewWidth * 8 /10;
        minHeight = viewHeight * 8 /10;
        // The cast truncates MAX_ZOOM before multiplying, so any fraction in it does not count
        // toward the size limit.
        maxWidth = viewWidth * (int)(ZoomConstants.MAX_ZOOM);
        maxHeight = viewHeight * (int)(ZoomConstants.MAX_ZOOM);
        translateX = initialTranslateX;
        translateY = initialTranslateY;
    }

    @Override
    public View onCreateView (
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_view, container, false);
    }

    /**
     * getArguments() is read without a null check, so the fragment must come from newInstance.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deviceId = getArguments().getString(ARG_DEVICE_ID);
        sensorState = (SensorButtonState) getArguments().getSerializable(ARG_SENSOR_STATE);
        // Loads the channel table for the selected code; sendViewRequest, sendLiveHistory,
        // saveSendHistory and captureFrame all read from it.
        HouseInfoRepository repository = new HouseInfoRepository(HSApplication.getAppContext());
        channelInfo = repository.getHouseInfoByTCode(PreferenceStore.getSelectedTCode());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.info(LOG_TAG, "onDestroyView : " + shouldDeleteOnDestroy);
        // Only sessions that were not already ended by finishLiveView or onLiveFinish are stopped
        // here.
        if(shouldDeleteOnDestroy) {
            dbStatus.stopLiveView(deviceId);
        }
    }

    /**
     * Returns the capture icon to the play image and unlocks onClick.
     */
    public void showPlayButton() {
        isBusy = false;
        try {
            binding.liveIcon.setImageResource(R.drawable.play_live_screen_icon);
        } catch (Exception e) {
            e.printStackTrace();
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    binding.liveIcon.setImageResource(R.drawable.play_live_screen_icon);
                }
            });
        }
    }

    /**
     * Keeps the bookmark field and icon in step; sendViewRequest checks the field.
     */
    public void updateFlagIcon(boolean selected) {
        if(selected) {
            isSelected = true;
            binding.playButton.setImageResource(R.drawable.on_bookmark_icon);
        } else {
            isSelected = false;
            binding.playButton.setImageResource(R.drawable.off_bookmark_icon);
        }
    }

    /**
     * deviceId and sensorState go into the arguments, so each instance keeps its own, also when the
     * system recreates it. "01" shows the start button, "00" the stop button, and any other value
     * hides it.
     */
    public static LiveViewFragment newInstance(String cameraId, String channelState) {
        LiveViewFragment fragment = new LiveViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_DEVICE_ID, cameraId);
        SensorButtonState sensorState;
        switch (channelState){
            case "01":
                sensorState = SensorButtonState.SENSOR_START_BUTTON;
                break;
            case "00":
                sensorState = SensorButtonState.SENSOR_STOP_BUTTON;
                break;
            default:
                sensorState = SensorButtonState.INVISIBLE;
                break;
        }
        args.putSerializable(ARG_SENSOR_STATE, sensorState);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called before any path that ends the session itself, so onDestroyView does not send a second
     * stopLiveView.
     */
    public void disableDeleteOnDestroy() {
        Logger.info(LOG_TAG, "changeLiveFinishFlag");
        shouldDeleteOnDestroy= false;
    }

    /**
     * Marks the live view inactive and leaves fullscreen. Cancelling the timer resets
     * needsDecoderStart and isInputQueued, and releasing the decoder frees the codec, so data
     * after resume starts a fresh decoder.
     */
    @Override
    public void onPause() {
        Logger.info(LOG_TAG, "onPause");
        super.onPause();
        dbStatus.setLiveViewActive(false);
        requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        cancelLiveFinishTimer();
        releaseDecoder();
    }

    // EOFExceptionをキャッチ
    public void handleEofException() {
        // An EOF before any chunk started the decoder shows an error dialog; an EOF after that is
        // treated as the normal end of the stream.
        Logger.info(LOG_TAG, "detectedEOFException: " + isFirstData);
        if(isFirstData) { // ERROR MESSAGE
            Logger.info(LOG_TAG, "First data EOFException");
            ErrorDialogs.showPaymentError(requireActivity());
        } else {
            handleStreamEnd();
        }
    }

    public void finishLiveView() {
        // Skips the onDestroyView stop, then asks the navigator to close this fragment.
        Logger.info(LOG_TAG, "finishLiveViewFragment");
        disableDeleteOnDestroy();
        navigator.onCloseFragment();
    }

    public void showErrorMessage() {
        // Only records the event, stops the stream and resets the timer state; onLiveFinish later
        // reads ERROR_MESSAGE and closes the fragment.
        liveEvent = LiveEvent.ERROR_MESSAGE;
        dbStatus.stopLiveView(deviceId);
        cancelLiveFinishTimer();
    }

    /**
     * Returns a new, unconfigured codec from the first regular codec that passes every check, in
     * list order. It returns null when the format or surface is missing or no codec passes, and
     * startDecoder then shows an error.
     */
    private MediaCodec createAvcDecoder(MediaFormat format, Surface surface) {
        if(format == null || surface == null) {
            Logger.info(LOG_TAG, "null format or surface");
            return null;
        }
        MediaCodecList allCodecs = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
        MediaCodecInfo[] codecInfo = allCodecs.getCodecInfos();
        Logger.info(LOG_TAG, "codecCount:" + codecInfo.length);
        for(MediaCodecInfo info: codecInfo){
            String codecName = info.getName();
            Logger.info(LOG_TAG, "codecName:" + codecName);
            // デコーダー限定
            if(codecName.toLowerCase().contains("exynos")){
                Logger.info(LOG_TAG, "contains exynos");
                continue;
            }
            // Decoders are recognised only by "dec" or "Dec" in the name; any codec without either
            // is treated as an encoder and skipped.
            if(!codecName.contains("dec") &&
                    !codecName.contains("Dec")) {
                Logger.info(LOG_TAG, "dose not decoder");
                continue;
            }
            MediaCodecInfo.CodecCapabilities codecCapabilities;
            try {
                // getCapabilitiesForType throws IllegalArgumentException when the codec does not
                // handle AVC, which moves on to the next codec.
                codecCapabilities = info.getCapabilitiesForType(mimeType);
            } catch (IllegalArgumentException e) {
                Logger.info(LOG_TAG, "does not codec support this mime type");
                continue;
            }

            try{
                // Checks the exact width, height and profile from frameBuffer's format, not just
                // the MIME type.
                if(!codecCapabilities.isFormatSupported(format)) {
                    continue;
                }
            } catch (IllegalArgumentException e) {
                Logger.info(LOG_TAG, "does not codec support his video format");
                continue;
            }
            try {
                // If creating this codec fails with IOException, the loop tries the next
                // candidate.
                MediaCodec codec = MediaCodec.createByCodecName(codecName);
                Logger.info(LOG_TAG, "codec successful");
                return codec;
            } catch (IOException ignore) {
            }
        }
        Logger.info(LOG_TAG, "no decoder found");
        return null;
    }

    /**
     * Builds the format from the loaded chunk, picks a decoder, renders it into the liveView
     * surface and runs it in asynchronous mode. Any failure, including a null decoder, shows the
     * error dialog and leaves decoder null.
     */
    private void startDecoder() {
        try {
            MediaFormat format = frameBuffer.createMediaFormat();
            Surface surface = binding.liveView.getSurface();
            decoder = createAvcDecoder(format, surface);
            if(decoder == null) {
                Logger.info(LOG_TAG, "decoder is null");
                ErrorDialogs.showPaymentError(requireActivity());
                return;
            }
            // With a surface and no crypto, flags 0 configures a decoder whose output goes
            // straight to the screen.
            decoder.configure(format, surface,null, 0);
            decoder.setCallback(
                new MediaCodec.Callback() {
                    @Override
                    public void onInputBufferAvailable(@NonNull MediaCodec codec, int index) {
                        // getRawData returns the latest chunk loaded into frameBuffer, which on
                        // the first call is the chunk that started the decoder.
                        byte[] data = frameBuffer.getRawData();
                        if(decoder != null) {
                            // Only the first callback queues data itself; later callbacks just
                            // record their index for the setLiveView methods.
                            if (!isInputQueued) {
                                // The surface is sized once, when the video size is first known
                                // from frameBuffer.
                                if (needsSurfaceResize) {
                                    computeDisplaySizes();
                                    binding.liveView.setFixedSurfaceSize(viewWidth, viewHeight);
                                    surfaceLayoutParams.width = viewWidth;
                                    surfaceLayoutParams.height = viewHeight;
                                    needsSurfaceResize = false;
                                }
                                Logger.info(LOG_TAG, "queueInputBuffer START");
                                inputBuffer = decoder.getInputBuffer(index);
                                // The whole chunk goes in at offset 0 with presentation time 0 and
                                // no flags.
                                inputBuffer.put(data, 0, data.length);
                                decoder.queueInputBuffer(index, 0, data.length, 0, 0);
                                isInputQueued = true;
                            }
                            Logger.info(LOG_TAG, "onInputBufferAvailable DECODE START");
                            // Stored for the next chunk; setLiveView and setLiveViewLaterNougat
                            // queue into it and reset it to -1.
                            inputBufferIndex = index;
                        }
                    }

                    @Override
                    public void onOutputBufferAvailable(
                            @NonNull MediaCodec codec, int index, @NonNull MediaCodec.BufferInfo info) {
                        Logger.info(LOG_TAG, "onOutputBufferAvailable VIEW START");
                        if(decoder != null) {
                            // Passing true renders the frame to the configured surface as it is
                            // released.
                            decoder.releaseOutputBuffer(index, true);
                        }
                        // Runs for every frame; the first one removes the waiting dialog shown
                        // before video starts.
                        ErrorDialogs.dismissWaitDialog(requireActivity());
                    }

                    @Override
                    public void onError(@NonNull MediaCodec codec, @NonNull MediaCodec.CodecException e) {
                        Logger.info(LOG_TAG, "decoder onError = " + e);
                        Logger.info(LOG_TAG, "decoder onError getLocalizedMessage = " + e.getLocalizedMessage());
                        Logger.info(LOG_TAG, "decoder onError isRecoverable = " + e.isRecoverable());
                        Logger.info(LOG_TAG, "decoder onError isTransient = " + e.isTransient());
                        ErrorDialogs.showPaymentError(requireActivity());
                    }

                    @Override
                    public void onOutputFormatChanged(@NonNull MediaCodec codec, @NonNull MediaFormat format) {
                        Logger.info(LOG_TAG, "onOutputFormatChanged");
                    }
                }
            );
            // Input callbacks start once the codec starts, so the first one queues the chunk
            // already loaded in frameBuffer.
            decoder.start();
        } catch (Exception e) {
            Logger.info(LOG_TAG,"H264 decoder error = " + e);
            ErrorDialogs.showPaymentError(requireActivity());
        }
    }

    /**
     * Seventeen digits from year to milliseconds in the default time zone. A 17-digit number fits
     * in a long, so insertHistoryPair and saveSendHistory can pass it to Long.parseLong.
     */
    private String formatTimestamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        Date resultDate = new Date(System.currentTimeMillis());
        return sdf.format(resultDate);
    }

    private long queryHistoryId(String timestamp) {
        // The code is matched in its AesCipher-encrypted form, so the lookup compares against the
        // encrypted t_code column.
        String tCode = AesCipher.encrypt(PreferenceStore.getSelectedTCode());
        String selection = "t_code = ? AND (history_type = ? AND send_datetime = ? AND sender_name = ?)";
        HistoryRepository repository = new HistoryRepository(HSApplication.getAppContext());
        HistoryEntry history = repository.queryHistories(
                selection , new String[]{ tCode, String.valueOf(10), timestamp, deviceId });
        if (history == null) {
            return 0;
        }
        return history.getHistoryId();
    }

    private boolean insertHistory(int historyType, long timestamp) {
        // Each row is created disabled, with this device as sender and the selected code.
        HistoryEntry.HistoryEntryBuilder builder = new HistoryEntry.HistoryEntryBuilder()
                .setHistoryType(historyType)
                .setEnabled(false)
                .setSenderName(deviceId)
                .setSendDateTime(timestamp)
                .setTCode(PreferenceStore.getSelectedTCode());
        ArrayList<HistoryEntry> histories = new ArrayList<>();
        histories.add(builder.build());
        HistoryRepository repository = new HistoryRepository(HSApplication.getAppContext());
        // Any exception from saving is logged and reported as false, which stops captureFrame's
        // chain.
        try {
            repository.saveHistories(histories);
            return true;
        } catch (Exception e) {
            Logger.printError(e);
            return false;
        }
    }

    private boolean saveSendHistory(String timestamp) {
        // Column positions in a channel row: 1 holds the sensor name and 3 the channel number.
        int SENSOR_NAME_INDEX = 1;
        int CHANNEL_NO_INDEX = 3;
        int index = channelInfo.findIndexOfCode(deviceId);
        // findIndexOfCode returning 0 means deviceId is not in the table; other values are
        // one-based, hence the index - 1 below.
        if(index == 0) {
            return false;
        }
        long historyId = queryHistoryId(timestamp);
        String senderName = ((String[]) channelInfo.getRows().get(index -1))[SENSOR_NAME_INDEX];
        String channelNo = "LCR世代" + ((String[]) channelInfo.getRows().get(index -1))[CHANNEL_NO_INDEX];
        // Both the history id from the type 10 row and a non-empty sensor name are needed before
        // the camera record is written.
        if(historyId == 0 || senderName.isEmpty()) {
            return false;
        }
        // Links the camera record to the history row through historyId and the same timestamp.
        DeviceRecord record = new DeviceRecord(historyId, Long.parseLong(timestamp), senderName, channelNo, deviceId, 3, PreferenceStore.getSelectedTCode());
        CameraHistoryStore store = new CameraHistoryStore(HSApplication.getAppContext());
        return store.save(record);
    }

    private boolean insertHistoryPair(String timestamp) {
        long numericTimestamp = Long.parseLong(timestamp);
        // Type 11 is written first; if it fails, the && skips type 10, and saveSendHistory then
        // finds no row.
        return insertHistory(11, numericTimestamp)
                && insertHistory(10, numericTimestamp);
    }

    /**
     * Copies the current surface pixels into a bitmap and, on success, writes the history rows,
     * the camera record and the picture file, then shows the completion dialog. Below API 24
     * nothing happens; checkStorageAndCapture turns such devices away first.
     */
    private void captureFrame() {
        HSLiveView liveView = binding.liveView;
        // The bitmap matches the view's current on-screen size, so a zoomed surface produces a
        // larger picture.
        Bitmap bitmap = Bitmap.createBitmap(liveView.getWidth(), liveView.getHeight(), Bitmap.Config.ARGB_8888);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The result is delivered on the main looper, so the dialog and file calls run on the
            // UI thread.
            PixelCopy.request(liveView, bitmap, result -> {
                if (result == PixelCopy.SUCCESS) {
                    String timestamp = formatTimestamp();
                    Logger.info(LOG_TAG, "saveCapture: " + timestamp);
                    // History rows come first, so a picture file is only saved when its history
                    // entries exist; if any step fails nothing more is saved.
                    if(insertHistoryPair(timestamp)
                            && saveSendHistory(timestamp)
                    ) {
                        Logger.info(LOG_TAG, "success insert history");
                        RecordFileManager.savePicture(requireContext(), timestamp, bitmap, channelInfo.getId());
                        ErrorDialogs.showNeutralDialog(requireActivity(), 17000, getString(R.string.title_capture_complete), getString(R.string.alert_capture_complete, deviceId));
                    }
                } else {
                    // Only a failed copy unlocks onClick here.
                    Logger.info(LOG_TAG, "capture failed");
                    isBusy = false;
                }
            }, new Handler(Looper.getMainLooper()));
        }
    }

    /**
     * Asks to stop the live view 60 seconds after the first chunk. The task runs on the Timer's
     * thread and cancels its own timer, so the 1-second repeat never runs a second time.
     */
    private void startLiveFinishTimer() {
        Logger.info(LOG_TAG, "liveFinishCountTimer");
        isTimerStarted = true;
        countdownTimer = new Timer();
        countdownTask = new TimerTask() {
            @Override
            public void run() {
                Logger.info(LOG_TAG, "liveFinishCountTimer run()");
                // Setting the event before stopLiveView lets onLiveFinish reset the screen to the
                // play state rather than leave it.
                liveEvent = LiveEvent.START_TIMER_TASK;
                dbStatus.stopLiveView(deviceId);
                cancelLiveFinishTimer();
            }
        };
        int JAVA_TIMER_BUFFER_MILLISECOND = 60000;
        int JAVA_TIMER_INTERVAL_MILLISECOND = 1000;
        countdownTimer.schedule(countdownTask, JAVA_TIMER_BUFFER_MILLISECOND, JAVA_TIMER_INTERVAL_MILLISECOND);
    }

    /**
     * Besides stopping the timer, resets needsDecoderStart and isInputQueued, so the next chunk
     * starts a new decoder and a new timer. Calling it with no timer running only resets the
     * flags.
     */
    private void cancelLiveFinishTimer(){
        Logger.info(LOG_TAG, " liveFinishCountTimerCancel ");
        isTimerStarted = false;
        needsDecoderStart = true;
        isInputQueued = false;
        if(countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
            countdownTask.cancel();
            countdownTask = null;
        }
    }

    public void handleStreamEnd() {
        // A second end signal in the same session is ignored until restartLiveView clears
        // isFinishing.
        if(!isFinishing) {
            isFinishing = true;
            liveEvent = LiveEvent.GET_RESPONSE_HEADER_END;
            needsDecoderStart = true;
            cancelLiveFinishTimer();
            onLiveFinish();
        }
    }

    /**
     * Prevents onDestroyView from stopping the stream again, then chooses the exit: back
     * navigation, closing the fragment, or staying on screen with the sensor icon refreshed and
     * the play button shown. A null liveEvent would make the enum switch throw
     * NullPointerException.
     */
    private void onLiveFinish() {
        disableDeleteOnDestroy();
        switch (liveEvent) {
            case ON_CLICK_BACK:
                dbStatus.setLiveViewActive(false);
                navigator.onFragmentBackFromLive(this);
                break;
            case ON_CLICK_CLOSE:
            case ERROR_MESSAGE:
                dbStatus.setLiveViewActive(false);
                navigator.onCloseFragment();
                break;
            case START_TIMER_TASK:
            case GET_RESPONSE_HEADER_END:
                dbStatus.onLiveViewFinished();
                updateSensorIcon();
                showPlayButton();
                break;
        }
    }

    /**
     * Stop then release. Even if either throws, the field is cleared and isInputQueued reset, so a
     * later start builds a new codec.
     */
    private void releaseDecoder(){
        if(decoder != null) {
            try {
                decoder.stop();
                decoder.release();
            } catch (Exception e) {
                Logger.printError(e);
            } finally {
                decoder = null;
                isInputQueued = false;
            }
        }
    }

    private void checkStorageAndCapture() {
        // The camera icon shows while capture is pending; showPlayButton turns it back to the play
        // icon.
        binding.liveIcon.setImageResource(R.drawable.camera_live_screen_icon);
        if(!AppUtils.isAtLeastNougat()) {
            ErrorDialogs.showRateLimitError(requireActivity());
            return;
        }
        long freeSize = RecordFileManager.getFreeSpace2(requireContext());
        Logger.info(LOG_TAG, "freeSize=" + freeSize);
        // 空き容量が100MB未満の場合は保存しない
        if(freeSize < 104857600L) {
            ErrorDialogs.showSessionExpired(requireActivity());
        } else {
            captureFrame();
        }
    }

    /**
     * Sends camera control operation 2 with the sensor name from column 1 of the channel row.
     * deviceId must be in the table, since an index of 0 would read row -1.
     */
    private void sendViewRequest() {
        if(!isSelected) {
            CameraCtrlInput input = new CameraCtrlInput();
            int index = channelInfo.findIndexOfCode(deviceId);
            input.setValue(((String[]) channelInfo.getRows().get(index -1))[1]);
            input.setLiveOpeType(3);
            input.setCameraCtrlOpe(2);
            dbStatus.requestCameraControl(input);
        }
    }

    /**
     * The start state asks for confirmation; the stop state opens the hour picker. onClick is
     * unlocked straight away because the dialogs take over.
     */
    private void handleSensorClick() {
        switch (sensorState) {
            case SENSOR_START_BUTTON:
                binding.closeButton.setImageResource(R.drawable.camera_enclosure_start_button_no_hover_icon);
                ErrorDialogs.showAlertDialog(requireActivity(), 16001, getString(R.string.title_sensor_on), getString(R.string.alert_open_camera));
                break;
            case SENSOR_STOP_BUTTON:
                HourPickerDialog.newInstance().show(getParentFragmentManager(), AppUtils.getClassName(HourPickerDialog.class));
                binding.closeButton.setImageResource(R.drawable.camera_enclosure_stop_button_no_hover_icon);
                break;
        }
        isBusy = false;
    }

    /**
     * Wires the buttons to onClick and builds the three gesture handlers. Only controlsLayout
     * receives touches, and onTouch hands each event to one detector depending on touchMode.
     */
    private void setupListeners() {
        binding.closeButton.setOnClickListener(this);
        binding.playButton.setOnClickListener(this);
        binding.liveIcon.setOnClickListener(this);
        binding.timeText.setOnClickListener(this);
        binding.thumbnail.setOnClickListener(this);
        scaleListener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            /**
             * ピンチイン・アウトのズーム(onScale）
             *
             */
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Both branches leave the detector's factor unchanged: 1.2 stays 1.2 and 0.8 stays
                // 0.8.
                float scaleFactor;
                if(detector.getScaleFactor() >= 1.0f) {
                    scaleFactor = detector.getScaleFactor() - 1.0f + 1.0f;
                } else {
                    scaleFactor = 1.0f - (1.0f - detector.getScaleFactor());
                }
                // zoomScale accumulates across calls, so a pinch that opens by 1.1 twice reaches
                // 1.21 times the starting zoom.
                zoomScale *= scaleFactor;
                scaledWidth = (int) (viewWidth * zoomScale);
                scaledHeight = (int) (viewHeight * zoomScale);

                // 最小サイズを下回る場合は最小サイズにする
                if(!( scaledWidth >= minWidth && scaledHeight >= minHeight)) {
                    scaledWidth = minWidth;
                    scaledHeight = minHeight;
                    zoomScale = ZoomConstants.MIN_ZOOM;
                    // 最大サイズ以内のとき
                } else if(scaledWidth <= maxWidth && scaledHeight <= maxHeight) {
                    scaledWidth = (int) (scaledWidth / ZoomConstants.SCALE_DIVISOR);
                    scaledHeight = (int) (scaledHeight / ZoomConstants.SCALE_DIVISOR);
                    if(detector.getScaleFactor() >= 1.0f &&
                            (scaledWidth < viewWidth || scaledHeight < viewHeight)) {
                        scaledWidth = viewWidth;
                        scaledHeight = viewHeight;
                    }
                } else {
                    // Above the limit both sides and the zoom are clamped to the maximum values
                    // from computeDisplaySizes.
                    scaledWidth = maxWidth;
                    scaledHeight = maxHeight;
                    zoomScale = ZoomConstants.MAX_ZOOM;
                }

                // Both the buffer size and the layout params are updated, so the decoded frame and
                // the view bounds change together.
                binding.liveView.setFixedSurfaceSize(scaledWidth, scaledHeight);
                if(surfaceLayoutParams != null) {
                    surfaceLayoutParams.width = scaledWidth;
                    surfaceLayoutParams.height = scaledHeight;
                }
                return(true);
            }

            /**
             * ピンチイン・アウトの始まり
             *
             */
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                return(super.onScaleBegin(detector));
            }

            /**
             * ピンチイン・アウトの終了
             *
             */
            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                super.onScaleEnd(detector);
            }
        };

        gestureListener = new GestureDetector.SimpleOnGestureListener() {
            /**
             * ダブルタップ
             *
             * 拡大後ダブルタップで等倍とする。
             * 等倍時ダブルタップで最大まで拡大する
             *
             */
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                Logger.info(LOG_TAG, "onDoubleTap サイズ比 = " + zoomScale);
                // Exact float comparison: only a zoom exactly at NORMAL_ZOOM jumps to the maximum.
                // Any other value, even 1.02 after a small pinch, resets to the fitted size and
                // clears the pan.
                if(zoomScale == ZoomConstants.NORMAL_ZOOM) {
                    scaledWidth = maxWidth;
                    scaledHeight = maxHeight;
                    zoomScale = ZoomConstants.MAX_ZOOM;
                } else {
                    scaledWidth = viewWidth;
                    scaledHeight = viewHeight;
                    zoomScale = ZoomConstants.NORMAL_ZOOM;
                    translateX = 0f;
                    translateY = 0f;
                    binding.liveView.setTranslationX(0);
                    binding.liveView.setTranslationY(0);
                }

                binding.liveView.setFixedSurfaceSize(scaledWidth, scaledHeight);
                if(surfaceLayoutParams != null) {
                    surfaceLayoutParams.width = scaledWidth;
                    surfaceLayoutParams.height = scaledHeight;
                }
                return(true);
            }

            /**
             * ドラッグ
             *
             *
             * @param e1
             * 触れ始めのイベント
             *
             * @param e2
             * 現在のイベント
             *
             * @param distanceX
             * X軸の移動距離
             *
             * @param distanceY
             * Y軸の移動距離
             *
             */
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                Logger.info(LOG_TAG, "onScroll ");
                // No panning at or below normal zoom, because the video then fits inside the
                // display area.
                if(zoomScale <= ZoomConstants.NORMAL_ZOOM){
                    return(true);
                }

                // 動画表示の枠線座標
                int[] loc = new int[2];
                // Window coordinates of the video surface and, below, of controlsLayout give both
                // rectangles in the same frame, so their edges can be compared directly.
                binding.liveView.getLocationInWindow(loc);
                float scStartLt = loc[0];
                float scEndRt = scStartLt + binding.liveView.getWidth();
                float scStartUp = loc[1];
                float scEndDw = scStartUp + binding.liveView.getHeight();

                // 表示領域座標
                int[] loc2 = new int[2];
                binding.controlsLayout.getLocationInWindow(loc2);
                float viewStartLt = loc2[0];
                float viewEndRt = viewStartLt + binding.controlsLayout.getWidth();
                float viewStartUp = loc2[1];
                float viewEndDw = viewStartUp + binding.controlsLayout.getHeight();

                Logger.info(LOG_TAG, "映像表示 座標 上= " + scStartUp + " 下= " + scEndDw + " 左= " + scStartLt + " 右= " + scEndRt);
                Logger.info(LOG_TAG, "表示領域 座標 上= " + viewStartUp + " 下= " + viewEndDw + " 左= " + viewStartLt + " 右= " + viewEndRt);
                Logger.info(LOG_TAG, " 縦移動= " + distanceY + " 横移動= " + distanceX);
                // distanceX is the previous minus the current x, so a negative value means the
                // finger moved right. The video moves right only while its left edge would stay
                // left of the container's left edge after the move.
                if(distanceX < 0 && (scStartLt - distanceX < viewStartLt)) {
                        translateHorizontally(distanceX);
                }

                if(distanceX > 0 && (scEndRt - distanceX > viewEndRt)) {
                        translateHorizontally(distanceX);
                }

                // --------------------------------------------------------------
                if(distanceY > 0 && (scEndDw - distanceY > viewEndDw)) {
                        translateVertically(distanceY);
                }
                if(distanceY < 0 && (scStartUp - distanceY < viewStartUp)) {
                        translateVertically(distanceY);
                }
                return(true);
            }

            private void translateHorizontally(float distanceX) {
                // The drag accumulates in raw pixels but is applied at two thirds: a 30 px drag
                // moves the view 20 px.
                translateX = translateX - distanceX;
                binding.liveView.setTranslationX((float)(translateX / 1.5));
            }

            private void translateVertically(float distanceY) {
                translateY = translateY - distanceY;
                binding.liveView.setTranslationY((float)(translateY / 1.5));
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                Logger.info(LOG_TAG, " onSingleTapConfirmed start");
                // Only landscape hides and shows the bars; both must be visible before a tap hides
                // them, otherwise both are shown.
                if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    if(binding.bottomBar.getVisibility() == View.VISIBLE && binding.rootLayout.getVisibility() == View.VISIBLE) {
                        binding.bottomBar.setVisibility(View.INVISIBLE);
                        binding.rootLayout.setVisibility(View.INVISIBLE);
                    } else {
                        binding.bottomBar.setVisibility(View.VISIBLE);
                        binding.rootLayout.setVisibility(View.VISIBLE);
                    }
                }
                return(true);
            }
        };

        touchListener = new View.OnTouchListener() {
            /**
             * ユーザーのタッチイベント処理
             *
             *
             */
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                // ACTION_MASK drops the pointer index bits, so a second finger going down reads as
                // ACTION_POINTER_DOWN whichever finger it is.
                switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        Logger.info(LOG_TAG, "motionEvent ACTION_DOWN MODE= SINGLE");
                        touchMode = TouchMode.ACTION_MODE_SINGLE;
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        Logger.info(LOG_TAG, "motionEvent ACTION_POINTER_DOWN MODE= MULTI");
                        touchMode = TouchMode.ACTION_MODE_MULTI;
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        // The count still includes the lifting pointer, so 2 means one finger
                        // stays down and handling returns to the gesture detector.
                        if (motionEvent.getPointerCount() == 2) {
                            Logger.info(LOG_TAG, "motionEvent ACTION_POINTER_UP MODE= SINGLE");
                            touchMode = TouchMode.ACTION_MODE_SINGLE;
                            Logger.info(LOG_TAG, "ACTION_POINTER_UP 倍率=" + zoomScale);
                            // When a pinch ends above PINCH_MAX_ZOOM, the zoom and surface snap
                            // back to that limit; the truncating cast applies to the size as in
                            // computeDisplaySizes.
                            if (zoomScale > ZoomConstants.PINCH_MAX_ZOOM) {
                                zoomScale = ZoomConstants.PINCH_MAX_ZOOM;
                                int scaledWidth = viewWidth * (int) ZoomConstants.PINCH_MAX_ZOOM;
                                int scaledHeight = viewHeight * (int) ZoomConstants.PINCH_MAX_ZOOM;
                                Logger.info(LOG_TAG, "PINCH_SCALE_MAX_BEGIN  W= " + scaledWidth + " H= " + scaledHeight + " 倍率= " + zoomScale);
                                binding.liveView.setFixedSurfaceSize(scaledWidth, scaledHeight);
                                surfaceLayoutParams.width = scaledWidth;
                                surfaceLayoutParams.height = scaledHeight;
                            } else if(zoomScale < ZoomConstants.NORMAL_ZOOM) {
                                scaledWidth = viewWidth;
                                scaledHeight = viewHeight;
                                zoomScale = ZoomConstants.NORMAL_ZOOM;
                                translateX = 0f;
                                translateY = 0f;
                                binding.liveView.setTranslationX(0);
                                binding.liveView.setTranslationY(0);
                                binding.liveView.setFixedSurfaceSize(scaledWidth, scaledHeight);
                                surfaceLayoutParams.width = scaledWidth;
                                surfaceLayoutParams.height = scaledHeight;
                            }

                        }
                        break;
                    default:
                        break;
                }
                    // Events for the phase not selected never reach the other detector, so a
                    // scroll during a pinch is not applied.
                    if(touchMode == TouchMode.ACTION_MODE_SINGLE) {
                        gestureDetector.onTouchEvent(motionEvent);
                    } else if( touchMode == TouchMode.ACTION_MODE_MULTI) {
                        scaleDetector.onTouchEvent(motionEvent);
                    }
                    return(true);
            }
        };
        scaleDetector = new ScaleGestureDetector(HSApplication.getAppContext(), scaleListener);
        gestureDetector = new GestureDetector(HSApplication.getAppContext(), gestureListener);
        binding.controlsLayout.setOnTouchListener(touchListener);
    }

    /**
     * Stops the stream for this device without changing any of the local flags.
     */
    public void deleteLiveHistory(){
        dbStatus.stopLiveView(deviceId);
    }

    public void restartLiveView() {
        // The flags are reset so an end of stream before any data again shows the error,
        // stream-end handling can run again, and leaving the view stops the restarted stream.
        isFirstData = true;
        isFinishing = false;
        shouldDeleteOnDestroy = true;
        dbStatus.restartLiveView(deviceId);
    }

    /**
     * Sends camera control operation 3 with the sensor name from the channel row. For request code
     * 16001 no result is asked for; otherwise a result is required and the saved sensor stop time
     * is sent as the result code.
     */
    public void sendLiveHistory(int requestCode) {
        CameraCtrlInput input = new CameraCtrlInput();
        int index = channelInfo.findIndexOfCode(deviceId);
        input.setValue(((String[]) channelInfo.getRows().get(index -1))[1]);
        input.setLiveOpeType(3);
        input.setCameraCtrlOpe(3);
        if( requestCode == 16001) {
            input.setResultRequired(false);
        } else {
            input.setResultRequired(true);
            input.setResultCode(PreferenceStore.getSensorStopTime());
        }
        dbStatus.requestCameraControl(input);
    }

    /**
     * Handles one incoming chunk. A chunk with status code 0 is dropped until the decoder has
     * started. The first other chunk starts the timer and the decoder, and the decoder's first
     * input callback queues that chunk. Later chunks collect in pendingData and are queued
     * together into the next offered index.
     */
    public void setLiveView(ApiRequestData data) {
        Logger.info(LOG_TAG, "setLiveView");
        if(data.getStatusCode() == 0 && needsDecoderStart) {
            return;
        }
        if(!isTimerStarted){
            startLiveFinishTimer();
        }
        // Loading first makes getRawData return this chunk for both the queueing below and the
        // decoder's first callback.
        frameBuffer.load(data);
        if(isInputQueued) {
            // Example: chunk A arrives with no index held and waits in pendingData; chunk B
            // arrives after the callback stored an index, so A and B are queued together and
            // pendingData is emptied.
            if(inputBufferIndex > -1) {
                inputBuffer = decoder.getInputBuffer(inputBufferIndex);
            }
            try {
                pendingData.write(frameBuffer.getRawData());
            } catch (IOException e) {
                e.printStackTrace();
            }
            if(inputBufferIndex > -1) {
                inputBuffer.put(pendingData.toByteArray(), 0, pendingData.toByteArray().length);
                decoder.queueInputBuffer(inputBufferIndex, 0, pendingData.toByteArray().length, 0, 0);
                pendingData = new ByteArrayOutputStream();
                inputBufferIndex = -1;
            }
        }
        // Only once per session: the old decoder is released before a new one is built from this
        // chunk's format, and isFirstData is cleared so a later EOF counts as stream end.
        if(needsDecoderStart) {
            needsDecoderStart = false;
            isFirstData = false;
            releaseDecoder();
            startDecoder();
        }
    }

    /**
     * Same flow as setLiveView, except that a chunk arriving while no input index is held is not
     * queued at all here.
     */
    public void setLiveViewLaterNougat(ApiRequestData data) {
        Logger.info(LOG_TAG, "setLiveViewLaterNougat");
        // Status code 0 chunks are dropped only before the decoder starts; afterwards they are
        // loaded and queued like any other chunk.
        if(data.getStatusCode() == 0 && needsDecoderStart) {
            return;
        }
        if(!isTimerStarted){
            startLiveFinishTimer();
        }
        frameBuffer.load(data);
        if(isInputQueued) {
            // Unlike setLiveView, each chunk is queued straight into the index the decoder
            // handed over, without going through pendingData. The index is used once.
            if(inputBufferIndex > -1) {
                inputBuffer = decoder.getInputBuffer(inputBufferIndex);
                inputBuffer.put(frameBuffer.getRawData(), 0, frameBuffer.getRawData().length);
                decoder.queueInputBuffer(inputBufferIndex, 0, frameBuffer.getRawData().length, 0, 0);
                inputBufferIndex = -1;
            }
        }
        if(needsDecoderStart) {
            needsDecoderStart = false;
            isFirstData = false;
            releaseDecoder();
            startDecoder();
        }
    }

    /**
     * Switches the sensor button to the other state, showing a notice dialog and the new icon.
     * Going from stop to start puts the saved stop time in the message and then clears it.
     */
    public void toggleSensorState() {
        switch (sensorState) {
            case SENSOR_START_BUTTON:
                ErrorDialogs.showNeutralDialog(requireActivity(), 16002, getString(R.string.title_sensor_on), getString(R.string.alert_close_camera));
                binding.closeButton.setImageResource(R.drawable.camera_enclosure_stop_button_with_hover_icon);
                sensorState = SensorButtonState.SENSOR_STOP_BUTTON;
                break;
            case SENSOR_STOP_BUTTON:
                String time = PreferenceStore.getSensorStopTime();
                String message = getString(R.string.alert_sensor_off_pre_minute);
                // "00" uses the fixed label; any other value is parsed as an integer for the
                // formatted label, so a non-numeric value would throw NumberFormatException.
                if(time.equals("00")) {
                    message = message + "＜" + getString(R.string.hour_picker_item__0) + "＞";
                } else {
                    message = message + "＜" + getString(R.string.hour_picker_item__N, Integer.parseInt(time)) + "＞";
                }
                ErrorDialogs.showNeutralDialog(requireActivity(), 16005, getString(R.string.title_sensor_off), message);
                PreferenceStore.clearSensorStopTime();
                binding.closeButton.setImageResource(R.drawable.camera_enclosure_start_button_with_hover_icon);
                sensorState = SensorButtonState.SENSOR_START_BUTTON;
                break;
        }
    }
    /**
     * Reapplies the icon for the current state, posting to the UI thread if the direct call fails
     * off the main thread.
     */
    public void updateSensorIcon() {
        switch (sensorState) {
            case SENSOR_START_BUTTON:
                try {
                    binding.closeButton.setImageResource(R.drawable.camera_enclosure_start_button_with_hover_icon);
                } catch (Exception e) {
                    e.printStackTrace();
                    requireActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            binding.closeButton.setImageResource(R.drawable.camera_enclosure_start_button_with_hover_icon);
                        }
                    });
                }
                break;
            case SENSOR_STOP_BUTTON:
                try {
                    binding.closeButton.setImageResource(R.drawable.camera_enclosure_stop_button_with_hover_icon);
                } catch (Exception e) {
                    e.printStackTrace();
                    requireActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            binding.closeButton.setImageResource(R.drawable.camera_enclosure_stop_button_with_hover_icon);
                        }
                    });
                }
                break;
            // Only INVISIBLE reaches here; it is reassigned unchanged and the icon is left alone.
            default:
                sensorState = SensorButtonState.INVISIBLE;
                break;
        }
    }
    @Override
    public void onClick(View v) {
        // While a sensor action or capture is pending, every button tap is ignored, including the
        // close buttons.
        if(isBusy) {
            return;
        }
        switch (v.getId()) {
            case R.id.close_button:
                isBusy = true;
                handleSensorClick();
                break;
            case R.id.play_button:
                sendViewRequest();
                break;
            case R.id.live_icon:
                isBusy = true;
                checkStorageAndCapture();
                break;
            // The decoder is released and the stop is sent at once; the recorded event tells
            // onLiveFinish, when it runs, to navigate back, while time_text below leads to closing
            // the fragment.
            case R.id.buttonClose:
                releaseDecoder();
                dbStatus.stopLiveView(deviceId);
                liveEvent = LiveEvent.ON_CLICK_BACK;
                break;
            case R.id.time_text:
                releaseDecoder();
                dbStatus.stopLiveView(deviceId);
                liveEvent = LiveEvent.ON_CLICK_CLOSE;
                break;
        }
    }

    /**
     * Runs onLiveFinish with whatever liveEvent is recorded, without the isFinishing check that
     * handleStreamEnd applies.
     */
    public void startLiveFinishSuccess() {
        Logger.info(LOG_TAG, " liveFinishSuccess");
        onLiveFinish();
    }

    /**
     * Portrait leaves fullscreen and shows the bars; landscape enters fullscreen and hides them.
     * The view is refitted for the new orientation, and any pan is cleared.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.info(LOG_TAG, "onConfigurationChanged");
        switch (getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                navigator.setLiveMode(false);
                // Sizes are recomputed only after the first input callback has sized the surface;
                // before that, the first callback will do it using the new orientation.
                if(!needsSurfaceResize) {
                    computeDisplaySizes();
                    binding.liveView.setFixedSurfaceSize(viewWidth, viewHeight);
                    surfaceLayoutParams.width = viewWidth;
                    surfaceLayoutParams.height = viewHeight;
                }
                binding.bottomBar.setVisibility(View.VISIBLE);
                binding.rootLayout.setVisibility(View.VISIBLE);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                requireActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                navigator.setLiveMode(true);
                if(!needsSurfaceResize) {
                    computeDisplaySizes();
                    binding.liveView.setFixedSurfaceSize(viewWidth, viewHeight);
                    surfaceLayoutParams.width = viewWidth;
                    surfaceLayoutParams.height = viewHeight;
                }
                binding.bottomBar.setVisibility(View.INVISIBLE);
                binding.rootLayout.setVisibility(View.INVISIBLE);
                break;
        }
        // computeDisplaySizes resets the stored pan, but the view's own translation is only
        // cleared here, which also covers the case where no recompute happened.
        binding.liveView.setTranslationX(0);
        binding.liveView.setTranslationY(0);
    }

    /**
     * All binding use depends on this method, so no other method that touches views may run before
     * it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        binding = LiveViewBinding.bind(view);
        // The device id is shown as the status text when present.
        if(deviceId != null) {
            binding.statusText.setText(deviceId);
        }

        // sensorState was read from the arguments newInstance gave, in onCreate.
        switch(sensorState){
            case SENSOR_START_BUTTON:
                binding.closeButton.setImageResource(R.drawable.camera_enclosure_start_button_with_hover_icon);
                break;
            case SENSOR_STOP_BUTTON:
                binding.closeButton.setImageResource(R.drawable.camera_enclosure_stop_button_with_hover_icon);
                break;
            case INVISIBLE:
                binding.closeButton.setVisibility(View.INVISIBLE);
                break;
        }

        // Order matters: listeners and frameBuffer must exist before startLiveView, because
        // incoming chunks go straight to frameBuffer.load and gestures rely on the detectors.
        navigator.onPreviewStopped();
        setupListeners();
        dbStatus.setLiveViewActive(true);
        // A fresh builder for each view, so nothing from an earlier view's stream carries over.
        frameBuffer = new H264FormatBuilder();
        dbStatus.startLiveView();
    }
}
