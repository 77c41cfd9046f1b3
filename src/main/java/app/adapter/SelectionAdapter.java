/*
 * ArrayAdapter for the still-image selection list. getView shows each DeviceRecord's location, its
 * update time as a date and an hour-minute, and a thumbnail; in delete mode it also shows a
 * checkbox. Ticking adds the record to selected and unticking removes it, and
 * RecordSelectFragment's static delete button is enabled or greyed to match. saveChecked then
 * deletes every selected record's history rows, camera row and stored file.
 */
package app.adapter;

import app.database.CameraHistoryStore;
import app.database.HistoryRepository;
import app.model.DeviceRecord;
import app.screen.RecordSelectFragment;
import app.util.RecordFileManager;
import app.util.TimeUtils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.co.minovan.sp.homesecurityApp.R;

// 静止画選択画面一覧のAdapter
public class SelectionAdapter extends ArrayAdapter {
    /**
     * The records ticked in delete mode, in tick order; saveChecked walks this list.
     */
    public ArrayList<DeviceRecord> selected = new ArrayList<>();
    private LayoutInflater inflater;
    private int layoutId;
    private List<DeviceRecord> items;
    private ImageView thumbnail;
    /**
     * Overwritten with each row's record in getView, so it refers to the last row drawn.
     */
    private DeviceRecord current = new DeviceRecord();

    public SelectionAdapter(Context context, int textViewResourceId, List objects) {
        super(context, textViewResourceId, objects);
        this.layoutId = textViewResourceId;
        // The same list given to ArrayAdapter, so getView reads and flags the records in place.
        this.items = objects;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view = convertView;
        if (view == null) {
            view = this.inflater.inflate(this.layoutId, null);
        }

        DeviceRecord item = this.items.get(position);
        this.current = item;
        TextView title = (TextView) view.findViewById(R.id.layout_item_title);
        TextView date = (TextView) view.findViewById(R.id.layout_item_date);

        title.setText(current.getLocation());//取得日時を日付と時間に分割する
        SimpleDateFormat formatter = (SimpleDateFormat) DateFormat.getDateInstance();
        // The update time's decimal digits are read as yyyyMMddHHmmssSSS (17 digits, year first,
        // milliseconds last) to rebuild a Calendar for the date part. formatHourMinute takes the
        // raw number instead.
        formatter.applyPattern("yyyyMMddHHmmssSSS");
        Calendar datetime = TimeUtils.parseCalendar(String.valueOf(current.getUpdateTime()), formatter);
        date.setText(String.format("%s %s", TimeUtils.formatDate(datetime), TimeUtils.formatHourMinute(current.getUpdateTime())));

        this.thumbnail = (ImageView) view.findViewById(R.id.select_imageView);

        this.thumbnail.setImageDrawable(RecordFileManager.loadThumbnail(getContext(), current.getUpdateTime()));

        CheckBox checkBox = (CheckBox) view.findViewById(R.id.item_check);//選択一覧画面チェックボックス部品
        checkBox.setChecked(this.items.get(position).isEnabled());
        checkBox.setOnClickListener(new View.OnClickListener() {//チェックボックスが選択された時
            public void onClick(View view) {
                boolean enabled = ((CheckBox) view).isChecked();//チェックボックスの状態を取得
                // The position is captured when the row is drawn. Each getView call replaces this
                // view's listener, so a click always targets the record currently shown.
                SelectionAdapter.this.items.get(position).setEnabled(enabled);
                if (enabled) {//チェックボタン選択時
                    SelectionAdapter.this.selected.add(SelectionAdapter.this.items.get(position));//選択されたデータを保持して下さい
                    //選択されたデバイス数が0でなければ削除ボタンを有効化にして下さい
                    RecordSelectFragment.deleteButton.setEnabled(true);
                    RecordSelectFragment.deleteButton.setTextColor(Color.WHITE);
                } else {//チェックボタン解除時
                    SelectionAdapter.this.selected.remove(SelectionAdapter.this.items.get(position));//解除されたデータを削除して下さい
                    // The button is disabled only when the last ticked record is unticked.
                    if (SelectionAdapter.this.selected.size() == 0) {
                        styleDisabledButton();
                    }
                }
            }
        });
        if (RecordSelectFragment.deleteMode) {  //削除モードの場合、チェックボックスを表示
            checkBox.setVisibility(View.VISIBLE);
        } else {//選択モードの場合、チェックボックスを非表示
            // Outside delete mode each drawn record is unticked, so ticks do not carry over into
            // the next delete session's display.
            this.items.get(position).setEnabled(false);
            checkBox.setChecked(false);
            checkBox.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    private void styleDisabledButton() {
        // The disabled look adds an underline to the existing paint flags and sets grey text.
        RecordSelectFragment.deleteButton.setPaintFlags(RecordSelectFragment.deleteButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        RecordSelectFragment.deleteButton.setEnabled(false);
        RecordSelectFragment.deleteButton.setTextColor(Color.GRAY);
    }

    /**
     * Returns true only if every deletion ran without an exception. The first failure stops the
     * loop, so earlier records stay deleted and later ones stay in place.
     */
    public boolean saveChecked() {
        boolean result = false;

        CameraHistoryStore deviceRecordSql = new CameraHistoryStore(getContext());
        HistoryRepository historyDatabase = new HistoryRepository(getContext());

        try {
            for (int i = 0; i < this.selected.size(); i++) {
                // Records with count 3 match history rows by sender (location) and send time
                // (update time); all others match by the id held in endTime.
                if (this.selected.get(i).getCount() == 3) {
                    historyDatabase.deleteHistoryBySenderAndDatetime(this.selected.get(i).getLocation(), String.valueOf(this.selected.get(i).getUpdateTime()));
                } else {
                    historyDatabase.deleteHistoryById(String.valueOf(this.selected.get(i).getEndTime()));
                }
                // The camera row is matched by update time and title, and the file's kind is given
                // by the count.
                deviceRecordSql.deleteByDateAndAddress(this.selected.get(i).getUpdateTime(), String.valueOf(this.selected.get(i).getTitle()));
                RecordFileManager.deleteRecordFile(getContext(), this.selected.get(i).getUpdateTime(), this.selected.get(i).getCount());
            }
            result = true;
        } catch (Exception e) {
            result = false;
        }

        return result;
    }
}
