/*
 * Shows and dismisses dialog fragments through a FragmentActivity's support fragment manager. Most
 * show methods pass a dialog code, title, message and button labels to showTaggedDialog, which
 * first closes every open ConfirmDialogFragment and the PromptDialogFragment, then shows a new
 * ConfirmDialogFragment whose tag is its class name followed by the code. dismissDialogById
 * rebuilds that same tag to find one coded dialog again. The date-picker, date-range, text-input,
 * prompt and progress fragments are tagged with their bare class name, and each has a matching
 * dismiss method that looks up that tag. The class keeps no state of its own; all of it lives in
 * the fragment manager.
 */
package app.util;

import android.os.Build;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.dialog.ConfirmDialogFragment;
import app.dialog.DateRangeFragment;
import app.dialog.DatePickerFragment;
import app.dialog.ProgressDialogFragment;
import app.dialog.PromptDialogFragment;
import app.dialog.TextInputFragment;
import app.model.PreferenceStore;

import java.util.List;
import jp.co.minovan.sp.homesecurityApp.R;

/**
 * Every member is static, so callers use the class without creating an instance.
 */
public abstract class ErrorDialogs {

   /**
    * Log tag passed to Logger for every entry this class writes.
    */
   private static final String TAG = "i";

   /**
    * Closes the open dialogs in a fixed order: coded ConfirmDialogFragments first, then the four
    * single-tag fragments. A null activity does no harm here, because every dismiss helper returns
    * early on null.
    */
   public static void clearAllDialogs(FragmentActivity activity) {
      Logger.info(TAG, "clearDialogOnAppStart");
      // The loop can dismiss a coded ConfirmDialogFragment only if its code appears in this array,
      // because each lookup rebuilds the tag from the class name plus the code.
      int[] errorCodeList = new int[]{
            0, 1001, 1002, 1003, 1004, 1005, 1006, 1007, 1008, 2000, 2001, 1010, 1011, 1012, 1013, 1014, 1015,
            1016, 1017, 1018, 1024, 1025, 1027, 1029, 4007, 4002, 4001, 4005, 4006, 5001, 6001, 6002, 6003, 7001,
            8001, 9001, 10001, 11001, 11002, 11003, 11004, 11005, 11006, 18000, 18001, 18002, 18003, 18004, 14003,
            14004, 14001, 13001, 19001, 19002, 20001, 15001, 16001, 16002, 16004, 16005, 17000, 17001, 23001, 24001,
            21001, 20002, 25001, 26000, 26001, 26002, 26003, 26004, 26005, 26006, 27000, 27001, 27002, 28000, 29000
      };
      // Each pass rebuilds one tag, so code 1007 looks up the ConfirmDialogFragment class-name
      // string followed by "1007". Codes with no open dialog are skipped.
      for (int errorCode : errorCodeList) {
         dismissDialogById(activity, errorCode);
      }
      // These four fragments use their bare class name as tag, so each needs its own lookup. The
      // progress dialog that dismissWaitDialog handles is not closed by this method.
      dismissAlertDialog(activity);
      dismissRetryDialog(activity);
      dismissBusyDialog(activity);
      dismissLoadingDialog(activity);
   }

   public static void showConnectionError(FragmentActivity activity) {
      if (activity == null) {
         return;
      }
      // showWarningDialog uses its third argument as the title and its fourth as the body, so the
      // error title and the response-error text land in those places, shown with Yes and No
      // buttons under code 21001.
      showWarningDialog(activity,
            21001,
            activity.getString(R.string.title_error),
            activity.getString(R.string.msg_response_error));
   }

   public static void showCancelDialog(FragmentActivity activity) {
      if (activity == null) {
         return;
      }
      showTaggedDialog(activity,
            9001,
            "",
            activity.getString(R.string.msg_end_live_view_confirm),
            activity.getString(R.string.button_ok),
            activity.getString(R.string.button_cancel));
   }

