/*
 * Date picker dialog that opens on today's date. newInstance stores an id and whether the pick is
 * for the start date, and onCreateDialog reads both back and builds a DatePickerDialog with this
 * fragment as its listener. onDateSet hands the chosen date and that flag to the activity's
 * EventListener.
 */
package app.dialog;

import app.util.Logger;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.DatePicker;

import java.util.Calendar;

public class DatePickerFragment extends BaseDialogFragment implements DatePickerDialog.OnDateSetListener {
   private static final String TAG = "a";
   /**
    * Passed through unchanged to onDateSelected, so the receiver can tell which end of a range was
    * picked.
    */
   private boolean startDate = true;
   private int requestId = 0;

   public static DatePickerFragment newInstance(int id, boolean startDate) {
      DatePickerFragment fragment = new DatePickerFragment();
      Bundle args = new Bundle();
      args.putInt("id", id);
      args.putBoolean("start_date", startDate);
      fragment.setArguments(args);
      return fragment;
   }

   @Override
   public Dialog onCreateDialog(Bundle bundle) {
      Logger.info(TAG, "onCreateDialog");
      this.requestId = this.getArguments().getInt("id");
      this.startDate = this.getArguments().getBoolean("start_date");
      Calendar calendar = Calendar.getInstance();
      // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH; MONTH is zero-based, which is
      // the form the dialog takes.
      return new DatePickerDialog(this.getActivity(), this, calendar.get(1), calendar.get(2), calendar.get(5));
   }

   @Override
   public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
      Logger.info(TAG, "onDateSet");
      // month arrives zero-based from the picker and is forwarded as is, without adding one.
      this.listener.onDateSelected(year, month, dayOfMonth, this.startDate);
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
   }
}
