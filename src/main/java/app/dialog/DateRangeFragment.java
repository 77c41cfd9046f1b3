/*
 * Dialog for choosing between a date range and a second radio option. It binds its view in
 * onActivityCreated, starts with radioOff checked, and gives both date fields today's date as
 * their hint. It asks the activity for a start or end date through onDateFieldClicked, and
 * setSelectedDate fills the matching field and keeps a sortable timestamp for it. reloadDates
 * finishes the dialog: with radioOn checked it reports an empty string, and otherwise it validates
 * the two dates and either shows an error in footerText or reports both timestamps joined.
 */
package app.dialog;

import app.databinding.RadioSettingsBinding;
import app.util.ErrorDialogs;
import app.util.Logger;
import app.util.TimeUtils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Calendar;
import jp.co.minovan.sp.homesecurityApp.R;

public class DateRangeFragment extends BaseDialogFragment implements View.OnClickListener {
   private static final String TAG = "b";
   /**
    * Both timestamps hold the year digits, then a two-digit month and day, then nine time digits.
    * Only setSelectedDate sets them; they are empty until then.
    */
   private String endTime = "";
   private RadioSettingsBinding binding = null;
   private int requestId = 0;
   private String startTime = "";

   private void initView() {
      this.binding.radioOff.setChecked(true);
      this.binding.radioOn.setChecked(false);
      this.setClickListeners();
      this.setDefaultHints();
   }

   /**
    * True only when both date fields are empty; a single filled field makes it false.
    */
   private boolean isInputEmpty() {
      return TextUtils.isEmpty(this.binding.statusText.getText().toString()) && TextUtils.isEmpty(this.binding.valueText.getText().toString());
   }

   public static DateRangeFragment newInstance(int id) {
      DateRangeFragment fragment = new DateRangeFragment();
      Bundle args = new Bundle();
      args.putInt("id", id);
      fragment.setArguments(args);
      return fragment;
   }

   private void onCancelClick() {
      this.listener.onInputCancelled(this.requestId);
      this.dismiss();
   }

   private void onHelpClick() {
      this.showHelpMessage();
   }

   /**
    * Enables subtitleText and turns both date inputs off; radioOff is unchecked only if radioOn is
    * checked at that moment.
    */
   private void onRangeSelected() {
      this.binding.subtitleText.setEnabled(true);
      if (this.binding.radioOn.isChecked()) {
         this.binding.radioOff.setChecked(false);
      }

      this.setInputsEnabled(false);
   }

   private void onStartDateClick() {
      this.listener.onDateFieldClicked(true);
   }

   /**
    * Turns the date inputs on and enables subtitleText only when at least one date field has text;
    * radioOn is unchecked only if radioOff is checked.
    */
   private void onSpecificClick() {
      if (this.binding.radioOff.isChecked()) {
         this.binding.radioOn.setChecked(false);
      }

      this.setInputsEnabled(true);
      this.binding.subtitleText.setEnabled(this.isInputEmpty() ^ true);
   }

   private void onEndDateClick() {
      this.listener.onDateFieldClicked(false);
   }

   /**
    * Both fields use today's date in the TimeUtils format as their hint, so an empty field still
    * shows a sample value.
    */
   private void setDefaultHints() {
      String today = TimeUtils.formatDate(Calendar.getInstance());
      this.binding.statusText.setHint(today);
      this.binding.valueText.setHint(today);
   }

   private void setInputsEnabled(boolean enabled) {
      this.binding.statusText.setEnabled(enabled);
      this.binding.valueText.setEnabled(enabled);
   }

   private void setClickListeners() {
      this.binding.titleText.setOnClickListener(this);
      this.binding.subtitleText.setOnClickListener(this);
      this.binding.radioOff.setOnClickListener(this);
      this.binding.radioOn.setOnClickListener(this);
      this.binding.statusText.setOnClickListener(this);
      this.binding.valueText.setOnClickListener(this);
   }

   private void showHelpMessage() {
      ErrorDialogs.showWarningDialog(this.getActivity(), 1017, "", this.getActivity().getString(R.string.msg_date_range_delete_confirm));
   }

