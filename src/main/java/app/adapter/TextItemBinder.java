/*
 * Fills the timeline row with the entry's send time as hour and minute, the sender name and the
 * push message.
 */
package app.adapter;

import app.databinding.TimelineBinding;

import android.content.Context;

import androidx.databinding.ViewDataBinding;

import app.model.HistoryEntry;
import app.util.TimeUtils;

import jp.co.minovan.sp.homesecurityApp.R;

public class TextItemBinder extends BaseItemBinder {
    @Override
    public int getLayoutId() {
        return R.layout.timeline;
    }

    @Override
    public void bind(ViewDataBinding binding, HistoryEntry item) {
        // Returns without changes for any other binding class, so a mismatched layout leaves the
        // row as it was.
        if (!(binding instanceof TimelineBinding)) return;

        TimelineBinding timelineBinding = (TimelineBinding) binding;
        Context context = binding.getRoot().getContext();

        timelineBinding.timelineMessage.timeText.setText(TimeUtils.formatHourMinute(item.getSendDateTime()));
        timelineBinding.timelineMessage.titleText.setText(item.getSenderName());
        timelineBinding.timelineName.messageText.setText(item.getPushMessage());
    }
}