   public static void showAuthDialog(FragmentActivity activity, boolean isUsed) {
      if (activity == null) {
         return;
      }
      // Closes any open DatePickerFragment before showing the new one. Both use the same
      // class-name tag, so without this step a later lookup could find the older instance.
      dismissAlertDialog(activity);
      FragmentManager fragmentManager = activity.getSupportFragmentManager();
      // The fragment always gets code 6003. isUsed is passed through unchanged for the fragment to
      // read.
      DatePickerFragment fragment = DatePickerFragment.newInstance(
            6003,
            isUsed);
      fragment.show(fragmentManager, AppUtils.getClassName(DatePickerFragment.class));
   }

   public static void showNoticeDialog(FragmentActivity activity, String detail) {
      // The error title becomes the dialog title and detail becomes its body, shown with a single
      // OK label under code 1029.
      showMessageDialog(activity,
            1029,
            activity.getString(R.string.title_error),
            detail);
   }

   public static void showOperationErrorDialog(FragmentActivity activity, String message) {
      if (activity == null) {
         return;
      }
      showMessageDialog(activity,
            11004,
            "",
            message);
   }

   public static void showDeviceError(FragmentActivity activity) {
      if (activity == null) {
         return;
      }
      showMessageDialog(activity,
            1007,
            activity.getString(R.string.title_error),
            activity.getString(R.string.msg_no_network));
   }

   public static void showDetailError(FragmentActivity activity, String message) {
      if (activity == null) {
         return;
      }
      showMessageDialog(activity,
            11005,
            "",
            message);
   }

   public static void dismissAlertDialog(FragmentActivity activity) {
      if (activity == null) {
         return;
      }
      // The cast holds as long as only DatePickerFragment is shown under this class-name tag.
      DatePickerFragment fragment = (DatePickerFragment)
            activity.getSupportFragmentManager()
                  .findFragmentByTag(AppUtils.getClassName(DatePickerFragment.class));
      if (fragment != null) {
         fragment.dismiss();
      }
   }

   public static void showConfirmDialog(FragmentActivity activity) {
      if (activity == null) {
         return;
      }
      // Closes any DateRangeFragment already open so that only one instance holds this tag.
      dismissBusyDialog(activity);
      FragmentManager fragmentManager = activity.getSupportFragmentManager();
      DateRangeFragment fragment = DateRangeFragment.newInstance(1012);
      fragment.show(fragmentManager, AppUtils.getClassName(DateRangeFragment.class));
   }

   public static void dismissBusyDialog(FragmentActivity activity) {
      if (activity == null) {
         return;
      }
      DateRangeFragment fragment = (DateRangeFragment)
            activity.getSupportFragmentManager()
                  .findFragmentByTag(AppUtils.getClassName(DateRangeFragment.class));
      if (fragment != null) {
         fragment.dismiss();
      }
   }

   public static void dismissRetryDialog(FragmentActivity activity) {
      if (activity == null) {
         return;
      }
      // Found through the bare TextInputFragment class-name tag that showRetryDialog uses.
      TextInputFragment fragment = (TextInputFragment)
            activity.getSupportFragmentManager()
                  .findFragmentByTag(AppUtils.getClassName(TextInputFragment.class));
      if (fragment != null) {
         fragment.dismiss();
      }
   }

   public static void showEmptyStateError(FragmentActivity activity) {
      if (activity == null) {
         return;
      }
      showMessageDialog(activity,
            11001,
            "",
            activity.getString(R.string.msg_delivery_test_accepted));
   }

   public static void showErrorMessage(FragmentActivity activity, String message) {
      if (activity == null) {
         return;
      }
      showMessageDialog(activity,
            11002,
            "",
            message);
   }

