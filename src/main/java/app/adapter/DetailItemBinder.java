/*
 * Fills the timeline_container_2 row for mode-change history entries. bind starts with the "mode
 * no change" label and an empty name. For every history type except 11, it replaces both:
 * detailText builds the name from the nickname and operating location, and statusLabel picks the
 * header from the operation type, operating location and home-waiting operation. The entry's send
 * time is always shown as hour and minute.
 */
package app.adapter;

import app.databinding.ContainerBinding2;

import android.content.Context;

import androidx.databinding.ViewDataBinding;

import app.model.HistoryEntry;
import app.util.TimeUtils;

import jp.co.minovan.sp.homesecurityApp.R;

public class DetailItemBinder extends BaseItemBinder {
    @Override
    public int getLayoutId() {
        return R.layout.timeline_container_2;
    }

    @Override
    public void bind(ViewDataBinding binding, HistoryEntry item) {
        if (!(binding instanceof ContainerBinding2)) return;

        ContainerBinding2 timelineBinding = (ContainerBinding2) binding;
        Context context = binding.getRoot().getContext();
        String message = context.getString(R.string.history_security_notice_modenochange_label);
        String name = "";

        // History type 11 keeps the default label and an empty title; every other type builds both
        // strings.
        if (item.getHistoryType() != 11) {
            name = detailText(context, item);
            message = statusLabel(context, item);
        }

        String time = TimeUtils.formatHourMinute(item.getSendDateTime());
        timelineBinding.bodyItem.timeText.setText(time);
        timelineBinding.bodyItem.titleText.setText(name);
        timelineBinding.headerItem.messageText.setText(message);
    }

    /**
     * Picks the header text. Operation type 1 chooses by operating location (1, 2 or 3), type 2
     * gives the remote-change label, and type 3 chooses by waiting-home operation (1 or 2). Any
     * other combination returns null, and that null goes straight to setText.
     */
    private String statusLabel(Context context, HistoryEntry item) {
        switch (item.getOpeType()) {
            case 1:
                switch (item.getOperatingLocation()) {
                    case 1:
                        return context.getString(R.string.history_operation_host_uitxt);
                    case 2:
                        return context.getString(R.string.history_operation_terminal_uitxt);
                    case 3:
                        return context.getString(R.string.history_operation_other_site_uitxt);
                }
                return null;
            case 2:
                return context.getString(R.string.history_remote_change_uitxt);
            case 3:
                switch (item.getWaitingHomeOpe()) {
                    case 1:
                        return context.getString(R.string.remote_edit_title);
                    case 2:
                        return context.getString(R.string.history_security_notice_goout_label);
                }
                return null;
        }
        return null;
    }

    /**
     * Returns the nickname followed by the "from <location>" template. Location 2 fills the
     * template with the terminal label, and every other value, 1 and 3 included, uses the
     * other-site label. For example, location 1 gives the nickname plus the other-site wording.
     */
    private String detailText(Context context, HistoryEntry item) {
        String owner = item.getUserNickname();

        int rsid = R.string.history_location_other_site;
        switch (item.getOperatingLocation()) {
            case 2:
                rsid = R.string.history_location_terminal;
        }
        String text = context.getString(R.string.history_security_notice_modeincompatible_from, context.getString(rsid));

        return owner + text;
    }
}
