/*
 * Fills the timeline_item row for a deleted entry: the time and title are blanked and the message
 * shows the timeline-delete notice, whatever the entry holds.
 */
package app.adapter;

import app.databinding.TimelineItemBinding;

import androidx.databinding.ViewDataBinding;

import app.model.HistoryEntry;

import jp.co.minovan.sp.homesecurityApp.R;

public class EmptyItemBinder extends BaseItemBinder {
    @Override
    public int getLayoutId() {
        return R.layout.timeline_item;
    }

    @Override
    public void bind(ViewDataBinding binding, HistoryEntry item) {
        if (!(binding instanceof TimelineItemBinding)) return;

        TimelineItemBinding timelineBinding = (TimelineItemBinding) binding;

        timelineBinding.messageItem.timeText.setText("");
        timelineBinding.messageItem.titleText.setText("");
        // The resource-id overload of setText resolves the notice from string resources at each
        // bind.
        timelineBinding.nameItem.messageText.setText(R.string.notice_timeline_delete);
    }
}
