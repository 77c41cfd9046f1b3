/*
 * Fills the timeline_base row for camera entries from the DeviceRecord found by the entry's
 * history id. With a record, the photo, time and location come from it, and a click hands the
 * record to the handler's openItem. Without one, the row shows the camera icon with no handler and
 * no text.
 */
package app.adapter;

import app.databinding.TimelineBaseBinding;
import app.listener.ActionHandler;
import app.model.DeviceRecord;
import app.model.HistoryEntry;
import app.database.CameraHistoryStore;
import app.screen.HistoryFragment;
import app.util.RecordFileManager;
import app.util.TimeUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import jp.co.minovan.sp.homesecurityApp.R;

public class ThumbnailItemBinder extends BaseItemBinder {
    private final ActionHandler listener;

    /**
     * The HistoryFragment is held as an ActionHandler, which compiles because the fragment type
     * implements that interface.
     */
    ThumbnailItemBinder(HistoryFragment listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.timeline_base;
    }

    @Override
    public void bind(ViewDataBinding binding, HistoryEntry item) {
        // A null entry returns before any lookup reads its history id.
        if (!(binding instanceof TimelineBaseBinding) || item == null) return;

        TimelineBaseBinding timelineBinding = (TimelineBaseBinding) binding;
        Context context = binding.getRoot().getContext();

        DeviceRecord record = loadRecord(context, item.getHistoryId());
        if (record != null) {
            timelineBinding.nameItem.clickArea.setOnClickListener(clickListener(record));
            Bitmap bmp = loadBitmap(context, record.getUpdateTime());
            timelineBinding.nameItem.photoView.setImageBitmap(bmp);

            String time = idString(record);
            // The time shown is the record's update time, not the entry's send time. It is turned
            // into a string and parsed back to long before formatting.
            timelineBinding.messageItem.timeText.setText(TimeUtils.formatHourMinute(Long.parseLong(time)));

            String title = titleOf(record);
            timelineBinding.messageItem.titleText.setText(title);
            return;
        }

        // Without a record, the photo is set to the camera icon and the other fields are cleared.
        timelineBinding.nameItem.clickArea.setOnClickListener(null);
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_menu_camera);
        timelineBinding.nameItem.photoView.setImageBitmap(bmp);
        timelineBinding.messageItem.timeText.setText("");
        timelineBinding.messageItem.titleText.setText("");
    }

    private DeviceRecord loadRecord(Context context, long historyId) {
        return new CameraHistoryStore(context).getByHistoryId(historyId);
    }

    private Bitmap loadBitmap(Context context, long updateTime) {
        return RecordFileManager.loadPicture(context, String.valueOf(updateTime));
    }

    private String idString(DeviceRecord record) {
        return String.valueOf(record.getUpdateTime());
    }

    private String titleOf(DeviceRecord record) {
        return record.getLocation();
    }

    private View.OnClickListener clickListener(DeviceRecord record) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.openItem(record);
            }
        };
    }
}
