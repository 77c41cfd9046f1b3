/*
 * Notice dialog with positive and negative buttons and an opt-out checkbox. onCreateDialog fixes
 * the request id, and onViewCreated binds the inflated layout, sets the window width and runs
 * initView, which counts the showings in PreferenceStore. Either button first saves the checkbox
 * choice, then reports to the host's ResultCallback and closes the dialog.
 */
package app.dialog;

import app.core.ResultCallback;
import app.databinding.DialogButtonsBinding;
import app.model.PreferenceStore;
import app.util.Logger;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import jp.co.minovan.sp.homesecurityApp.R;

/**
 * Sends 1 for the positive button (agree, which the activity takes as yes) and 2 for the
 * negative one, always under request id 30000.
 */
public class PromptDialogFragment extends DialogFragment implements View.OnClickListener {
   private static final String TAG = "e";
   protected ResultCallback listener;
   private DialogButtonsBinding binding = null;
   private int requestId = 0;
   /**
    * Number of counted showings after which the checkbox appears.
    */
   private int maxDisplayCount = 3;

   private void initView() {
      Logger.info(TAG, "initView  displayCount = " + PreferenceStore.getMailRegistrationInfoDialogDisplayCnt());
      this.setClickListeners();
      int displayCount = PreferenceStore.getMailRegistrationInfoDialogDisplayCnt();
      // A stored count of 0, 1 or 2 is raised by one and the checkbox keeps its layout visibility;
      // from 3 on the count stays the same and the checkbox is shown. The fourth showing is
      // therefore the first one with the checkbox.
      if (displayCount < this.maxDisplayCount) {
         PreferenceStore.setMailRegistrationInfoDialogDisplayCnt(displayCount + 1);
      } else {
         this.binding.optionCheckBox.setVisibility(View.VISIBLE);
      }

   }

   public static PromptDialogFragment newInstance() {
      return new PromptDialogFragment();
   }

   private void onAgreeClick() {
      this.listener.onDialogResult(this.requestId, 1);
      this.dismiss();
   }

   private void onDeclineClick() {
      this.listener.onDialogResult(this.requestId, 2);
      this.dismiss();
   }

   private void setClickListeners() {
      this.binding.negativeButton.setOnClickListener(this);
      this.binding.positiveButton.setOnClickListener(this);
   }

   private void saveDisplayPreference() {
      // Stores the opposite of the checkbox state: checked saves false and unchecked saves true.
      // It is written on every button press, even while the checkbox is hidden.
      PreferenceStore.setMailRegistrationInfoDialog(this.binding.optionCheckBox.isChecked() ^ true);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
      Logger.info(TAG, "onCreateView");
      return inflater.inflate(R.layout.dialog_message_mail_registoration_info, container, false);
   }

   @Override
   public void onViewCreated(View view, Bundle bundle) {
      super.onViewCreated(view, bundle);
      Logger.info(TAG, "onViewCreated");
      // Bound here, before initView, because initView and the click handlers both read the
      // binding.
      this.binding = DialogButtonsBinding.inflate(this.getView());
      Dialog dialog = this.getDialog();
      WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
      double width = (double)this.getResources().getDisplayMetrics().widthPixels * 0.8D;
      Double.isNaN(width);
      attributes.width = (int)width;
      dialog.getWindow().setAttributes(attributes);
      this.initView();
   }

   @Override
   public Dialog onCreateDialog(Bundle bundle) {
      Logger.info(TAG, "onCreateDialog");
      Dialog dialog = super.onCreateDialog(bundle);
      dialog.requestWindowFeature(1);
      dialog.setCanceledOnTouchOutside(false);
      this.setCancelable(false);
      // The id is fixed here because newInstance passes no arguments.
      this.requestId = 30000;
      dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
      return dialog;
   }

   @Override
   public void onClick(View view) {
      int id = view.getId();
      // Both buttons save the checkbox state before reporting; clicks on views with any other id
      // are ignored.
      if (id != R.id.positive_button) {
         if (id != R.id.negative_button) {
            return;
         }

         this.saveDisplayPreference();
         this.onDeclineClick();
      } else {
         this.saveDisplayPreference();
         this.onAgreeClick();
      }

   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      // The activity must implement ResultCallback, otherwise attaching throws
      // ClassCastException.
      if (!(this.getActivity() instanceof ResultCallback)) {
         throw new ClassCastException(this.getActivity().getLocalClassName() + " must implements " + ResultCallback.class.getSimpleName());
      } else {
         this.listener = (ResultCallback)this.getActivity();
      }
   }
}
