/*
 * Builds the rows of a radio-button list from LabeledFlag items and shows, for each item, the text
 * of its matching row in the SecurityState2 table. Every time a row is drawn, its radio button is
 * cleared and its remarks text hidden, so a recycled row never keeps the previous row's check
 * mark.
 */
package app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import app.model.LabeledFlag;
import app.model.SecurityState2;

import java.util.List;

import jp.co.minovan.sp.homesecurityApp.R;

/**
 * カスタムリストアダプタ.
 *
 */
public class RadioListAdapter extends ArrayAdapter {
    private static final String TAG = "e";
    private LayoutInflater inflater;
    private int layoutResId;
    private List items;
    private SecurityState2 categories;

    public RadioListAdapter(Context context, int resource, List items, SecurityState2 c) {
        super(context, resource, items);
        this.layoutResId = resource;
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.categories = c;
    }

    /**
     * 行毎のView出力.
     *
     * @param position 取得するデータの行番号
     * @param convertView リスト表示に使用するView
     * @param parent 親View
     * @return viewデータ
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final String METHOD = "getView";
        Log.d(TAG, METHOD + " start");

        View view = convertView;

        if (view == null) {
            // Inflated with a null parent, so the layout params declared on the XML root are not
            // applied.
            view = inflater.inflate(layoutResId, null);
        }

        RadioButton rb = view.findViewById(R.id.radio_button_horizontal);

        TextView memo = view.findViewById(R.id.text_remarks2);
        memo.setVisibility(View.INVISIBLE);

        // 選択状態の初期化
        rb.setChecked(false);

        String lastBit = ((LabeledFlag)items.get(position)).getLabel();
        // The item's label is searched for among the table's values to find which row it belongs
        // to.
        int index0b = categories.findIndexOfValue(lastBit);

        // The row read is the one before the found index, and its first column is the label shown;
        // a found index of 3 reads row 2's first string.
        String label2 = ((String[]) categories.getRows().get(index0b -1))[0];

        TextView text = view.findViewById(R.id.text);
        text.setText(label2);

        return view;
    }


}