   /**
    * Returns 1001 for an empty start field, 1002 for an empty end field, 1003 when the start is
    * later than the end, and 1000 otherwise. It checks the shown text for emptiness but compares
    * the stored timestamps, so both dates must have come through setSelectedDate.
    */
   private int validateInput() {
      String start = this.binding.statusText.getText().toString();
      String end = this.binding.valueText.getText().toString();
      if (TextUtils.isEmpty(start)) {
         return 1001;
      } else if (TextUtils.isEmpty(end)) {
         return 1002;
      } else {
         // Fixed-width digits make numeric order match date order. The same day picked as start
         // and end compares ...000000000 against ...235959999 and passes, while a start one day
         // after the end gives the larger number and returns 1003. The 17-digit values fit in a
         // long.
         return Long.parseLong(this.startTime) > Long.parseLong(this.endTime) ? 1003 : 1000;
      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
      Logger.info(TAG, "onCreateView");
      return inflater.inflate(R.layout.row_option, container, false);
   }

   @Override
   public void onResume() {
      Logger.info(TAG, "onResume");
      super.onResume();
   }

   @Override
   public Dialog onCreateDialog(Bundle bundle) {
      Logger.info(TAG, "onCreateDialog");
      Dialog dialog = super.onCreateDialog(bundle);
      this.requestId = this.getArguments().getInt("id");
      dialog.requestWindowFeature(1);
      dialog.setCanceledOnTouchOutside(false);
      this.setCancelable(false);
      dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
      return dialog;
   }

   /**
    * When neither radio button is checked, nothing happens and the dialog stays open.
    */
   public void reloadDates() {
      if (this.binding.radioOn.isChecked()) {
         this.listener.onInputCompleted("", this.requestId);
         this.dismiss();
      } else {
         if (this.binding.radioOff.isChecked()) {
            // Each error keeps the dialog open and shows its message in footerText.
            switch(this.validateInput()) {
            case 1001:
               this.binding.footerText.setVisibility(View.VISIBLE);
               this.binding.footerText.setText(this.getString(R.string.msg_date_range_no_start));
               break;
            case 1002:
               this.binding.footerText.setVisibility(View.VISIBLE);
               this.binding.footerText.setText(this.getString(R.string.msg_date_range_no_end));
               break;
            case 1003:
               this.binding.footerText.setVisibility(View.VISIBLE);
               this.binding.footerText.setText(this.getString(R.string.msg_date_range_order));
               break;
            default:
               String start = this.startTime;
               String end = this.endTime;
               // The result is the start timestamp followed directly by the end one, 34 characters
               // with four-digit years, so each half has a fixed width.
               this.listener.onInputCompleted(start + end, this.requestId);
               this.dismiss();
            }
         }

      }
   }

   @Override
   public void onClick(View view) {
      // Routes each click by view id; an id without a handler is ignored.
      switch(view.getId()) {
      case R.id.footerText:
         this.onCancelClick();
         break;
      case R.id.headerText:
         this.onHelpClick();
         break;
      case R.id.radioOff:
         this.onStartDateClick();
         break;
      case R.id.statusText:
         this.onEndDateClick();
         break;
      case R.id.subtitleText:
         this.onRangeSelected();
         break;
      case R.id.radioOn:
         this.onSpecificClick();
         break;
      default:
         return;
      }

   }

   @Override
   public void onActivityCreated(Bundle bundle) {
      Logger.info(TAG, "onActivityCreated");
      super.onActivityCreated(bundle);
      // Every handler, reloadDates and setSelectedDate use this binding, so none of them may run
      // before this point.
      this.binding = RadioSettingsBinding.inflate(this.getView());
      this.initView();
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
   }

   /**
    * Builds the date two ways: display gets year/MM/dd for the field, and timestamp gets the same
    * digits without slashes. Because month is zero-based, month 2 and day 5 become "/03/05" on
    * screen and "0305" in the timestamp. Picking any date also enables subtitleText.
    */
   public void setSelectedDate(int year, int month, int day, boolean isStart) {
      this.binding.subtitleText.setEnabled(true);
      StringBuilder display = new StringBuilder();
      StringBuilder timestamp = new StringBuilder();
      display.append(year);
      timestamp.append(year);
      display.append("/");
      int displayMonth = month + 1;
      if (displayMonth < 10) {
         display.append(0);
         timestamp.append(0);
      }

      display.append(displayMonth);
      timestamp.append(displayMonth);
      display.append("/");
      if (day < 10) {
         display.append(0);
         timestamp.append(0);
      }

      display.append(day);
      timestamp.append(day);
      RadioSettingsBinding binding = this.binding;
      // The timestamp gets the start or the end of the day (HHmmssSSS) appended.
      if (isStart) {
         binding.statusText.setText(display.toString());
         this.startTime = timestamp.append("000000000").toString();
         return;
      }

      binding.valueText.setText(display.toString());
      this.endTime = timestamp.append("235959999").toString();
   }
}