   public static void dismissLoadingDialog(FragmentActivity activity) {
      if (activity == null) {
         return;
      }
      // PromptDialogFragment is the fragment that showLoadingDialog opens and that
      // dismissTaskDialogs also closes.
      PromptDialogFragment fragment = (PromptDialogFragment)
            activity.getSupportFragmentManager()
                  .findFragmentByTag(AppUtils.getClassName(PromptDialogFragment.class));
      if (fragment != null) {
         fragment.dismiss();
      }
   }

   public static void showLoadingDialog(FragmentActivity activity) {
      if (activity == null) {
         return;
      }
      // Returns without showing anything when a PromptDialogFragment is already registered, so
      // repeated calls leave at most one loading dialog from this method.
      if (isBusyDialogShowing(activity)) {
         return;
      }
      PromptDialogFragment fragment = PromptDialogFragment.newInstance();
      fragment.show(
            activity.getSupportFragmentManager(),
            AppUtils.getClassName(PromptDialogFragment.class));
   }

   /**
    * Only a ConfirmDialogFragment shown with exactly this code is found. Dialogs shown under other
    * codes keep their own tags and stay open.
    */
   private static void dismissDialogById(FragmentActivity activity, int dialogId) {
      if (activity == null) {
         return;
      }
      ConfirmDialogFragment fragment = (ConfirmDialogFragment)
            activity.getSupportFragmentManager()
                  .findFragmentByTag(AppUtils.getClassName(ConfirmDialogFragment.class) + dialogId);
      if (fragment != null) {
         fragment.dismiss();
      }
   }

   public static void showGenericMessage(FragmentActivity activity) {
      if (activity == null) {
         return;
      }
      // The fallback text is used below API level 33. At 33 or higher the other notification
      // message is chosen instead.
      String fallback = activity.getString(R.string.msg_turn_on_notifications);
      String message = Build.VERSION.SDK_INT >= 33
            ? activity.getString(R.string.msg_allow_notifications)
            : fallback;
      showMessageDialog(activity,
            1024,
            "",
            message);
   }

   /**
    * code must not be null, because a Java switch on a null String throws NullPointerException.
    * The code is logged before the switch, so every value reaches the log, including ones that
    * fall to the default branch.
    */
   public static void showInvalidResponse(FragmentActivity activity, String code) {
      if (activity == null) {
         return;
      }
      Logger.info(TAG, "INVALID RESP CODE :" + code);
      switch (code) {
         // Only the exact string "8994" takes this branch and shows a one-button dialog under code
         // 4008.
         case "8994":
            int invalidIllegalCode = 4008;
            showMessageDialog(activity,
                  invalidIllegalCode,
                  activity.getString(R.string.title_error),
                  activity.getString(R.string.msg_contract_error));
            break;
         // Any other string, including an empty one, shows the response-error dialog under code
         // 4007 with Yes and No buttons.
         default:
            int invalidDialogCode = 4007;
            showWarningDialog(activity,
                  invalidDialogCode,
                  activity.getString(R.string.title_error),
                  activity.getString(R.string.msg_response_error));
            break;
      }
   }

   public static void showLimitError(FragmentActivity activity) {
      if (activity == null) {
         return;
      }
      showMessageDialog(activity,
            25001,
            "",
            activity.getString(R.string.msg_recording_play_failed));
   }

   /**
    * Returns true whenever a PromptDialogFragment is registered under its class-name tag. The
    * lookup does not check whether that fragment is visible.
    */
   private static boolean isBusyDialogShowing(FragmentActivity activity) {
      if (activity == null) {
         return false;
      }
      PromptDialogFragment fragment = (PromptDialogFragment)
            activity.getSupportFragmentManager()
                  .findFragmentByTag(AppUtils.getClassName(PromptDialogFragment.class));
      return fragment != null;
   }

   public static void showNetworkError(FragmentActivity activity) {
      if (activity == null) {
         return;
      }
      // A null title is passed through to ConfirmDialogFragment, unlike the empty string that most
      // callers here use.
      showMessageDialog(activity,
            1026,
            null,
            activity.getString(R.string.msg_low_storage_recordings));
   }

