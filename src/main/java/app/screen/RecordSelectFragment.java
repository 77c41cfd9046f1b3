/*
 * Shows a grid of records filtered by a type and key given to newInstance, opens a tapped record's
 * image, and switches between normal and delete-selection modes. filterType is the simple name of
 * the screen that opened it; loadRecords uses it to choose the store query and onViewCreated uses
 * it to choose the hint. The binding and listeners are set in onCreateView so onViewCreated can
 * use them. The delete button and delete-mode flag are public static, so every instance and other
 * classes share them. refreshRecords reloads the grid and notifies listeners across the app.
 */
package app.screen;

import app.adapter.SelectionAdapter;
import app.databinding.GalleryBinding;
import app.database.CameraHistoryStore;
import app.model.DeviceRecord;
import app.presenter.BasePresenter;
import app.util.ErrorDialogs;
import app.util.Logger;
import app.util.RecordFileManager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;

import jp.co.minovan.sp.homesecurityApp.HSApplication;
import jp.co.minovan.sp.homesecurityApp.R;

/**
 * RecordSelectFragment
 *
 */
public class RecordSelectFragment extends RecordBaseFragment implements View.OnClickListener {

	private static final String logTag = "i0";
	/**
	 * Set from the current view in each onViewCreated. Because it is static, the button of the
	 * latest created instance is the one every instance changes.
	 */
	public static TextView deleteButton;

	private GalleryBinding binding = null;
	private SelectionAdapter adapter = null;
	/**
	 * Set by newInstance through setFilterType and held only in this field, not in the fragment
	 * arguments.
	 */
	public String filterType = null;
	private String filterKey;
	private ArrayList recordList = new ArrayList();
	protected BasePresenter presenter = null;
	/**
	 * The record tapped last. It is set before the file check, so it changes even when the tap
	 * opens nothing.
	 */
	private DeviceRecord selectedRecord = null;

	public static boolean deleteMode = false;
	/**
	 * Both values go into plain fields. The type must be one of the screen class names loadRecords
	 * checks, or the grid stays empty.
	 */
	public static RecordSelectFragment newInstance (String type, String key) {

		// イニシアライズ
		RecordSelectFragment fragment = new RecordSelectFragment();
		fragment.setFilterKey(key);
		fragment.setFilterType(type);

		return fragment;
	}

	/**
	 * Picks the query by filterType. From RecordFilterFragment, a null key loads every file record
	 * and a key loads by address. From RecordListFragment it loads by address, and from
	 * RecordDateListFragment by date prefix. Any other type, or a null result from the store,
	 * gives an empty list.
	 */
	private ArrayList loadRecords() {

		CameraHistoryStore store = new CameraHistoryStore(getActivity());
		ArrayList records = new ArrayList();
		if (RecordFilterFragment.class.getSimpleName().equals(filterType)) {
			if (filterKey == null) {
				records = store.getFileRecords();
			} else {
				records = store.getByAddress(filterKey);
			}
		} else {
			if (RecordListFragment.class.getSimpleName().equals(filterType)) {
				records = store.getByAddress(filterKey);
			} else {
				if (RecordDateListFragment.class.getSimpleName().equals(filterType)) {
					records = store.getByDatePrefix(filterKey);
				}
			}
		}

		if (records != null) {
			return records;
		} else {
			return new ArrayList<>();
		}
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // インフレーション

		// メソッド呼び出しログ出力
		Logger.info(logTag, "onCreateView");

		// inflate
		int layoutId = R.layout.gallery;
		View view = inflater.inflate(layoutId, container, false);

		// View初期化
		bindViews(view);

        return view;
    }

	/**
	 * View初期化
	 */
	private void bindViews(View view) {

		binding = GalleryBinding.inflate(view);

		// リスナーのバインド
		bindClickListeners();
	}

	/**
	 * 戻るをクリック.
	 */
	private void onClickBack() {

		navigator.onFragmentBack(this);
	}

	@Override
	public void onPause() {
		Logger.info(logTag, "onStop");

		super.onPause();
	}

	@Override
	public void onResume() {
		Logger.info(logTag, "onStop");

		super.onResume();
	}

	@Override
	public void onStart() {
		Logger.info(logTag, "onStart");

		super.onStart();
	}

