/*
 * Renders a list of plain strings in the hamburger_menu_item layout and treats one position, fixed
 * at construction, as the current choice. That row cannot be clicked, through isEnabled, and its
 * nameText is hidden while every other row shows it. Rows keep their ThreeTextBinding in the view
 * tag, so recycled views are rebound without a new inflate.
 */
package app.adapter;

import app.databinding.ThreeTextBinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.databinding.DataBindingUtil;

import java.util.ArrayList;
import jp.co.minovan.sp.homesecurityApp.R;

public class ListItemAdapter extends BaseAdapter {

    private static final String TAG = MultiViewTypeAdapter.class.getSimpleName();

    private LayoutInflater inflater = null;
    private ArrayList items = null;
    private int selectedPosition;

    @Override
    public boolean isEnabled(int position) {
        if (position == selectedPosition) {
            return false;
        }
        return true;
    }

    public ListItemAdapter(Context context, ArrayList items, int selectedPosition) {
        super();

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so an item's id changes when items are inserted or
        // removed before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        if (convertView == null) {
            ThreeTextBinding binding = (ThreeTextBinding) DataBindingUtil.inflate(inflater, R.layout.hamburger_menu_item, viewGroup, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        }

        ThreeTextBinding binding = (ThreeTextBinding) convertView.getTag();
        // Each item must be a CharSequence; the cast fails for any other element type.
        binding.dateText.setText((CharSequence)items.get(position));


        // INVISIBLE rather than GONE keeps the hidden view's space, so the selected row stays the
        // same height as the others.
        binding.nameText.setVisibility(position == selectedPosition ?
            View.INVISIBLE : View.VISIBLE);

        return convertView;
    }
}
