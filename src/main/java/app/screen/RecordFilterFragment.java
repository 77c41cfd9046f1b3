/*
 * Offers three ways to browse records: all of them, by camera, or by date. Before the list is
 * shown, loadCameraRecords matches recent camera records against the T codes of the selected house
 * and keeps the result. The camera row works only when that found something. Each choice calls the
 * navigator with this class's simple name or a record list, which RecordSelectFragment and
 * RecordDateListFragment then use to decide what to show.
 */
package app.screen;

import app.adapter.StringAdapter;
import app.database.CameraHistoryStore;
import app.database.HouseInfoRepository;
import app.databinding.ListRelativeBinding;
import app.model.DeviceRecord;
import app.model.PreferenceStore;
import app.model.SecurityState2;
import app.util.Logger;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import jp.co.minovan.sp.homesecurityApp.HSApplication;
import jp.co.minovan.sp.homesecurityApp.R;

/**
 * RecordFilterFragment
 * 
 */
public class RecordFilterFragment extends RecordBaseFragment implements View.OnClickListener {

	private static final String logTag = "j0";

	private ListRelativeBinding binding;
	/**
	 * Filled by loadCameraRecords in each onViewCreated and read again when the camera row is
	 * tapped.
	 */
	private ArrayList cameraRecords = null;
	private boolean hasCameraRecords = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		return inflater.inflate(R.layout.list_relative, container, false);
	}

	/*
	 * 最大4件のT_CODEに一致するカメラのエントリを読み込む
	 */
	private boolean loadCameraRecords() {

		// Reset first, so a call that returns early leaves an empty list rather than an older
		// result.
		cameraRecords = new ArrayList<>();
		CameraHistoryStore store = new CameraHistoryStore(getActivity());
		ArrayList records = store.getRecentCameras();
		if (records == null || records.isEmpty()) {
			return false;
		}
		// The house is the one whose T code is saved as selected in preferences.
		SecurityState2 shs = new HouseInfoRepository(HSApplication.getAppContext()).getHouseInfoByTCode(PreferenceStore.getSelectedTCode());

		// T_CODE順で４件処理する
		for (int i = 1; i <= 4; i++) {

			// Column 1 of each of the first four rows holds a T code. The loop stops at the first
			// empty one, so rows after a gap are not read.
			String tCode = ((String[])shs.getRows().get(i - 1))[1];
			if (tCode.isEmpty()) {
				break;
			}
			// カメラの録画履歴を検索
			for (int j = 0; j < records.size(); j++) {
				DeviceRecord cameraEntry = (DeviceRecord) records.get(j);
				// A record matches when its title equals the T code. Matches stay grouped by row,
				// in the store's order within each row.
				if (cameraEntry.getTitle().equals(tCode)) {
					cameraRecords.add(cameraEntry);
				}
			}
		}
		// True when at least one record matched. For example, two T codes with three matches in
		// total give three entries and true.
		return cameraRecords.isEmpty() == false;
	}

	/**
	 * newInstance
	 */
	public static RecordFilterFragment newInstance() {

		RecordFilterFragment obj = new RecordFilterFragment();
		return obj;
	}

	@Override
	public void onDestroyView() {
	    super.onDestroyView();
	}

	@Override
	public void onDetach() {
	    super.onDetach();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		binding = ListRelativeBinding.inflate(view);

		// 戻るボタンを非表示
		binding.titleText.setVisibility(View.INVISIBLE);
		binding.countText.setText("");
		bindClickListeners();

		// The order of these strings fixes positions 0, 1 and 2 used by the click handler below.
		String []strs = {Objects.requireNonNull(getContext()).getString(R.string.text_record_select_hint_all), getContext().getString(R.string.text_record_select_hint_camera),
				getContext().getString(R.string.text_record_select_hint_date)};
		List li = Arrays.asList(strs);
		ArrayList<String> items = new ArrayList<String>(li);

		hasCameraRecords = loadCameraRecords();
		StringAdapter adapter = new StringAdapter(getActivity(), R.layout.layout_ripple, items, hasCameraRecords);
		binding.listView.setAdapter(adapter);
		binding.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView adapterView, View view, int position, long ll_id) {

				switch (position) {

					case 0:
						onClickRecordListAll();
						break;

					case 1:
						// With no camera records, tapping the camera row does nothing.
						if (hasCameraRecords) {
							onClickRecordListCamera();
						}
						break;

					case 2:
						// Read at tap time, so the date screen gets the file records as they are
						// then, not as they were when this screen opened.
						ArrayList records = new CameraHistoryStore(getActivity()).getFileRecords();
						onClickRecordListDate(records);
						break;

					default:
						break;
				}
			}
		});
	}

	@Override
	public void onClick(View view) {

		// イベント判定
		switch (view.getId()) {

			// 閉じる
			case R.id.buttonClose:
				onClickClose();
				break;

			default:
				// ビューなし
				Logger.info(logTag, "view id is not found.");
				break;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	private void onClickRecordListAll() {

		// メソッド呼び出しログ出力
		Logger.info(logTag, "onClickRecordListAll");

		// 全録画一覧画面を表示
		String type = this.getClass().getSimpleName();
		// A null key with this class's name makes RecordSelectFragment load every file record.
		navigator.onChangeRecordList(type, null);
	}

	private void onClickRecordListCamera() {

		// メソッド呼び出しログ出力
		Logger.info(logTag, "onClickRecordListCamera");

		// カメラ選択画面を表示

		String type = this.getClass().getSimpleName();
		// With exactly one match, the camera picker is skipped and the list opens with that
		// record's title as the key. With more than one, the picker gets the whole list.
		if (cameraRecords.size() == 1) {
			navigator.onChangeRecordList(type, ((DeviceRecord)cameraRecords.get(0)).getTitle());
		} else {
			navigator.onChangeRecordListCamera(cameraRecords);
		}
	}

	private void onClickRecordListDate(ArrayList records) {

		// メソッド呼び出しログ出力
		Logger.info(logTag, "onClickRecordListDate");

		// 日付選択画面を表示
		navigator.onChangeRecordListDate(records);
	}

	/**
	 * 閉じるをクリック.
	 */
	private void onClickClose() {

		// メソッド呼び出しログ出力
		Logger.info(logTag, "onClickClose");

		// 閉じる
		navigator.onCloseFragment();
	}

	private void bindClickListeners() {
		// リスナーのバインド

		// 閉じるボタン
		binding.iconImage.setOnClickListener(this);
	}

}
