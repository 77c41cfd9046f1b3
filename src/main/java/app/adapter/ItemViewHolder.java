/*
 * Row holder for ItemListAdapter. It looks up the row's views once and wires two controls to the
 * shared ItemListener: touching the drag icon starts a drag through the listener's
 * ItemTouchHelper, and clicking the radio button passes that button to onPropertySelected.
 */
package app.adapter;

import app.listener.ItemListener;
import app.util.Logger;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import jp.co.minovan.sp.homesecurityApp.R;

public class ItemViewHolder extends RecyclerView.ViewHolder {

    public RelativeLayout container;
    public TextView title;
    public ImageView thumbnail;
    public TextView subtitle;
    private final String tag = ItemViewHolder.class.getSimpleName();

    public ItemViewHolder(View v, final ItemListener listener) {
        super(v);

        // The views are found once here and reused every time the adapter rebinds this holder.
        container = (RelativeLayout) v.findViewById(R.id.row_itemcamera_relativelayout);
        title = (TextView) v.findViewById(R.id.property_name);
        thumbnail = (ImageView) v.findViewById(R.id.dragicon);
        subtitle = (TextView) v.findViewById(R.id.live_tag);
        v.findViewById(R.id.dragicon).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Logger.info(ItemViewHolder.this.tag, "onTouch");
                // The drag starts on the first touch-down instead of a long press. Returning false
                // lets the icon still receive its normal touch handling.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    listener.getItemTouchHelper().startDrag(ItemViewHolder.this);
                }
                return false;
            }
        });

        // Declared final so the click listener can hand this same button to the listener.
        final RadioButton button = (RadioButton) v.findViewById(R.id.radio_button);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                listener.onPropertySelected(button);
            }
        });

    }
}
