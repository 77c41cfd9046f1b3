/*
 * Fills the timeline2 row with the send time as hour and minute, the sender name and the entry's
 * change-mode result message.
 */
package app.adapter;

import app.databinding.TimelineBinding2;

import androidx.databinding.ViewDataBinding;

import app.model.HistoryEntry;
import app.util.TimeUtils;

import jp.co.minovan.sp.homesecurityApp.R;

public class MemoItemBinder extends BaseItemBinder {
    @Override
    public int getLayoutId() {
        return R.layout.timeline2;
    }

    @Override
    public void bind(ViewDataBinding binding, HistoryEntry item) {
        if (!(binding instanceof TimelineBinding2)) return;

        TimelineBinding2 timelineBinding = (TimelineBinding2) binding;
        timelineBinding.messageItem.timeText.setText(TimeUtils.formatHourMinute(item.getSendDateTime()));
        timelineBinding.messageItem.titleText.setText(item.getSenderName());
        // Carriage returns become newlines, so a result containing "\r\n" shows "\n\n", which is a
        // blank line between the two parts.
        timelineBinding.nameItem.messageText.setText(item.getChangeModeResultMessage().replace("\r", "\n"));
    }
}