   /**
    * message becomes the dialog title and limitSettingUrl becomes its body. The only label is
    * Close, and the negative label is empty.
    */
   public static void showNeutralDialog(FragmentActivity activity,
                                        int dialogCode,
                                        String message,
                                        String limitSettingUrl) {
      showTaggedDialog(activity,
            dialogCode,
            message,
            limitSettingUrl,
            activity.getString(R.string.button_close),
            "");
   }

   /**
    * title and message keep their roles here. The buttons are OK and Cancel, and the code is the
    * one the caller passes.
    */
   public static void showAlertDialog(FragmentActivity activity,
                                       int dialogCode,
                                       String title,
                                       String message) {
      showTaggedDialog(activity,
            dialogCode,
            title,
            message,
            activity.getString(R.string.button_ok),
            activity.getString(R.string.button_cancel));
   }

   public static void dismissWaitDialog(FragmentActivity activity) {
      if (activity == null) {
         return;
      }
      // Unlike the other dialogs, this progress fragment is not closed by dismissTaskDialogs or by
      // clearAllDialogs, so it closes only through this method.
      ProgressDialogFragment fragment = (ProgressDialogFragment)
            activity.getSupportFragmentManager()
                  .findFragmentByTag(AppUtils.getClassName(ProgressDialogFragment.class));
      if (fragment != null) {
         fragment.dismiss();
      }
   }

   public static void showNoDataError(FragmentActivity activity) {
      if (activity == null) {
         return;
      }
      showMessageDialog(activity,
            1002,
            "",
            activity.getString(R.string.msg_app_lock_turned_off));
   }

   public static void showMaintenanceError(FragmentActivity activity) {
      if (activity == null) {
         return;
      }
      showMessageDialog(activity,
            10001,
            "",
            activity.getString(R.string.msg_registration_complete));
   }

   public static void showOfflineError(FragmentActivity activity) {
      if (activity == null) {
         return;
      }
      showMessageDialog(activity,
            1004,
            "",
            activity.getString(R.string.msg_pass_codes_mismatch));
   }

   public static void showOfflineNotice(FragmentActivity activity) {
      if (activity == null) {
         return;
      }
      showMessageDialog(activity,
            11006,
            "",
            activity.getString(R.string.msg_server_communication_failed));
   }

   /**
    * Despite the parameter names, message fills the dialog title and positiveLabel fills its body.
    * The buttons are always Yes and No.
    */
   public static void showWarningDialog(FragmentActivity activity,
                                        int dialogCode,
                                        String message,
                                        String positiveLabel) {
      showTaggedDialog(activity,
            dialogCode,
            message,
            positiveLabel,
            activity.getString(R.string.button_yes),
            activity.getString(R.string.button_no));
   }

   public static void showUpdateDialog(FragmentActivity activity) {
      if (activity == null) {
         return;
      }
      showTaggedDialog(activity,
            12003,
            "",
            activity.getString(R.string.msg_open_robot_page),
            activity.getString(R.string.button_yes),
            activity.getString(R.string.button_cancel));
   }

   public static void showOperationFailedDialog(FragmentActivity activity) {
      if (activity == null) {
         return;
      }
      String status = "";
      // The stored result picks a label: 1 gives the level-2 label, 2 the level-3 label and 3 the
      // level-4 label. Any other value leaves status empty.
      switch (PreferenceStore.getEewSeismicIntensityResult()) {
         case 1:
            status = activity.getString(R.string.label_intensity_2_or_stronger);
            break;
         case 2:
            status = activity.getString(R.string.label_intensity_3_or_stronger);
            break;
         case 3:
            status = activity.getString(R.string.label_intensity_4_or_stronger);
            break;
         default:
            break;
      }
      // The body is the base message, a newline, then status. For result 2 this is the base text,
      // a line break and the level-3 label. For an unknown result the body ends in a bare newline.
      showMessageDialog(activity,
            11003,
            "",
            activity.getString(R.string.msg_eew_delivered_for) + "\n" + status);
   }

