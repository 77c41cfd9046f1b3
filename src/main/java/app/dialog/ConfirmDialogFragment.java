/*
 * Confirmation dialog built from arguments: newInstance packs the id, title, message and two
 * button labels into a Bundle, and onCreateDialog copies them into fields. onActivityCreated then
 * binds the inflated view, sets the window to 80 percent of the screen width and fills the view
 * through bindData. Each button click reports to the host's ResultCallback, which onAttach
 * requires, and closes the dialog. Touching outside and the back key cannot cancel it, so a button
 * is the only way out.
 */
package app.dialog;

import app.core.ResultCallback;
import app.databinding.SummaryBinding;
import app.util.Logger;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;
import jp.co.minovan.sp.homesecurityApp.R;

/**
 * Shows a title, a message and up to two buttons. The result goes to the ResultCallback as 2
 * or 1 with the id from the arguments.
 */
public class ConfirmDialogFragment extends DialogFragment implements View.OnClickListener {
   private static final String TAG = "f";
   private String positiveLabel = "";
   private String message = "";
   private String title = "";
   protected ResultCallback listener;
   private String negativeLabel = "";
   /**
    * Null until onActivityCreated; bindData and setMessage both need it set.
    */
   private SummaryBinding binding = null;
   /**
    * Stays 0 until onCreateDialog reads the id argument, so getRequestId returns 0 before then.
    */
   private int requestId = 0;

   /**
    * The binding fields carry the texts: noteText gets the title, amountText the message,
    * subtitleText the positive label and titleText the negative label.
    */
   private void bindData() {
      this.binding.noteText.setText(this.title);
      this.binding.amountText.setText(this.message);
      this.binding.subtitleText.setText(this.positiveLabel);
      this.binding.titleText.setText(this.negativeLabel);
      this.setClickListeners();
      // TextUtils.isEmpty also treats a null label from a missing argument as empty, so the
      // negative button is hidden in that case too.
      if (TextUtils.isEmpty(this.negativeLabel)) {
         this.binding.titleText.setVisibility(View.GONE);
      } else {
         // With both buttons shown, the positive one is pinned to the parent's right edge (rule 11
         // is ALIGN_PARENT_RIGHT, and -1 is RelativeLayout.TRUE).
         RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.binding.subtitleText.getLayoutParams();
         layoutParams.addRule(11, -1);
         this.binding.subtitleText.setLayoutParams(layoutParams);
      }

   }

   public static ConfirmDialogFragment newInstance(int id, String title, String message, String positiveLabel, String negativeLabel) {
      ConfirmDialogFragment fragment = new ConfirmDialogFragment();
      Bundle args = new Bundle();
      args.putInt("id", id);
      args.putString("title", title);
      args.putString("message", message);
      args.putString("positive_button_label", positiveLabel);
      args.putString("negative_button_label", negativeLabel);
      fragment.setArguments(args);
      return fragment;
   }

   private void onPositiveClick() {
      this.listener.onDialogResult(this.requestId, 2);
      this.dismiss();
   }

   private void onNegativeClick() {
      this.listener.onDialogResult(this.requestId, 1);
      this.dismiss();
   }

   private void setClickListeners() {
      this.binding.subtitleText.setOnClickListener(this);
      this.binding.titleText.setOnClickListener(this);
   }

   public int getRequestId() {
      return this.requestId;
   }

   /**
    * Changes only the shown text; the message field and the arguments keep the old text. Calling
    * this before onActivityCreated throws, because binding is still null.
    */
   public void setMessage(String message) {
      this.binding.amountText.setText(message);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
      Logger.info(TAG, "onCreateView");
      return inflater.inflate(R.layout.summary, container, false);
   }

   @Override
   public Dialog onCreateDialog(Bundle bundle) {
      Logger.info(TAG, "onCreateDialog");
      Dialog dialog = super.onCreateDialog(bundle);
      // Feature 1 is Window.FEATURE_NO_TITLE, and it must be requested before the window gets any
      // content.
      dialog.requestWindowFeature(1);
      dialog.setCanceledOnTouchOutside(false);
      this.setCancelable(false);
      // The arguments are read here, before onActivityCreated calls bindData, so the fields
      // already hold the texts when they are bound.
      this.requestId = this.getArguments().getInt("id");
      this.title = this.getArguments().getString("title");
      this.message = this.getArguments().getString("message");
      this.positiveLabel = this.getArguments().getString("positive_button_label");
      this.negativeLabel = this.getArguments().getString("negative_button_label");
      dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
      return dialog;
   }

   @Override
   public void onClick(View view) {
      int id = view.getId();
      // The positive result is tied to the view id errorText and the negative one to helpText;
      // clicks on any other view do nothing.
      if (id != R.id.errorText) {
         if (id != R.id.helpText) {
            return;
         }

         this.onNegativeClick();
      } else {
         this.onPositiveClick();
      }

   }

   @Override
   public void onConfigurationChanged(Configuration configuration) {
      super.onConfigurationChanged(configuration);
      Logger.info(TAG, "onConfigurationChanged");
      Dialog dialog = this.getDialog();
      WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
      // Resets the width after a configuration change such as rotation: at 1080 pixels wide the
      // dialog gets 864, and the int cast drops any fraction.
      double width = (double)this.getResources().getDisplayMetrics().widthPixels * 0.8D;
      Double.isNaN(width);
      attributes.width = (int)width;
      dialog.getWindow().setAttributes(attributes);
   }

   @Override
   public void onActivityCreated(Bundle bundle) {
      Logger.info(TAG, "onActivityCreated");
      super.onActivityCreated(bundle);
      // The binding wraps the view returned by onCreateView, so the views can be reached only from
      // this point on.
      this.binding = SummaryBinding.inflate(this.getView());
      Dialog dialog = this.getDialog();
      WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
      double width = (double)this.getResources().getDisplayMetrics().widthPixels * 0.8D;
      Double.isNaN(width);
      attributes.width = (int)width;
      dialog.getWindow().setAttributes(attributes);
      this.bindData();
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      // Attaching to a host without ResultCallback fails with ClassCastException, so the button
      // handlers never run with a null listener.
      if (!(this.getActivity() instanceof ResultCallback)) {
         throw new ClassCastException(this.getActivity().getLocalClassName() + " must implements " + ResultCallback.class.getSimpleName());
      } else {
         this.listener = (ResultCallback)this.getActivity();
      }
   }
}
