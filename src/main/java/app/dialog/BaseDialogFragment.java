/*
 * Base for dialog fragments that report to their host activity: onAttach requires the activity to
 * implement EventListener and keeps it in listener, which subclasses call to hand back their
 * results.
 */
package app.dialog;

import app.callback.EventListener;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

public class BaseDialogFragment extends DialogFragment {
   /**
    * Null until onAttach runs; subclasses may only use it after attaching.
    */
   protected EventListener listener;

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      if (!(this.getActivity() instanceof EventListener)) {
         throw new ClassCastException(this.getActivity().getLocalClassName() + " must implements " + EventListener.class.getSimpleName());
      } else {
         this.listener = (EventListener)this.getActivity();
      }
   }
}