   public static void showResultDialog(FragmentActivity activity, int resultCode) {
      if (activity == null) {
         return;
      }
      // The default code matches the success case. With resultCode 14003 the dialog shows the
      // saved message under 14003, and any other value, such as 0, shows the failure message under
      // 14004.
      int dialogCode = 14003;
      String message;
      if (resultCode == 14003) {
         message = activity.getString(R.string.msg_password_saved);
      } else {
         message = activity.getString(R.string.msg_password_save_failed);
         dialogCode = 14004;
      }
      showMessageDialog(activity,
            dialogCode,
            "",
            message);
   }

   public static void showAccountDialog(FragmentActivity activity) {
      if (activity == null) {
         return;
      }
      showTaggedDialog(activity,
            14001,
            activity.getString(R.string.title_unlock_password),
            activity.getString(R.string.msg_unlock_password_confirm),
            activity.getString(R.string.button_set),
            activity.getString(R.string.button_cancel));
   }

   /**
    * message fills the dialog title and action fills its body. OK is the only label, and the
    * negative label is empty.
    */
   public static void showMessageDialog(FragmentActivity activity,
                                        int dialogCode,
                                        String message,
                                        String action) {
      showTaggedDialog(activity,
            dialogCode,
            message,
            action,
            activity.getString(R.string.button_ok),
            "");
   }

   public static void showPaymentError(FragmentActivity activity) {
      if (activity == null) {
         return;
      }
      showMessageDialog(activity,
            23001,
            activity.getString(R.string.title_notice),
            activity.getString(R.string.msg_live_picture_failed));
   }

   public static void showCardError(FragmentActivity activity) {
      if (activity == null) {
         return;
      }
      showMessageDialog(activity,
            24001,
            activity.getString(R.string.title_notice),
            activity.getString(R.string.msg_live_stop_error));
   }

   public static void showPromptDialog(FragmentActivity activity) {
      if (activity == null) {
         return;
      }
      showTaggedDialog(
            activity,
            19000,
            activity.getString(R.string.title_live_view),
            activity.getString(R.string.msg_live_view_ended),
            activity.getString(R.string.button_keep_watching),
            activity.getString(R.string.button_end_live_view));
   }

   public static void showRateLimitError(FragmentActivity activity) {
      if (activity == null) {
         return;
      }
      showNeutralDialog(activity,
            22002,
            "",
            activity.getString(R.string.msg_picture_save_unsupported));
   }

   public static void showRequestError(FragmentActivity activity) {
      if (activity == null) {
         return;
      }
      showNeutralDialog(activity,
            22001,
            "",
            activity.getString(R.string.msg_live_view_unsupported));
   }

   public static void showRestrictedError(FragmentActivity activity) {
      if (activity == null) {
         return;
      }
      showMessageDialog(activity,
            19002,
            activity.getString(R.string.title_notice),
            activity.getString(R.string.msg_live_picture_failed));
   }

   /**
    * The dialog code comes first in this parameter list, unlike the other methods here. Any
    * TextInputFragment already open is closed before the new one is shown under the shared
    * class-name tag.
    */
   public static void showRetryDialog(int dialogCode, FragmentActivity activity) {
      if (activity == null) {
         return;
      }
      dismissRetryDialog(activity);
      FragmentManager fragmentManager = activity.getSupportFragmentManager();
      TextInputFragment fragment = TextInputFragment.newInstance(dialogCode);
      fragment.show(
            fragmentManager,
            AppUtils.getClassName(TextInputFragment.class));
   }

   public static void showServerError(FragmentActivity activity) {
      if (activity == null) {
         return;
      }
      showMessageDialog(activity,
            1008,
            "",
            activity.getString(R.string.msg_app_not_ready));
   }

   public static void showStorageError(FragmentActivity activity) {
      if (activity == null) {
         return;
      }
      showMessageDialog(activity,
            20001,
            "",
            activity.getString(R.string.msg_recording_not_on_server));
   }

