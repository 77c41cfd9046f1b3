/*
 * Shows a mixed list of entries in which each row's layout is chosen from the entry's type and,
 * for entries backed by history, from the stored history record. getItemViewType maps each
 * position to a code from 0 to 12. getView then looks that code up in viewTypes to find an
 * ItemBinder that supplies and fills the layout, and code 0 or a missing binder yields an empty
 * placeholder row. History records come through findHistory, which checks the shared HistoryCache
 * before querying HistoryRepository. No row is clickable.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.crypto.AesCipher;
import app.database.HistoryRepository;
import app.model.FixedTimeProvider;
import app.model.HistoryCache;
import app.model.HistoryEntry;
import app.model.ListEntry;
import app.model.PreferenceStore;
import app.model.RecordTimeProvider;
import app.screen.HistoryFragment;
import app.util.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiViewTypeAdapter extends BaseAdapter {

    private static final String TAG = "d";

    private LayoutInflater inflater = null;
    private List items = null;

    /**
     * Keys are the view-type codes returned by getItemViewType; 0 has no entry and stands for the
     * empty row.
     */
    private Map<Integer, ItemBinder> viewTypes;

    private HistoryCache historyCache;
    private HistoryRepository historyDb;

    public MultiViewTypeAdapter(Context context, List items,
                                HistoryCache memoryCache, final HistoryFragment historyFragment) {
        super();

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.items = items;
        this.historyCache = memoryCache;

        // Codes 2 and 12 both get a DetailItemBinder, and only the binders for 10 and 11 receive
        // the fragment.
        viewTypes = new HashMap<Integer, ItemBinder>() {{
            put(1, new FixedTimeItemBinder());
            put(2, new DetailItemBinder());
            put(3, new NoticeItemBinder());
            put(4, new StatusCodeItemBinder());
            put(5, new MemoItemBinder());
            put(6, new CommentItemBinder());
            put(7, new ReservationItemBinder());
            put(8, new StatusItemBinder());
            put(9, new TextItemBinder());
            put(10, new PhotoItemBinder(historyFragment));
            put(11, new ThumbnailItemBinder(historyFragment));
            put(12, new DetailItemBinder());
        }};

        this.historyDb = new HistoryRepository(context);
    }

    /**
     * A cache miss falls through to the database, and a record found there is stored in the cache
     * so later calls skip the query. A record missing from both throws and aborts the layout pass.
     */
    private HistoryEntry findHistory(long historyId) {
        HistoryEntry history = historyCache.getHistory2(historyId);
        if (history == null) {
            history = queryHistory(historyId);
            if (history == null) {
                throw new RuntimeException("DBに履歴なし historyId=" + historyId);
            }
            historyCache.putHistory2(historyId, history);
        }
        return history;
    }

    private HistoryEntry queryHistory(long historyId) {
        // The selected TCode is passed through AesCipher.encrypt before binding, so the t_code
        // column is compared against its encrypted form.
        final String[] args = {
            AesCipher.encrypt(PreferenceStore.getSelectedTCode()),
            String.valueOf(historyId)
        };
        return historyDb.queryHistories("t_code = ? AND (id = ?)", args);
    }

    @Override
    public int getViewTypeCount() {
        // The count is one more than the table size so that code 0, the empty row, is covered too:
        // 12 binders give 13 types, covering codes 0 through 12.
        return viewTypes.size() + 1;
    }

    /**
     * Inflates a fresh row on every call and binds it with a blank HistoryEntry; convertView is
     * never reused here.
     */
    private View createEmptyView(ViewGroup group) {
        final EmptyItemBinder emptyBinder = new EmptyItemBinder();
        final ViewDataBinding binding = DataBindingUtil.inflate(inflater, emptyBinder.getLayoutId(), group, false);
        emptyBinder.bind(binding, new HistoryEntry());
        binding.executePendingBindings();
        return binding.getRoot();
    }

    @Override
    public int getCount() {
        // An empty list gives 0, which is the same as its size.
        return items.isEmpty() ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // With no items this returns null instead of reading the list.
        return items.isEmpty() ? null : items.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {

        // The cast requires every element to be a ListEntry.
        ListEntry item = (ListEntry) items.get(position);
        if (item instanceof FixedTimeProvider) {
            return 1;
        } else if (item instanceof RecordTimeProvider) {
            RecordTimeProvider timeProvider = (RecordTimeProvider) item;
            // The record's start value is used as the history id.
            HistoryEntry history = findHistory(timeProvider.getRecord().start);
            int historyType = history.getHistoryType();
            switch (historyType) {
                case 1:
                    return 2;
                case 2: {
                    // A deliverbox state of 0 picks the layout by status code: 1 or 3 gives 3, 2
                    // gives 4, and any other status gives the empty row.
                    if (history.getDeliverboxState() == 0) {
                        int statusCode = history.getStatusCode();
                        switch (statusCode) {
                            case 1:
                            case 3:
                                return 3;
                            case 2:
                                return 4;
                            default:
                                return 0;
                        }
                    } else if (history.getDeliverboxState() != 1 && history.getDeliverboxState() != 2 ){
                        Logger.info(TAG, "Deliverbox State is invalid value");
                    }
                    return 8;
                }
                case 5:
                    return 6;
                case 6:
                    return 7;
                case 7:
                    return 5;
                case 8:
                    return 9;
                case 9:
                    return 10;
                case 10:
                    return 11;
                case 11:
                    return 12;
                // History types 3, 4 and any unlisted type end here and become code 0, the empty
                // row.
                default:
                    break;
            }
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        View view = null;

        // The type is computed again here, which repeats the history lookup made in
        // getItemViewType; after the first call that lookup is served from the cache.
        int itemViewType = getItemViewType(position);
        if(!items.isEmpty() && itemViewType != 0) {

            ItemBinder binder = viewTypes.get(itemViewType);
            if(binder == null) {
                return createEmptyView(viewGroup);
            }

            ViewDataBinding binding;
            if (convertView == null) {
                binding = DataBindingUtil.inflate(inflater, binder.getLayoutId(), viewGroup, false);
            } else {
                // A recycled view is rebound through its existing binding. The list only offers a
                // convertView of the same view type, so the recycled layout matches this binder.
                binding = DataBindingUtil.getBinding(convertView);
            }
            ListEntry listEntry = (ListEntry) items.get(position);
            // Stays null for entries that are not RecordTimeProvider; fixed-time entries bind the
            // list entry itself instead.
            HistoryEntry history = null;
            if (listEntry instanceof RecordTimeProvider) {
                RecordTimeProvider timeProvider = (RecordTimeProvider) listEntry;
                history = findHistory(timeProvider.getRecord().start);
            }
            if (binder instanceof FixedTimeItemBinder) {
                ((FixedTimeItemBinder) binder).bind(binding, listEntry);
            } else if (binder instanceof BaseItemBinder) {
                ((BaseItemBinder) binder).bind(binding, history);
            }

            // Applies the pending bindings immediately so the row holds its values before the list
            // measures it.
            binding.executePendingBindings();
            view = binding.getRoot();
        } else {
            view = createEmptyView(viewGroup);
        }

        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row is disabled, so the list reports no item clicks and shows no selection
        // highlight.
        return false;
    }
}
