/*
 * Fills the timeline_container row for reservation entries with the send time, the sender name and
 * a label chosen by the entry's system state.
 */
package app.adapter;

import app.databinding.ContentContainerBinding;

import android.content.Context;

import androidx.databinding.ViewDataBinding;

import app.model.HistoryEntry;
import app.util.TimeUtils;

import jp.co.minovan.sp.homesecurityApp.R;

public class ReservationItemBinder extends BaseItemBinder {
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
        String reservationLabel = reservationLabel(context, item);
        timelineBinding.headerItem.messageText.setText(reservationLabel);
    }

    /**
     * State 0 puts the home-security title into the mode template, and states 1 to 3 use their
     * fixed labels. Any other state gives an empty string rather than null, so the header is
     * simply blank.
     */
    private String reservationLabel(Context context, HistoryEntry item) {
        int systemState = item.getSystemState();
        switch (systemState) {
            case 0:
                return context.getString(R.string.reservation_label_mode, context.getString(R.string.title_home_security));
            case 1:
                return context.getString(R.string.reservation_label_1);
            case 2:
                return context.getString(R.string.reservation_label_2);
            case 3:
                return context.getString(R.string.reservation_label_3);
        }
        return "";
    }
}
