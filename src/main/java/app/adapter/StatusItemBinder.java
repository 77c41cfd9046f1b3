/*
 * Fills the timeline_container row for delivery-box entries with the send time, the sender name
 * and a status text.
 */
package app.adapter;

import app.databinding.ContentContainerBinding;

import android.content.Context;

import androidx.databinding.ViewDataBinding;

import app.model.HistoryEntry;
import app.util.TimeUtils;

import jp.co.minovan.sp.homesecurityApp.R;

public class StatusItemBinder extends BaseItemBinder {
    @Override
    public int getLayoutId() {
        return R.layout.timeline_container;
    }

    @Override
    public void bind(ViewDataBinding binding, HistoryEntry item) {
        if (!(binding instanceof ContentContainerBinding)) return;

        ContentContainerBinding timelineBinding = (ContentContainerBinding) binding;
        Context context = binding.getRoot().getContext();

        timelineBinding.bodyItem.timeText.setText(TimeUtils.formatHourMinute(item.getSendDateTime()));
        timelineBinding.bodyItem.titleText.setText(item.getSenderName());
        String statusText = statusText(context, item);
        timelineBinding.headerItem.messageText.setText(statusText);
    }

    /**
     * Delivery-box state 1 gives the change text and state 2 the delivery text. Any other state
     * returns null, and that null goes straight to the header's setText.
     */
    private String statusText(Context context, HistoryEntry item) {
        switch (item.getDeliverboxState()) {
            case 1:
                return context.getString(R.string.history_scmnews_change);
            case 2:
                return context.getString(R.string.history_scmnews_delivery);
        }
        return null;
    }
}
