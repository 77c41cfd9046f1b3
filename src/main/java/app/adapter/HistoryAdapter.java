/*
 * Feeds a ListView with EventLog rows, each shown as a date, a title and a summary in the
 * three_text2 layout. setItems must be called before the list asks for a count, because getCount
 * reads the list directly. The adapter keeps the caller's list rather than a copy, so later
 * changes to that list show on the next redraw. getView inflates a row only when no recycled view
 * is offered, and it caches the row's three TextViews in a ViewHolder tag so recycled rows skip
 * the lookups.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import app.databinding.ThreeTextBinding2;
import app.model.EventLog;

import java.text.SimpleDateFormat;
import java.util.List;

import jp.co.minovan.sp.homesecurityApp.R;

public class HistoryAdapter extends BaseAdapter {

    /**
     * One formatter is shared by every row; the pattern gives year/month/day followed by 24-hour
     * hours:minutes.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");

    private LayoutInflater inflater;

    private List<EventLog> items;

    private ThreeTextBinding2 binding;

    private static class ViewHolder {
        private TextView dateView;
        private TextView titleView;
        private TextView bodyView;

        private ViewHolder(TextView dateView, TextView titleView, TextView bodyView) {
            this.dateView = dateView;
            this.titleView = titleView;
            this.bodyView = bodyView;
        }
    }

    public HistoryAdapter(Context activity) {
        inflater = LayoutInflater.from(activity);
        binding = ThreeTextBinding2.inflate(inflater.inflate(R.layout.three_text2, null));
    }

    public void setItems(List<EventLog> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids come from each log's sequence value rather than from its position, so they stay
        // stable when rows move.
        return items.get(i).getSequence();
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        if (convertView == null) {
            binding = (ThreeTextBinding2) DataBindingUtil.inflate(inflater, R.layout.three_text2, viewGroup, false);
            convertView = binding.getRoot();
            // The holder sends the date to secondText, the title to thirdText and the summary to
            // firstText, so the on-screen placement follows the layout rather than the binding
            // field names.
            convertView.setTag(new ViewHolder(binding.secondText, binding.thirdText, binding.firstText));
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();

        EventLog history = items.get(i);
        holder.dateView.setText(dateFormat.format(history.getDate()));
        holder.titleView.setText(history.getTitle());
        holder.bodyView.setText(history.getSummary());

        return convertView;
    }
}
