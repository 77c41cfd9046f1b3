/*
 * Fills the timeline_footer row for camera entries. bind looks up the device record by the entry's
 * history id. If that record exists and its picture file is stored, it sets the title, photo,
 * overlay and click handler, then returns early. Otherwise the row is reset to the camera
 * placeholder. When the handler reports that the last item is shown, a request keyed by the send
 * time is recorded once in the application, and event 22007 is sent to its listeners with the
 * entry.
 */
package app.adapter;

import app.databinding.TimelineFooterBinding;
import app.listener.ActionHandler;
import app.model.DeviceRecord;
import app.model.HistoryEntry;
import app.database.CameraHistoryStore;
import app.screen.HistoryFragment;
import app.util.RecordFileManager;
import app.util.TimeUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;

import jp.co.minovan.sp.homesecurityApp.HSApplication;
import jp.co.minovan.sp.homesecurityApp.R;

public class PhotoItemBinder extends BaseItemBinder {
    private final ActionHandler listener;

    /**
     * The HistoryFragment is kept only as an ActionHandler, which compiles because the fragment
     * type implements that interface.
     */
    PhotoItemBinder(HistoryFragment listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.timeline_footer;
    }

    @Override
    public void bind(ViewDataBinding binding, HistoryEntry item) {
        // A null entry returns before any lookup reads its history id.
        if (!(binding instanceof TimelineFooterBinding) || item == null) return;

        TimelineFooterBinding timelineBinding = (TimelineFooterBinding) binding;
        Context context = binding.getRoot().getContext();

        timelineBinding.messageItem.timeText.setText(TimeUtils.formatHourMinute(item.getSendDateTime()));

        DeviceRecord record = loadRecord(context, item.getHistoryId());
        // A record whose file is missing has its title set here but then falls through to the
        // placeholder path, which clears the title again.
        if (record != null) {
            String title = titleOf(record);
            timelineBinding.messageItem.titleText.setText(title);

            // The stored file is found by the record's update time written as a decimal string;
            // loadDrawable reads the picture by the same key.
            if (RecordFileManager.recordFileExists(context, String.valueOf(record.getUpdateTime()), 1)) {
                timelineBinding.countItem.clickArea.setOnClickListener(clickListener(record));
                timelineBinding.countItem.photoView.setBackground(loadDrawable(context, record.getUpdateTime()));
                timelineBinding.countItem.overlayView.setVisibility(View.VISIBLE);
                timelineBinding.countItem.overlayView.bringToFront();
                return;
            }
        }

        // Every placeholder field is reset because a recycled row may still show another entry's
        // title, photo and click handler.
        timelineBinding.messageItem.titleText.setText("");
        timelineBinding.countItem.statusView.setVisibility((View.INVISIBLE));
        timelineBinding.countItem.photoView.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_menu_camera));
        timelineBinding.countItem.clickArea.setOnClickListener(null);

        if (this.listener.isShowLastItem()) {
            String tag = String.valueOf(item.getSendDateTime());
            boolean stored = RecordFileManager.recordFileExists(HSApplication.getAppContext(), tag, 1);
            // isRequested and addRequest keep one pending request per send time, so rebinding the
            // same row while its file is still absent does not send event 22007 again.
            if (!stored && !HSApplication.isRequested(tag)) {
                HSApplication.addRequest(tag);
                HSApplication.notifyListeners(22007, new Object[]{item});
            }
        }
    }

    private DeviceRecord loadRecord(Context context, long historyId) {
        return new CameraHistoryStore(context).getByHistoryId(historyId);
    }

    private String titleOf(DeviceRecord record) {
        return record.getLocation();
    }

    private Drawable loadDrawable(Context context, long updateTime) {
        Bitmap bmp = RecordFileManager.loadPicture(context, String.valueOf(updateTime));
        return new BitmapDrawable(context.getResources(), bmp);
    }

    private View.OnClickListener clickListener(DeviceRecord record) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemSelected(record);
            }
        };
    }
}
