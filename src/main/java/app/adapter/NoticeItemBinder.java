/*
 * Fills the timeline_container row for alert entries with the send time, the sender and a notice
 * text. noticeText checks the home-waiting state first and then the system state. For each, it
 * picks the one-line or two-line string by whether the entry's operator text is empty.
 */
package app.adapter;

import app.databinding.ContentContainerBinding;

import android.content.Context;

import androidx.databinding.ViewDataBinding;

import app.model.HistoryEntry;
import app.util.TimeUtils;

import jp.co.minovan.sp.homesecurityApp.R;

public class NoticeItemBinder extends BaseItemBinder {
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
        String noticeText = noticeText(context, item);
        timelineBinding.headerItem.messageText.setText(noticeText);
    }

    private String noticeText(Context context, HistoryEntry item) {
        // An empty or null operator string selects the _2line resources; a non-empty one selects
        // the plain ones.
        boolean isOneLine = isTextEmpty(item);
        // Home-waiting text is used only when the waiting detail is 2 and the system detail is not
        // 2, and only for waiting states 1 and 2. Otherwise control falls through: waiting detail
        // 2 with system detail 2, for example, ends in the system-state switch.
        if (isFlagged(item) && !hasAlert(item)) {
            switch (item.getWaitingHomeState()) {
                case 1:
                    return context.getString(isOneLine
                            ? R.string.history_alert_home_wait_cancel_2line
                            : R.string.history_alert_home_wait_cancel);
                case 2:
                    return context.getString(isOneLine
                            ? R.string.history_alert_home_wait_2line
                            : R.string.history_alert_home_wait);
            }
        }
        // System states 1, 2 and 3 map to the register, cancel and change texts; any other value
        // returns null.
        switch (item.getSystemState()) {
            case 1:
                return context.getString(isOneLine
                        ? R.string.history_alert_regist_2line
                        : R.string.history_alert_regist);
            case 2:
                return context.getString(isOneLine
                        ? R.string.history_alert_cancel_2line
                        : R.string.history_alert_cancel);
            case 3:
                return context.getString(isOneLine
                        ? R.string.history_scmnews_change2_2line
                        : R.string.history_scmnews_change2);
        }
        return null;
    }

    private boolean hasAlert(HistoryEntry item) {
        return item.getSystemStateDetail() == 2;
    }

    private boolean isFlagged(HistoryEntry item) {
        return item.getWaitingHomeStateDetail() == 2;
    }
}