	@Override
	public void onStop() {
		Logger.info(logTag, "onStop");

		super.onStop();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		// Uses the same type mapping as loadRecords. An unknown type keeps the layout's own hint
		// text.
		if (RecordFilterFragment.class.getSimpleName().equals(filterType)) {
			if (filterKey == null) {
				binding.hintText.setText(R.string.text_record_select_hint_all);
			} else {
				binding.hintText.setText(R.string.text_record_select_hint_camera);
			}
		} else {
			if (RecordListFragment.class.getSimpleName().equals(filterType)) {
				binding.hintText.setText(R.string.text_record_select_hint_camera);
			} else {
				if (RecordDateListFragment.class.getSimpleName().equals(filterType)) {
					binding.hintText.setText(R.string.text_record_select_hint_date);
				}
			}
		}
		binding.countText.setPaintFlags(binding.countText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		binding.gridView.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE);

		// 削除ボタン
		deleteButton = view.findViewById(R.id.text_execution_delete);
		// Each new view starts outside delete mode, even though the flag is shared.
		deleteMode = false;

		// Adapter作成・設定
		recordList = loadRecords();
		adapter = new SelectionAdapter(getActivity(), R.layout.layout_list, recordList);
		binding.gridView.setAdapter(adapter);
		// リストアイテムをタップしたときの処理

		binding.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView adapterView, View view, int position, long ll_id) {

				selectedRecord = (DeviceRecord)recordList.get(position);

				// 録画ファイルの有無
				int count = ((DeviceRecord)recordList.get(position)).getCount();
				// A count of 1 is checked as 2. For example, count 1 checks the file for 2 and, if
				// it is missing, the file for 1, which can show the alert. Count 3 checks file 3
				// and then file 1, but can never alert.
				if (count == 1) {
					count = 2;
				}
				boolean f = RecordFileManager.recordFileExists(getContext(), String.valueOf(((DeviceRecord) recordList.get(position)).getUpdateTime()), count);
				if (f) {

					// 画像あり
					onClickImageView((DeviceRecord)recordList.get(position));
				} else {

					// 画像なし
					f = RecordFileManager.recordFileExists(getContext(), String.valueOf(((DeviceRecord) recordList.get(position)).getUpdateTime()), 1);
					// The alert appears only when isAdded() is true, the count is 2 and the file for
					// count 1 exists. In every other case the tap does nothing.
					if (isAdded() && count == 2 && f) {

						// アラートメッセージ表示
						ErrorDialogs.showAlertDialog(getActivity(), 18000, getString(R.string.dialog_title_downloading), getString(R.string.dialog_text_downloading));
					}
				}
			}
		});
	}
	private void onClickImageView(DeviceRecord record) {

		// メソッド呼び出しログ出力
		Logger.info(logTag, "onClickImageView");

		// 選択されているレコードを引き渡す
		navigator.onImageView(record);
	}

	public boolean hasSelection() {
		return adapter.saveChecked();
	}
	public DeviceRecord getSelectedRecord() {
		return selectedRecord;
	}
	/**
	 * Closes the screen only when the last load found no records; it does not reload first.
	 */
	public void closeIfEmpty() {
		if (recordList.size() == 0) {
			onClickClose();
		}
	}
	/**
	 * 閉じるをクリック.
	 */
	private void onClickClose() {

		// メソッド呼び出しログ出力
		Logger.info(logTag, "onClickClose");

		navigator.onCloseFragment();
	}

	/**
	 * 選択モード開始
	 */
	private void enterDeleteMode(View view) {
		// The delete button starts disabled and grey. notifyDataSetChanged then redraws the grid
		// after the mode flag is set.
		deleteMode = true;
		binding.countText.setVisibility(View.INVISIBLE);
		deleteButton.setVisibility(View.VISIBLE);
		deleteButton.setPaintFlags(deleteButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		deleteButton.setEnabled(false);
		deleteButton.setTextColor(Color.GRAY);
		binding.titleText.setVisibility(View.VISIBLE);
		binding.titleText.setPaintFlags(binding.titleText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		adapter.notifyDataSetChanged();
	}

	private void showDeleteConfirm() {
		// The dialog is shown only while the fragment is attached, since getActivity and getString
		// need the host.
		if (isAdded()) {
			ErrorDialogs.showAlertDialog(getActivity(), 18001, getString(R.string.dialog_title_delete), getString(R.string.dialog_text_delete));
		}
	}

	/**
	 * 選択モード終了 (録画済動画/画像共通)
	 */
	private void resetSelection(View view) {
		// Puts the views back to normal mode and clears the adapter's selected entries; the grid
		// redraw is requested just before that clear.
		deleteMode = false;
		deleteButton.setVisibility(View.INVISIBLE);
		binding.countText.setVisibility(View.VISIBLE);
		binding.titleText.setVisibility(View.INVISIBLE);
		adapter.notifyDataSetChanged();
		adapter.selected.clear();
	}

	/**
	 * リスナーのバインド.
	 */
	private void bindClickListeners() {

		binding.captionText.setOnClickListener(this);

		binding.thumbnailImage.setOnClickListener(this);

		binding.countText.setOnClickListener(this);

		binding.titleText.setOnClickListener(this);

		binding.subtitleText.setOnClickListener(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// ビューの生成完了

		// メソッド呼び出しログ出力
		Logger.info(logTag, "onActivityCreated");
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Context context) {
		// アタッチ

		// メソッド呼び出しログ出力
		Logger.info(logTag, "onAttach");
		super.onAttach(context);
	}

	public void setFilterType(String filterType) {
		this.filterType = filterType;
	}

	public void setFilterKey(String filterKey) {
		this.filterKey = filterKey;
	}

	/**
	 * Does the same view reset as resetSelection, then builds a new adapter over freshly loaded
	 * records, so the old selection and item list are dropped.
	 */
	public void refreshRecords(View view) {
		deleteMode = false;
		binding.countText.setVisibility(View.VISIBLE);
		deleteButton.setVisibility(View.INVISIBLE);
		binding.titleText.setVisibility(View.INVISIBLE);
		adapter.selected.clear();
		adapter.clear();
		recordList = loadRecords();
		adapter = new SelectionAdapter(getActivity(), R.layout.layout_list, recordList);
		binding.gridView.setAdapter(adapter);

		// アプリ全体にイベント通知
		Object param[] = new Object[1];
		param[0] = true;
		// Sent after each reload, with event 5005 and a single true value.
		HSApplication.notifyListeners(5005, param);

	}
	@Override
	public void onClick(View view) {

		// イベント判定
		switch (view.getId()) {

			// 戻る
			case R.id.iv_record_list_back:
				onClickBack();
				break;

			case R.id.buttonClose:
				onClickClose();
				break;

			// 削除ボタン押下
			case R.id.text_execution_delete:
				showDeleteConfirm();
				break;

			case R.id.text_record_list_mode:
				enterDeleteMode(view);
				break;

			case R.id.image_check_all:
				resetSelection(view);
				break;


			default:
				break;
		}
	}
}
