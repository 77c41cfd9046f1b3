package app.screen;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
     * Fragment that resolves its callback from the parent fragment or the activity.
     */
    public abstract class CallbackFragment extends Fragment
    {private Object callback;

        @Override
        public void E1() {
            // getCallback returns null from here on.
            callback = null;
            super.E1();
        }

        public Object getCallback() {
            return callback;
        }

        /**
         * onAttach prefers K0() over q0() and throws ClassCastException if neither is a
         * callbackClass. Pass the type the host implements.
         */
        protected CallbackFragment(Class callbackClass) {
            this.callbackClass = callbackClass;
        }

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);

            // This code checks for fragment-based callback
            if (K0() != null &&
                    callbackClass.isAssignableFrom(K0().getClass())) {
                callback = callbackClass.cast(K0());
            }else if (q0() != null &&
                    callbackClass.isAssignableFrom(q0().getClass())) {
                callback = callbackClass.cast(q0());
            }else{
                throw new ClassCastException(" must implements " + callbackClass.getSimpleName());
            }
        }

        private Class callbackClass;
    }
