/*
 * Fixes a ListView's height to the measured height of its first rows plus its dividers, so that
 * the chosen number of rows shows without the list sizing itself.
 */
package app.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;

/**
 * リストビューの高さを計算します.
 */
public abstract class ListViewHeightUtil {

    /**
     * リストビューの高さを設定します.
     *
     * @param listCountDef リスト数の基準値
     * @param listView リストビュー
     */
    public static void setListViewHeightBasedOnChildren(int listCountDef, ListView listView) {
        Adapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        // 高さを計算する行数
        int count = listCountDef;

        //実際のリスト数より、基準値が大きい場合はリスト数に合わせる
        if (listAdapter.getCount() < listCountDef) {
            count = listAdapter.getCount();
        }

        int totalHeight = 0;
        for (int i = 0; i < count; i++) {
            // Each row is built fresh, with no recycled view, and measured with unspecified specs
            // to get its natural height.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();

        // 分割線の高さはデータ総数分を加える
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(listAdapter.getCount() - 1, 0));
        listView.setLayoutParams(params);
    }
}