   public static void showSyncError(FragmentActivity activity) {
      if (activity == null) {
         return;
      }
      showMessageDialog(activity,
            6002,
            "",
            activity.getString(R.string.msg_pass_code_wrong));
   }

   public static void showSessionExpired(FragmentActivity activity) {
      if (activity == null) {
         return;
      }
      showNeutralDialog(activity,
            17001,
            null,
            activity.getString(R.string.msg_no_space_for_picture));
   }

   public static void showTimeoutError(FragmentActivity activity) {
      if (activity == null) {
         return;
      }
      showWarningDialog(activity,
            5001,
            "",
            activity.getString(R.string.msg_close_app_confirm));
   }

   public static void showTimeoutNotice(FragmentActivity activity) {
      if (activity == null) {
         return;
      }
      showMessageDialog(activity,
            6001,
            "",
            activity.getString(R.string.msg_app_lock_saved));
   }

   // Dismisses every open message dialog, then the loading dialog.
   private static void dismissTaskDialogs(FragmentActivity activity) {
      // The list from getFragments holds the fragments currently added to this manager.
      List<androidx.fragment.app.Fragment> fragmentList =
            activity.getSupportFragmentManager().getFragments();
      if (fragmentList == null) {
         return;
      }
      // Every ConfirmDialogFragment is closed whatever its code, so showing one coded dialog
      // replaces any other coded dialog.
      for (androidx.fragment.app.Fragment fragment : fragmentList) {
         if (fragment == null) {
            continue;
         }
         if (fragment instanceof ConfirmDialogFragment) {
            Logger.info(TAG, fragment.getClass()
                  .toString() + " dismiss");
            ConfirmDialogFragment dialog = (ConfirmDialogFragment) fragment;
            dialog.dismiss();
         }
      }
      // The PromptDialogFragment is closed as well. The DatePicker, DateRange, TextInput and
      // progress fragments are left open.
      dismissLoadingDialog(activity);
   }

   public static void showWaitDialog(FragmentActivity activity) {
      // Uses the communicating text as the message. The resource lookup runs before the null check
      // in the two-argument overload.
      showWaitDialog(activity, activity.getString(R.string.progress_communicating));
   }

   public static void showWaitDialog(FragmentActivity activity, String message) {
      if (activity == null) {
         return;
      }
      // Closes coded dialogs and the loading prompt first, so the progress dialog does not stack
      // on top of them.
      dismissTaskDialogs(activity);
      FragmentManager fragmentManager = activity.getSupportFragmentManager();
      ProgressDialogFragment fragment = (ProgressDialogFragment)
            fragmentManager.findFragmentByTag(
                  AppUtils.getClassName(ProgressDialogFragment.class));
      // A new fragment is created only when none is registered. If a progress dialog is already
      // showing, it keeps its old text and the message argument is ignored.
      if (fragment == null) {
         fragment = ProgressDialogFragment.newInstance(
               null,
               message,
               false);
         fragment.show(
               fragmentManager,
               AppUtils.getClassName(ProgressDialogFragment.class));
      }
   }

   // The dialog tag carries the dialog code so each code can be dismissed on its own.
   public static void showTaggedDialog(FragmentActivity activity,
                                       int dialogCode,
                                       String title,
                                       String message,
                                       String positiveLabel,
                                       String negativeLabel) {
      if (activity == null) {
         return;
      }
      // Clearing before showing means each call leaves at most one ConfirmDialogFragment from this
      // class open, plus the one just added.
      dismissTaskDialogs(activity);
      ConfirmDialogFragment fragment = ConfirmDialogFragment.newInstance(dialogCode,
            title,
            message,
            positiveLabel,
            negativeLabel);
      fragment.show(
            activity.getSupportFragmentManager(),
            AppUtils.getClassName(ConfirmDialogFragment.class) + dialogCode);
   }
}
