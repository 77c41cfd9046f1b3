/*
 * Lists the distinct days on which records were updated and opens the record list for the day the
 * user taps. newInstance puts the record list in a static field that onViewCreated reads.
 * onViewCreated turns each update time into a weekday label and an eight-character date key, then
 * drops repeats. A tap passes that row's key, with this class's simple name as the type, to the
 * navigator. The back and close views also route to the navigator.
 */
package app.screen;

import app.adapter.StringAdapter;
import app.databinding.ListRelativeBinding;
import app.model.DeviceRecord;
import app.util.ListViewHeightUtil;
import app.util.Logger;
import app.util.TimeUtils;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import jp.co.minovan.sp.homesecurityApp.R;

/**
 * RecordDateListFragment
 *
 */
public class RecordDateListFragment extends RecordBaseFragment implements View.OnClickListener {

	private static final String logTag = "h0";

	/**
	 * Static, so every instance shares it. A later newInstance call replaces the list that any
	 * existing instance reads on its next onViewCreated.
	 */
	private static ArrayList records = new ArrayList();

	private ListRelativeBinding binding;

	/**
	 * newInstance
	 * 
	 * @param records 録画エントリ一覧
	 */
	public static RecordDateListFragment newInstance(ArrayList records) {

		// initWithProps
		RecordDateListFragment fragment = new RecordDateListFragment();
		RecordDateListFragment.records = records;

		return fragment;
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // インフレーション

		// inflate
		int layoutId = R.layout.list_relative;
		View view = inflater.inflate(layoutId, container, false);

        return view;
    }


	/**
	 * Clears the title listener before super.onDestroyView, while binding still refers to the
	 * current views.
	 */
	@Override
	public void onDestroyView() {

		// クリックリスナークリア
		clearClickListeners();

	    super.onDestroyView();
	}


	@Override
	public void onDetach() {
	    super.onDetach();
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		// View初期化
		binding = ListRelativeBinding.inflate(view);
		binding.titleText.setVisibility(View.VISIBLE);
		binding.countText.setText(R.string.text_record_select_hint_date);

		// リスナーのバインド
		bindClickListeners();

		// リストデータ作成
		List times = new ArrayList<>();
		List dates = new ArrayList<>();
		for (Iterator i = records.iterator(); i.hasNext();) {

			DeviceRecord record = (DeviceRecord) i.next();
			// A new formatter is made for each record and set to a 17-digit pattern running from
			// year down to milliseconds.
			SimpleDateFormat chgFormat = (SimpleDateFormat) DateFormat.getDateInstance();
			chgFormat.applyPattern("yyyyMMddHHmmssSSS");
			Calendar cal = TimeUtils.parseCalendar(String.valueOf(record.getUpdateTime()), chgFormat);
			// A time that does not parse is skipped in both lists, so times and dates stay the
			// same length and in step.
			if (cal != null) {
				times.add(TimeUtils.formatDateWithWeekday(cal));
				// The key is the first eight digits of the update time, for example "12345678"
				// from "12345678901234567".
				dates.add(String.valueOf(record.getUpdateTime()).substring(0, 8));
			}
		}
		// LinkedHashSet drops repeats but keeps first-seen order. The click handler takes the date
		// key at the same index as the tapped label, so both lists must drop the same entries.
		final ArrayList uniqueTimes = new ArrayList(new LinkedHashSet(times));
		final List uniqueDates = new ArrayList(new LinkedHashSet(dates));
		// Adapter作成・設定
		StringAdapter timeAdapter = new StringAdapter(getActivity(), R.layout.layout_ripple, uniqueTimes, true);
		binding.listView.setAdapter(timeAdapter);
		ListViewHeightUtil.setListViewHeightBasedOnChildren(4, binding.listView);

		// リストアイテムをクリックした際の処理
		binding.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView adapterView, View view, int position, long ll_id) {

				// 日付を指定する録画履歴一覧画面を表示
				onClickRecordList((String) uniqueDates.get(position));
			}

		});
	}


	/**
	 * バインドしているリスナーをクリア.
	 */
	private void clearClickListeners() {

		// 戻るボタン
		binding.titleText.setOnClickListener(null);
	}


	/**
	 * リスナーのバインド.
	 */
	private void bindClickListeners() {

		// 戻るボタン
		binding.titleText.setOnClickListener(this);

		// 閉じるボタン
		binding.iconImage.setOnClickListener(this);
	}


	@Override
	public void onClick(View view) {

		// イベント判定
		switch (view.getId()) {

			// 戻るボタン押下
			case R.id.iv_record_list_back:
				onClickBack();
				break;

			// 閉じるボタン押下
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

	private void onClickRecordList(String date) {

		// メソッド呼び出しログ出力
		Logger.info(logTag, "onClickRecordList");
		String type = this.getClass().getSimpleName();
		// The simple class name is the string RecordSelectFragment.loadRecords compares its filter
		// type with; this type makes it look records up by date prefix.
		navigator.onChangeRecordList(type, date);
	}

	/**
	 * 戻るをクリック.
	 */
	private void onClickBack() {

		// メソッド呼び出しログ出力
		Logger.info(logTag, "onClickBack");

		navigator.onFragmentBack(this);
	}

	/**
	 * 閉じるをクリック.
	 */
	private void onClickClose() {

		// メソッド呼び出しログ出力
		Logger.info(logTag, "onClickClose");

		navigator.onCloseFragment();
	}
}
