/*
 * Fills the timeline_items row from a history entry: the send time as hour and minute, the sender
 * name, and the push message text.
 */
package app.adapter;

import app.databinding.TimelineItemsBinding;

import androidx.databinding.ViewDataBinding;

import app.model.HistoryEntry;
import app.util.TimeUtils;

import androidx.core.widget.TextViewCompat;

import jp.co.minovan.sp.homesecurityApp.R;

public class CommentItemBinder extends BaseItemBinder {
    @Override
    public int getLayoutId() {
        return R.layout.timeline_items;
    }

    @Override
    public void bind(ViewDataBinding binding, HistoryEntry item) {
        // Any other binding class returns at once and leaves the row untouched, so pairing this
        // binder with the wrong layout does nothing.
        if (!(binding instanceof TimelineItemsBinding)) return;

        TimelineItemsBinding timelineBinding = (TimelineItemsBinding) binding;

        timelineBinding.messageItem.timeText.setText(TimeUtils.formatHourMinute(item.getSendDateTime()));
        timelineBinding.messageItem.titleText.setText(item.getSenderName());
        timelineBinding.nameItem.messageText.setText(item.getPushMessage());
        // Auto-size type 1 is uniform scaling, so a long push message shrinks to fit the message
        // view.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(timelineBinding.nameItem.messageText, 1);
    }
}
