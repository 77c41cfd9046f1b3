/*
 * Rows get the shared ItemTouchHelper, report a selected RadioButton, and fetch a click listener
 * built for their own position.
 */
package app.listener;

import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.ItemTouchHelper;

/**
 * What the property list rows ask of their screen (PropertySwitchFragment implements it).
 */
public interface ItemListener {
    ItemTouchHelper getItemTouchHelper();
    void onPropertySelected(RadioButton radioButton);
    View.OnClickListener getItemClickListener(int position);
}
