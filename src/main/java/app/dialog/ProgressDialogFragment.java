/*
 * Progress dialog that tracks the current queued message held by HSApplication. onCreate reads the
 * title and message arguments, then either dismisses at once if the current message is already
 * finished or keeps the message's text in statusText. onResume starts a timer that checks the
 * message every 100 ms, pushes its text into the dialog and posts listener code 6002 once the
 * message is finished; onPause stops that timer. The timer thread writes statusText and the main
 * thread reads it, which is why the field is volatile.
 */
package app.dialog;

import app.model.QueuedMessage;
import app.util.Logger;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.util.Timer;
import java.util.TimerTask;

import jp.co.minovan.sp.homesecurityApp.HSApplication;
import jp.co.minovan.sp.homesecurityApp.R;

public class ProgressDialogFragment extends DialogFragment {
   private static final String TAG = "g";
   private String message;
   /**
    * Non-null only between onResume and onPause, so at most one timer runs while the dialog is
    * resumed.
    */
   private Timer pollTimer;
   private volatile String statusText;
   private String title;

   /**
    * Static setter that the timer and handler code use to write statusText.
    */
   static void setStatusText(ProgressDialogFragment fragment, String statusText) {
      fragment.statusText = statusText;
   }

   /**
    * Shows the latest statusText in the dialog, on the main thread. An empty text (a queued
    * message without progress text) leaves the shown text as it is.
    */
   private void showStatusText() {
      // Reads the volatile field once, so the posted runnable shows a single value even if the
      // timer writes again in the meantime.
      final String text = this.statusText;
      if (TextUtils.isEmpty(text)) {
         return;
      }
      (new Handler(Looper.getMainLooper())).post(new Runnable() {
         @Override
         public void run() {
            Dialog dialog = ProgressDialogFragment.this.getDialog();
            // getDialog returns null once the dialog is gone, and the update is skipped in that
            // case.
            if (dialog != null) {
               ((TextView)dialog.findViewById(R.id.dialog_title_text)).setText(text);
            }
         }
      });
   }

   public static ProgressDialogFragment newInstance(String title, String message, boolean cancelable) {
      ProgressDialogFragment fragment = new ProgressDialogFragment();
      Bundle args = new Bundle();
      args.putString("ARG_TITLE", title);
      args.putString("ARG_MESSAGE", message);
      fragment.setArguments(args);
      // The cancelable flag is set directly on the fragment, not passed through the arguments.
      fragment.setCancelable(cancelable);
      return fragment;
   }

   @Override
   public void onDetach() {
      super.onDetach();
      Logger.info(TAG, "onDetach");
   }

   @Override
   public void onPause() {
      super.onPause();
      Logger.info(TAG, "onPause");
      // Cancelling stops any further ticks; a cancelled Timer cannot be scheduled again, so
      // onResume creates a new one.
      Timer timer = this.pollTimer;
      if (timer != null) {
         timer.cancel();
         this.pollTimer = null;
      }

   }

   @Override
   public void onResume() {
      super.onResume();
      Logger.info(TAG, "onResume");
      this.pollTimer = new Timer();
      // Poll the current message; once it is finished, report it on the main thread.
      this.pollTimer.scheduleAtFixedRate(new TimerTask() {
         @Override
         public void run() {
            // Runs on the Timer's own background thread, not on the main thread.
            QueuedMessage queuedMessage = HSApplication.getCurrentMessage();
            if (HSApplication.isFinished(queuedMessage)) {
               (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
                  @Override
                  public void run() {
                     QueuedMessage current = HSApplication.getCurrentMessage();
                     if (HSApplication.isFinished(current)) {
                        HSApplication.notifyListeners(6002, null);
                     } else {
                        ProgressDialogFragment.setStatusText(ProgressDialogFragment.this, current.getText());
                        ProgressDialogFragment.this.showStatusText();
                     }

                  }
               }, 0L);
            } else {
               ProgressDialogFragment.setStatusText(ProgressDialogFragment.this, queuedMessage.getText());
               ProgressDialogFragment.this.showStatusText();
            }

         }
      }, 0L, 100L);
      // Falls back to the progress_communicating string when no message text is set, then shows
      // the text at once instead of waiting for the first posted update.
      if (TextUtils.isEmpty(this.statusText)) {
         this.statusText = this.getActivity().getString(R.string.progress_communicating);
      }

      ((TextView)this.getDialog().findViewById(R.id.dialog_title_text)).setText(this.statusText);
   }

   @Override
   public Dialog onCreateDialog(Bundle bundle) {
      Logger.info(TAG, "onCreateDialog");
      // Builds a plain Dialog from the dialog_progress layout rather than using the superclass's
      // dialog.
      Dialog dialog = new Dialog(this.getActivity());
      dialog.requestWindowFeature(1);
      dialog.setContentView(R.layout.dialog_progress);
      // title goes into the dialog_message_text view and message into dialog_title_text; a
      // non-empty statusText then replaces the message in that same view.
      if (this.title != null) {
         ((TextView)dialog.findViewById(R.id.dialog_message_text)).setText(this.title);
      }

      if (this.message != null) {
         ((TextView)dialog.findViewById(R.id.dialog_title_text)).setText(this.message);
      }

      if (!TextUtils.isEmpty(this.statusText)) {
         ((TextView)dialog.findViewById(R.id.dialog_title_text)).setText(this.statusText);
      }

      dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
      return dialog;
   }

   @Override
   public void onConfigurationChanged(Configuration configuration) {
      super.onConfigurationChanged(configuration);
      Logger.info(TAG, "onConfigurationChanged");
      Dialog dialog = this.getDialog();
      WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
      // Width is 80 percent of the screen width, so 1080 pixels gives 864; it is computed again
      // here because the screen width changes on rotation.
      double width = (double)this.getResources().getDisplayMetrics().widthPixels * 0.8D;
      Double.isNaN(width);
      attributes.width = (int)width;
      dialog.getWindow().setAttributes(attributes);
   }

   @Override
   public void onActivityCreated(Bundle bundle) {
      super.onActivityCreated(bundle);
      Logger.info(TAG, "onActivityCreated");
      Dialog dialog = this.getDialog();
      WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
      double width = (double)this.getResources().getDisplayMetrics().widthPixels * 0.8D;
      Double.isNaN(width);
      attributes.width = (int)width;
      dialog.getWindow().setAttributes(attributes);
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      Logger.info(TAG, "onAttach");
   }

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      Logger.info(TAG, "onCreate");
      if (this.getArguments() != null) {
         this.title = this.getArguments().getString("ARG_TITLE");
         this.message = this.getArguments().getString("ARG_MESSAGE");
      }

      QueuedMessage queuedMessage = HSApplication.getCurrentMessage();
      // Calling dismiss from onCreate closes the fragment before its dialog ever shows when the
      // work is already finished.
      if (HSApplication.isFinished(queuedMessage)) {
         this.dismiss();
      } else {
         this.statusText = queuedMessage.getText();
      }
   }
}
