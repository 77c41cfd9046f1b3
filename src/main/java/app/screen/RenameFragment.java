/*
 * Lets the user rename one saved house entry. newInstance puts the entry in the arguments.
 * onActivityCreated reads it back, binds the layout and fills the name field with the label, or
 * with the token when the label is empty. On execute, renameRecord checks the length, sets the new
 * label on the entry and saves it through the repository with retries. On success it asks the
 * navigator to refresh data and leaves the screen; on failure it shows a dialog and keeps the
 * screen open.
 */
package app.screen;

import app.databinding.RenameBinding;
import app.database.HouseInfoRepository;
import app.model.SecurityState2;
import app.util.ErrorDialogs;
import app.util.Logger;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import jp.co.minovan.sp.homesecurityApp.R;

/**
 * RenameFragment
 *
 */
public class RenameFragment extends SettingsBaseFragment implements View.OnClickListener {

    // ログID
    private static final String logTag = "h";

    /**
     * Bundle key under which newInstance stores the entry and onActivityCreated reads it back.
     */
    private static final String ARG_ENTRY = "entry";

    /**
     * Read from the arguments, so each instance works on the entry it was made for, also when the
     * system recreates it.
     */
    private SecurityState2 entry = null;

    private RenameBinding binding;

    /**
     * newInstance
     *
     * @param entry 名称を変更する対象
     */
    public static RenameFragment newInstance(SecurityState2 entry) {

        // initWithProps
        Bundle args = new Bundle();
        args.putSerializable(ARG_ENTRY, entry);
        RenameFragment fragment = new RenameFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // インフレーション

        // メソッド呼び出しログ出力
        Logger.info(logTag, "onCreateView");

        // inflate
        int layoutId = R.layout.rename;
        View view = inflater.inflate(layoutId, container, false);

        return view;
    }

    @Override
    public void onClick(View view) {

        // イベント判定
        switch (view.getId()) {

            // バックする
            case R.id.iv_rename_back:
                closeFragment();
                break;

            // 実行する
            case R.id.iv_rename_execute:
                renameRecord();
                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // ビューの生成完了

        // メソッド呼び出しログ出力
        Logger.info(logTag, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);

        // View初期化
        binding = RenameBinding.bind(getView());
        // The arguments are set only in newInstance, so the fragment has to be made through it.
        entry = (SecurityState2) getArguments().getSerializable(ARG_ENTRY);

        // 名称をセットする
        String name = entry.getLabel();
        // An empty label falls back to the entry's token as the starting text.
        if (name.isEmpty()) {
            name = entry.getToken();
        }
        binding.nameEdit.setText(name);

        binding.executeButton.setOnClickListener(this);
        binding.backButton.setOnClickListener(this);
        binding.backArea.setOnClickListener(this);
    }

    /**
     * Pops the top back-stack entry and also removes this fragment in its own transaction. When
     * the fragment has no manager, nothing happens.
     */
    private void closeFragment() {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            // 前の画面に戻る
            fragmentManager.popBackStack();

            fragmentManager.beginTransaction().remove(this).commit();
        }
    }

    /**
     * 名称変更を実行する
     */
    private void renameRecord() {
        // 入力された名称
        String name = String.valueOf(binding.nameEdit.getText());

        // 名称のバリデーション
        if (name.isEmpty()) {

            // 空白です
            showErrorDialog(26004, getString(R.string.dialog_text_err_info_no_value));
            // An empty name stops here without touching the entry. Names over 10 characters stop
            // at the next check, so 10 is the longest length accepted and 11 gives code 26005.
            return;

        } else if (name.length() > 10) {

            // 長い
            showErrorDialog(26005, getString(R.string.dialog_text_err_info_value_too_long));
            return;

        } else {

            // 名前設定
            entry.setLabel(name);

            // The loop below always runs at least once and overwrites this value.
            int resCode = 2;

            // 5回リトライ
            for (int i = 0; i <= 5; i++) {
                // i runs from 0 to 5, so the save is tried at most six times, and only while it
                // keeps returning 2.
                Logger.info(logTag, "リトライ回数：" + i);
                resCode = new HouseInfoRepository(getActivity()).updateHouseInfoCount(entry.getToken(), entry);
                if (resCode != 2) {

                    // リトライでなかったらループ抜け
                    break;
                }
            }

            // The label was set on the entry before saving, so it stays changed in this object
            // even when the save fails. Result 1 shows the battery message with code 29000. Any
            // other non-zero result, including a 2 left after six tries, shows code 26006.
            if (resCode != 0) {

                // 失敗
                if (resCode != 1) {

                    Logger.info(logTag, "名称変更失敗");

                    showErrorDialog(26006, getString(R.string.dialog_text_err_info_changed));

                } else {

                    Logger.info(logTag, "名称変更失敗");

                    showErrorDialog(29000, getString(R.string.dialog_text_err_battery_cleard));
                }
                return;
            }

            // 変更成功
            Logger.info(logTag, "名称変更成功");

            FragmentManager fragmentManager = getFragmentManager();
            // The navigator refresh runs before the back stack is popped, and only when the
            // fragment still has a manager.
            if (fragmentManager != null) {
                // 前の画面に戻る
                navigator.onDataRefresh();
                fragmentManager.popBackStack();
                fragmentManager.beginTransaction().remove(this).commit();
            }

        }


    }

    private void showErrorDialog(final int tag, final String message) {
        ErrorDialogs.showMessageDialog(getActivity(), tag, "", message);
    }

}
