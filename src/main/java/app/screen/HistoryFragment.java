/*
 * Builds the viewing history list, turning time ranges read from the history database into a
 * timeline that gets a time header whenever the whole second of a range's end changes, and shows
 * it through a multi-view-type adapter. A full rebuild resets the list and its counters. A diff
 * update fetches only ranges from the largest seen start value on and appends them, and falls back
 * to a full rebuild when they would land out of order. The list-building methods are synchronized
 * on the fragment and share historyList, lastShownSecond and maxHistoryId, and taps on items are
 * ignored for 500 ms after each accepted tap.
 */
package app.screen;

import app.model.FixedTimeProvider;
import app.model.RecordTimeProvider;
import app.model.TimeRange;
import app.model.HistoryCache;
import app.model.DeviceRecord;
import app.model.PreferenceStore;
import app.model.SecurityState2;
import app.model.KeyguardUtil;
import app.model.ListEntry;
import app.database.HistoryRepository;
import app.database.HouseInfoRepository;
import app.database.CameraHistoryStore;
import app.util.Logger;
import app.util.RecordFileManager;
import app.util.ErrorDialogs;
import app.adapter.MultiViewTypeAdapter;
import app.databinding.ListViewBinding;
import app.listener.ActionHandler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jp.co.minovan.sp.homesecurityApp.R;

// 視聴履歴画面
public class HistoryFragment extends SettingsBaseFragment implements ActionHandler {
    private static String TAG = "p";
    /**
     * Resets lastShownSecond to -1 so the first range always gets a header, and maxHistoryId to 0
     * so appendHistoryItems recomputes it. The item cache is cleared only when clearCache is true.
     * With no stored histories the list stays empty.
     */
    private synchronized void reloadHistoryList(boolean clearCache) {
        Logger.info(TAG, "createHistoryIndexListAndTimelineItemList()");

        historyList.clear();
        lastShownSecond = -1;
        maxHistoryId = 0;

        if (clearCache)
            historyStore.clear();

        HistoryRepository recordManage = new HistoryRepository(getActivity());
        ArrayList<TimeRange> timeRanges = recordManage.getAllHistories();

        if (timeRanges == null || timeRanges.size() == 0) {
            return;
        }

        appendHistoryItems(timeRanges);

        Logger.info(TAG, "createHistoryIndexList size=" + timeRanges.size() + ", maxHistoryId=" + maxHistoryId);
    }
    // 秒が変わるごとに時刻見出しを挟んでタイムライン項目を作る
    private List<ListEntry> buildTimelineItems(List<TimeRange> timeRanges){
        // The anonymous ArrayList subclass reads and writes lastShownSecond on the fragment, so an
        // appended range in the same second as the last shown one gets no second header. Example:
        // ends at 5.2 s, 5.9 s and 7.1 s give header 5, item, item, header 7, item.
        return new ArrayList<ListEntry>(){{
           for (TimeRange timeRange : timeRanges){
               int timestamp = nanosToSeconds(timeRange.end);
               long lastSecond = lastShownSecond;
               if (lastSecond != timestamp){
                   lastShownSecond = timestamp;
                   add(new FixedTimeProvider(timeRange.end));
               }
               add(new RecordTimeProvider(timeRange));
           }
        }};
    }
    public synchronized void refreshAdapter(boolean moveToBottom) {
        // A new adapter is built on every call over the same historyList and historyStore, with
        // this fragment as its action handler.
        MultiViewTypeAdapter adapter = new MultiViewTypeAdapter(getActivity(),historyList, historyStore, this);
        binding.listView.setAdapter(adapter);
        attachScrollListener();
        // Hides the divider view, used here as a touch guard, once the adapter is in place.
        setTouchGuardVisible(View.GONE);
        if (moveToBottom)
            scrollToBottom();
    }

    private int nanosToSeconds(long nanos) {
        // Integer division truncates before the cast, so 1_999_999_999 ns becomes 1 s.
        return (int) (nanos / 1_000_000_000);
    }

