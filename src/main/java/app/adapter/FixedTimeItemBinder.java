/*
 * Fills a timeline heading row: bind reads the entry's numeric time as a date, writes that date
 * with its weekday into the time text, and blanks the row's other two texts.
 */
package app.adapter;

import androidx.databinding.ViewDataBinding;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import app.databinding.TimelineItemBinding;
import app.model.ListEntry;
import app.util.TimeUtils;
import jp.co.minovan.sp.homesecurityApp.R;

/**
 * Heading row of the timeline (a FixedTimeProvider): the day of the entries below it, as
 * yyyy/MM/dd(E), read from the entry's yyyyMMddHHmmssSSS time.
 */
public class FixedTimeItemBinder implements ItemBinder {
    @Override
    public int getLayoutId() {
        return R.layout.timeline_item;
    }

    public void bind(ViewDataBinding binding, ListEntry item) {
        if (!(binding instanceof TimelineItemBinding)) return;

        TimelineItemBinding timelineBinding = (TimelineItemBinding) binding;
        // Each bind builds its own formatter for the 17-digit time pattern. When parseCalendar
        // returns null, the time text below is set empty instead of failing.
        Calendar day = TimeUtils.parseCalendar(String.valueOf(item.getTime()), new SimpleDateFormat("yyyyMMddHHmmssSSS"));
        timelineBinding.messageItem.timeText.setText(day == null ? "" : TimeUtils.formatDateWithWeekday(day));
        timelineBinding.messageItem.titleText.setText("");
        timelineBinding.nameItem.messageText.setText("");
    }
}
