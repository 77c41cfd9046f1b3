/*
 * ArrayAdapter that shows each string in black, except that the default schedule text is drawn
 * light grey when the dim flag allows it.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import jp.co.minovan.sp.homesecurityApp.R;

public class StringAdapter extends ArrayAdapter<String> {
    private int layoutId;
    private List<String> items;
    private LayoutInflater inflater;
    private boolean dimPlaceholder;

    public StringAdapter(Context context, int textViewResourceId, List<String> objects, boolean dimPlaceholder) {
        super(context, textViewResourceId, objects);
        this.layoutId = textViewResourceId;
        this.items = objects;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Stores the negation of the argument: passing false dims the default schedule text, and
        // passing true keeps it black.
        this.dimPlaceholder = !dimPlaceholder;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        if (view == null) {
            view = this.inflater.inflate(this.layoutId, null);
        }

        String item = this.items.get(position);
        TextView label = (TextView) view.findViewById(R.id.list_name_layout_name_textView);
        // Reset to black on every bind, because a recycled view may still be grey from an earlier
        // default-text row.
        label.setTextColor(Color.BLACK);
        label.setText(item);

        // The comparison uses the text just set, so only an exact match with the default schedule
        // string is dimmed.
        if (label.getText().equals(getContext().getString(R.string.houseinfo_schedule_default)) &&
                this.dimPlaceholder) {
            label.setTextColor(Color.LTGRAY);
        }

        return view;
    }
}
