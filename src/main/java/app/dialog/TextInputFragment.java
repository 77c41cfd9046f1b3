/*
 * Text entry dialog. newInstance stores a request code, onCreateDialog reads it back and makes the
 * dialog uncancellable, and onActivityCreated binds the view and runs initView. The text watcher
 * enables labelTwo based on the text length. The two buttons report either the typed text or a
 * cancel to the activity's EventListener under that request code.
 */
package app.dialog;

import app.databinding.InputFormBinding;
import app.util.Logger;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import jp.co.minovan.sp.homesecurityApp.R;

public class TextInputFragment extends BaseDialogFragment implements View.OnClickListener, TextWatcher {
   private static final String TAG = "d";
   private InputFormBinding binding = null;
   /**
    * 0 until onCreateDialog reads the id argument; every result is reported with this code.
    */
   private int requestCode = 0;

   private void initView() {
      this.setClickListeners();
      // Request code 1015 replaces the hint with the msg_pin_wrong string; any other code keeps
      // the layout's hint.
      if (this.requestCode == 1015) {
         this.binding.hintText.setText(this.getActivity().getString(R.string.msg_pin_wrong));
      }

      // Mode 4 is SOFT_INPUT_STATE_VISIBLE, which asks for the soft keyboard to show when the
      // dialog window gets focus.
      this.getDialog().getWindow().setSoftInputMode(4);
   }

   public static TextInputFragment newInstance(int id) {
      TextInputFragment fragment = new TextInputFragment();
      Bundle args = new Bundle();
      args.putInt("id", id);
      fragment.setArguments(args);
      return fragment;
   }

   private void onCancelClick() {
      this.listener.onInputCancelled(this.requestCode);
      this.dismiss();
   }

   private void onConfirmClick() {
      // Sends the text exactly as typed, with no trimming or length check here.
      String text = this.binding.inputField.getText().toString();
      this.listener.onInputCompleted(text, this.requestCode);
      this.dismiss();
   }

   private void setClickListeners() {
      this.binding.labelTwo.setOnClickListener(this);
      this.binding.labelOne.setOnClickListener(this);
      // The fragment acts as its own TextWatcher, so onTextChanged runs on every edit.
      this.binding.inputField.addTextChangedListener(this);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
      Logger.info(TAG, "onCreateView");
      return inflater.inflate(R.layout.layout_form, container, false);
   }

   @Override
   public Dialog onCreateDialog(Bundle bundle) {
      Logger.info(TAG, "onCreateDialog");
      Dialog dialog = super.onCreateDialog(bundle);
      this.requestCode = this.getArguments().getInt("id");
      dialog.requestWindowFeature(1);
      dialog.setCanceledOnTouchOutside(false);
      this.setCancelable(false);
      dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
      return dialog;
   }

   /**
    * Required by TextWatcher; no work is done before or after a change.
    */
   @Override
   public void afterTextChanged(Editable editable) {
   }

   @Override
   public void beforeTextChanged(CharSequence text, int start, int count, int after) {
   }

   @Override
   public void onClick(View view) {
      int id = view.getId();
      // The view id errorText cancels and helpText confirms; any other id is ignored.
      if (id != R.id.errorText) {
         if (id != R.id.helpText) {
            return;
         }

         this.onConfirmClick();
      } else {
         this.onCancelClick();
      }

   }

   @Override
   public void onTextChanged(CharSequence text, int start, int before, int count) {
      Logger.info(TAG, "start:" + start);
      Logger.info(TAG, "before:" + before);
      Logger.info(TAG, "count:" + count);
      // A callback that neither inserts nor removes characters leaves the button as it is; until
      // the first edit, its enabled state is whatever the layout sets.
      if (count != 0 || before != 0) {
         // Enable the confirm button depending on the length of the whole text.
         boolean enabled;
         // The rule looks at the total length, not the edit position. labelTwo is enabled once
         // the text holds at least three characters, whether typed key by key or pasted, and
         // disabled when it holds fewer.
         if (text.length() >= 3) {
            enabled = true;
         } else {
            enabled = false;
         }

         this.binding.labelTwo.setEnabled(enabled);
      }
   }

   @Override
   public void onActivityCreated(Bundle bundle) {
      Logger.info(TAG, "onActivityCreated");
      super.onActivityCreated(bundle);
      this.binding = InputFormBinding.inflate(this.getView());
      this.initView();
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
   }
}
