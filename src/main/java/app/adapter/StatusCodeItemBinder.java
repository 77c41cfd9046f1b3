/*
 * Fills a status row: bind writes the send time as hour and minute, the sender name as the title,
 * and a newline-joined list of the set block names as the message.
 */
package app.adapter;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;

import app.databinding.ContentContainerBinding;
import app.model.BlockInfo;
import app.model.HistoryEntry;
import app.util.TimeUtils;
import jp.co.minovan.sp.homesecurityApp.R;

/**
 * Row for status code 2 (system state 4, set by blocks): time, sender and the names of the blocks
 * that are set (state 2), one a line.
 */
public class StatusCodeItemBinder extends BaseItemBinder {
    @Override
    public int getLayoutId() {
        return R.layout.timeline_container;
    }

    @Override
    public void bind(ViewDataBinding binding, HistoryEntry item) {
        if (!(binding instanceof ContentContainerBinding)) return;

        ContentContainerBinding timelineBinding = (ContentContainerBinding) binding;
        timelineBinding.bodyItem.timeText.setText(TimeUtils.formatHourMinute(item.getSendDateTime()));
        timelineBinding.bodyItem.titleText.setText(item.getSenderName());
        StringBuilder setBlocks = new StringBuilder();
        // The list is raw, so each element is cast to BlockInfo; a null list leaves the message
        // empty.
        ArrayList blocks = item.getBlockStateList();
        if (blocks != null) {
            for (Object block : blocks) {
                if (((BlockInfo) block).getState() == 2) {
                    // A newline goes before every name except the first, so blocks A (state 2), B
                    // (state 1) and C (state 2) give A, a newline, then C.
                    setBlocks.append(setBlocks.length() > 0 ? "\n" : "").append(((BlockInfo) block).getDisplayName());
                }
            }
        }
        timelineBinding.headerItem.messageText.setText(setBlocks.toString());
    }
}
