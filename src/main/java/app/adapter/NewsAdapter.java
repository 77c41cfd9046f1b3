package app.adapter;

import app.database.HouseInfoRepository;
import app.model.DeviceInfo;
import app.model.SecurityState2;
import app.util.Logger;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.co.minovan.sp.homesecurityApp.R;

public class NewsAdapter extends ArrayAdapter<DeviceInfo> {
    private static final String TAG = "h";
    private int layoutId;
    private List<DeviceInfo> items;
    private LayoutInflater inflater;

    public NewsAdapter(Context context, int textViewResourceId, List<DeviceInfo> objects) {
        super(context, textViewResourceId, objects);
        this.layoutId = textViewResourceId;
        this.items = objects;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Formats the first 12 digits as "yyyy/MM/dd HH:mm", for example "123456789012" gives
     * "1234/56/78 90:12". Later digits are dropped. Input shorter than 12 characters gives an
     * empty string.
     */
    private String parseDate(String date) {
        Logger.info(NewsAdapter.TAG, "date:" + date);
        String result = "";
        if (date.length() >= 12) {
            result = date.substring(0, 4) + "/" +
                    date.substring(4, 6) + "/" +
                    date.substring(6, 8) + " " +
                    date.substring(8, 10) + ":" +
                    date.substring(10, 12);
        }
        return result;
    }

    /**
     * Sets the count to 1, which hides the marker in getView (only count 0 shows it).
     */
    public void setUnread(int position) {
        Logger.info(NewsAdapter.TAG, "setUnread position:" + position);
        this.items.get(position).setCount(1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Logger.info(NewsAdapter.TAG, "getView");
        View view = convertView;
        if (view == null) {
            view = this.inflater.inflate(this.layoutId, null);
        }

        TextView date = (TextView) view.findViewById(R.id.list_name_date_textView);
        TextView title = (TextView) view.findViewById(R.id.list_date_textView);
        TextView unread = (TextView) view.findViewById(R.id.itemno_textView);

        DeviceInfo item = this.items.get(position);
        date.setText(parseDate(String.valueOf(item.getLastTimestamp())));
        title.setText(item.getName());
        if (item.getCount() == 0) {
            unread.setVisibility(View.VISIBLE);
        } else {
            unread.setVisibility(View.INVISIBLE);
        }

        //複数宅対応
        String scmNewsHouseName = item.getAddress();
        Logger.info(NewsAdapter.TAG, "scmNewsHouseName : " + scmNewsHouseName);
        // The address is swapped for the house label only when more than one house is registered,
        // the address is non-empty and a labelled match exists. The database is read on every
        // bind.
        ArrayList<SecurityState2> houseInfoList = new HouseInfoRepository(getContext()).getAllHouseInfos();
        if (houseInfoList != null && houseInfoList.size() > 1
                && !TextUtils.isEmpty(scmNewsHouseName)) {
            HouseInfoRepository houseInfoDb = new HouseInfoRepository(getContext());
            SecurityState2 info = houseInfoDb.getHouseInfoByTCode(scmNewsHouseName);
            if (info != null && !TextUtils.isEmpty(info.getLabel())) {
                scmNewsHouseName = info.getLabel();
            }
        }
        // The house name view is made visible only when a name remains after the lookup.
        if (!TextUtils.isEmpty(scmNewsHouseName)) {
            TextView houseName = (TextView) view.findViewById(R.id.list_date_textView2);
            houseName.setVisibility(View.VISIBLE);
            houseName.setText(scmNewsHouseName);
        }
        Logger.info(NewsAdapter.TAG, "scmNewsHouseName : " + scmNewsHouseName);
        return view;
    }
}
