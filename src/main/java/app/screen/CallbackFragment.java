package app.screen;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
     * Fragment that resolves its callback from the parent fragment or the activity.
     */
    public abstract class CallbackFragment extends Fragment
    {private Object callback;

        @Override
        public void onDetach() {
            // getCallback returns null from here on.
            callback = null;
            super.onDetach();
        }

        public Object getCallback() {
            return callback;
        }

        /**
         * onAttach prefers getParentFragment() over getActivity() and throws ClassCastException if neither is a
         * callbackClass. Pass the type the host implements.
         */
        protected CallbackFragment(Class callbackClass) {
            this.callbackClass = callbackClass;
        }

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);

            // This code checks for fragment-based callback
            if (getParentFragment() != null &&
                    callbackClass.isAssignableFrom(getParentFragment().getClass())) {
                callback = callbackClass.cast(getParentFragment());
            }else if (getActivity() != null &&
                    callbackClass.isAssignableFrom(getActivity().getClass())) {
                callback = callbackClass.cast(getActivity());
            }else{
                throw new ClassCastException(" must implements " + callbackClass.getSimpleName());
            }
        }

        private Class callbackClass;
    }