    private void unlockClickAfterDelay() {
        // clickLocked is set at once and cleared 500 ms later on the main thread, so
        // onItemSelected and openItem drop any tap in between.
        clickLocked = true;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                clickLocked = false;
            }
        }, 500);
    }

    private void attachScrollListener() {
        // The listener is created and attached only once per fragment instance, however often
        // refreshAdapter runs.
        if (scrollListener != null)
            return;

        scrollListener = new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                Logger.info(TAG, "OnScrollListener onScrollStateChanged scrollState : " + scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                Logger.info(TAG, "OnScrollListener onScroll isShowLastItem : " + showLastItem  + " firstVisibleItem : " + firstVisibleItem + " visibleItemCount : " + visibleItemCount + " totalItemCount : " + totalItemCount);
                // True when the last row is on screen, for example first item 10 plus 5 visible
                // equals 15 in total; this listener only ever sets showLastItem to true.
                if(firstVisibleItem + visibleItemCount == totalItemCount) {
                    showLastItem = true;
                }
            }
        };
        binding.listView.setOnScrollListener(scrollListener);
    }

    private synchronized int appendDiffHistory() {
        Logger.info(TAG, "updateDiffHistoryIndexListAndTimelineItemList()" + "timelineItemList size=" + historyList.size() + ", maxHistoryId=" + maxHistoryId);

        HistoryRepository recordManage = new HistoryRepository(getActivity());
        // Fetches ranges from maxHistoryId on; with none, the list is left as is and 0 is
        // returned.
        ArrayList<TimeRange> diffHistoryIndexList = recordManage.getHistoriesFrom(maxHistoryId);
        if (diffHistoryIndexList == null || diffHistoryIndexList.size() == 0) {
            return 0;
        }

        // Compares the time of the last list entry with the end of the first new range. If the new
        // data starts earlier than what is shown, appending would break the order, so the whole
        // list is rebuilt without clearing the cache.
        long lastRecTime = historyList.get(historyList.size() - 1).getTime();
        long firstDiffRecTime = diffHistoryIndexList.get(0).end;

        boolean isLatestDiff = true;
        if (historyList.size() > 0 && lastRecTime > firstDiffRecTime) {
            isLatestDiff = false;
        }
        Logger.info(TAG, "isLatestDiff=" + isLatestDiff);
        if (isLatestDiff) {
            appendHistoryItems(diffHistoryIndexList);
        } else {
            reloadHistoryList(false);
        }
        Logger.info(TAG, "updateTimelineItemList size=" + historyList.size() + ", addedDiff size=" + diffHistoryIndexList.size() + ", maxHistoryId=" + maxHistoryId);

        // Returns the number of fetched ranges, not the number of list entries added, which also
        // counts headers.
        return diffHistoryIndexList.size();
    }

    private synchronized void appendHistoryItems(ArrayList<TimeRange> diffHistoryIndexList) {
        Logger.info(TAG, "updateHistoryVars() historyIndexList.size()=" + diffHistoryIndexList.size());

        for (TimeRange tr : diffHistoryIndexList) {
            // maxHistoryId tracks the largest start value seen; the next diff fetch starts from
            // it.
            if (tr.start > maxHistoryId) {
                maxHistoryId = tr.start;
            }
        }
        historyList.addAll(buildTimelineItems(diffHistoryIndexList));
    }

    private ListViewBinding binding = null;
    /**
     * Set to a CopyOnWriteArrayList in onActivityCreated, so the adapter can iterate it while it
     * changes without a ConcurrentModificationException.
     */
    private List<ListEntry> historyList;
    private HistoryCache historyStore;
    private boolean showLastItem;
    /**
     * Second of the last header inserted, or -1 before any header exists.
     */
    private long lastShownSecond;
    private long maxHistoryId;

    private DeviceRecord selectedItem = null;


    private boolean clickLocked = false;
    private AbsListView.OnScrollListener scrollListener;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.info(TAG, "onCreateView");
        // レイアウトファイル指定
        View view = inflater.inflate(R.layout.list_view, container, false);
        return view;
    }

    @Override
    public void onPause() {
        Logger.info(TAG, "onPause");
        super.onPause();
    }

    @Override
    public boolean isShowLastItem(){
        return showLastItem;
    }
    @Override
    public void onResume() {
        Logger.info(TAG, "onResume");
        super.onResume();
        // While the keyguard is locked, the badge is not refreshed and the listener is not told
        // the screen is visible.
        if (KeyguardUtil.isKeyguardLocked2()) {
            return;
        }
        updateHeaderBadge();
        listener.onScreenVisible(true);
    }

    @Override
    public void onStart() {
        Logger.info(TAG, "onStart");
        super.onStart();
        dbStatus.onHistoryStarted();
    }

    @Override
    public void onItemSelected(DeviceRecord item) {
        if (clickLocked) {
            return;
        }
        // The guard starts before the null check, so even a null item blocks taps for 500 ms.
        unlockClickAfterDelay();
        if (item == null) {
            return;
        }
        selectedItem = item;
        String ts = String.valueOf(item.getUpdateTime());

        // The record's update time, as a string, is the key for both the file check and the
        // database lookup. When no file exists, an error dialog is shown instead of opening the
        // media.
        if (RecordFileManager.recordFileExists(getContext(), ts, 2)) {
            CameraHistoryStore repo = new CameraHistoryStore(getContext());
            DeviceRecord singleItem = repo.getFirstByDate(ts);
            if (singleItem != null) {
                listener.onMediaItemClick(singleItem);
            }
        } else {
            ErrorDialogs.showAlertDialog(getActivity(), 15001, getString(R.string.err_title_show_image), getString(R.string.err_msg_show_image));
        }
    }

    @Override
    public void openItem(DeviceRecord item) {
        if (clickLocked) {
            return;
        }
        unlockClickAfterDelay();
        listener.onMediaItemClick(item);
    }

    public void updateHeaderBadge() {
        // The layout is hidden first and shown again only when more than one house exists and one
        // matches the selected token. It then shows that house's label, or the token itself when
        // the label is empty; if several houses match, the last one wins.
        binding.emptyLayout.setVisibility(View.GONE);

        HouseInfoRepository repository = new HouseInfoRepository(getContext());
        ArrayList<SecurityState2> houseInfoList = repository.getAllHouseInfos();
        if (houseInfoList == null || houseInfoList.size() <= 1) {
            return;
        }

        String selectedTCode = PreferenceStore.getSelectedTCode();
        SecurityState2 selectedHouseInfo = null;
        for (SecurityState2 houseInfo : houseInfoList) {
            if (houseInfo.getToken().equals(selectedTCode)) {
                selectedHouseInfo = houseInfo;
            }
        }
        if (selectedHouseInfo == null) {
            return;
        }

        selectedTCode = PreferenceStore.getSelectedTCode();
        String selectedTCodeReplaceStr = selectedTCode;
        if (!selectedHouseInfo.getLabel().isEmpty()) {
            selectedTCodeReplaceStr = selectedHouseInfo.getLabel();
        }
        binding.emptyLayout.setVisibility(View.VISIBLE);
        binding.emptyLayout.bringToFront();
        binding.messageText.setText(selectedTCodeReplaceStr);
    }

    public DeviceRecord getSelectedRecord() {
        return selectedItem;
    }

    public List getHistoryList() {
        return historyList;
    }

    public void setTouchGuardVisible(int visible) {
        Logger.info(TAG, "setTouchGardVisible:" + visible);
        // Both checks let this run before onActivityCreated has set the binding.
        if (binding != null && binding.divider != null) {
            binding.divider.setVisibility(visible);
        } else {
            Logger.info(TAG, "setTouchGardVisible:null " + (binding != null ? "binding notnull" : ""));
        }
    }

    // リストの最終項目を選択する
    public void showItemAt2(int index) {
        Logger.info(TAG, "showItemAt() position=" + index);

        // The index is only logged; the runnable always selects the last row.
        binding.listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                int len = binding.listView.getCount();
                binding.listView.setSelection(len - 1);
            }
        }, 0);
    }

    // リストを最下部までスクロールする
    public void scrollToBottom() {
        // Posting with no delay runs the selection after the pending work in the view's message
        // queue, so getCount reflects the adapter just set.
        binding.listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                int len = binding.listView.getCount();
                // With an empty list the selection is skipped.
                if (len > 0) {
                    binding.listView.setSelection(len - 1);
                }
            }
        }, 0);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Logger.info(TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);

        binding = ListViewBinding.bind(getView());

        // Initialises the shared state under the same lock the synchronized methods use, before
        // the first full load and the scroll to the bottom.
        synchronized (this) {
            historyStore = new HistoryCache();
            // 視聴履歴の時刻リスト
            historyList = new CopyOnWriteArrayList<>();

            lastShownSecond = -1;
            maxHistoryId = 0;
        }
        reloadHistoryList(false);
        refreshAdapter(true);
    }

    public void reloadHistory(boolean clearCache) {
        updateHeaderBadge();
        // The cache is always cleared here; the clearCache argument is only passed on to
        // onScreenVisible.
        reloadHistoryList(true);
        listener.onScreenVisible(clearCache);
        refreshAdapter(true);
    }

    public synchronized void updateHistory(boolean clearBitmapCache, boolean isDiffOnly, boolean moveToBottom) {
        boolean emptyCache = historyList.size() == 0;
        // A full rebuild runs when the bitmap cache is to be cleared or the list is empty. It
        // passes isDiffOnly on as the cache-clear flag and replaces the adapter without scrolling.
        // Otherwise the diff is appended and the existing adapter from onActivityCreated is told
        // to redraw. In either case the list scrolls to the bottom only when moveToBottom is true.
        if (clearBitmapCache || emptyCache) {
            reloadHistoryList(isDiffOnly);
            refreshAdapter(false);
        } else {
            int result = appendDiffHistory();
            Logger.info(TAG, "updateDiffHistoryIndexListAndTimelineItemList() result=" + result);
            MultiViewTypeAdapter adapter = (MultiViewTypeAdapter) binding.listView.getAdapter();
            adapter.notifyDataSetChanged();
        }
        if (moveToBottom)
            scrollToBottom();
    }
}
