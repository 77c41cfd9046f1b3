/*
 * Shows the close dialog with its male message hidden and its female message blanked, and forwards
 * a close tap to the shared listener's onCloseFragment. The view is bound once in onCreateView,
 * where the close button gets this fragment as its click listener, and onClick then routes each
 * tap by view id.
 */
package app.screen;

import app.databinding.CloseDialogBinding;
import app.util.Logger;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.co.minovan.sp.homesecurityApp.R;

public class CloseDialogFragment extends RecordBaseFragment implements View.OnClickListener {
    private static final String TAG = "u0";

    private CloseDialogBinding binding;

    public static CloseDialogFragment newInstance() {
        return new CloseDialogFragment();
    }

    private void onClickClose() {
        Logger.info(TAG, "onClickClose");
        listener.onCloseFragment();
    }
    private void bindListeners() {
        binding.closeButton.setOnClickListener(this);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.close_dialog, container, false);
        binding = CloseDialogBinding.bind(view);
        // メッセージを非表示にする
        TextView msgView1 = (TextView) view.findViewById(R.id.male_msg);
        // INVISIBLE keeps the message's space in the layout, unlike GONE, so the rest of the
        // dialog does not shift.
        msgView1.setVisibility(View.INVISIBLE);
        // メッセージの文言を空にする
        TextView msgView2 = (TextView) view.findViewById(R.id.female_msg);
        msgView2.setText("");

        bindListeners();
        return view;
    }
    @Override
    public void onClick(View v) {
        // Only the ok_button id leads to closing; any other id is just logged.
        switch (v.getId()) {
            // 「閉じる」のクリック時、対応を行う。
            case R.id.ok_button:
                onClickClose();
                break;
            default:
                Logger.info(TAG, "view id is not found.");
                break;
        }
    }
}
