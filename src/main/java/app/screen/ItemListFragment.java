/*
 * Lists stored news items from PushNewsRepository and opens a detail screen when one is tapped.
 * onActivityCreated binds the view and runs initView, which wires the close button and row clicks
 * and then loads the list once. loadItems fills the items field, and the row click handler reads
 * the tapped entry from it by position. The adapter field lets the click handler update the
 * adapter's unread state.
 */
package app.screen;

import app.databinding.ItemListBinding;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import app.adapter.NewsAdapter;
import app.database.PushNewsRepository;
import app.model.DeviceInfo;
import app.util.Logger;
import jp.co.minovan.sp.homesecurityApp.HSApplication;
import jp.co.minovan.sp.homesecurityApp.R;

public class ItemListFragment extends SettingsBaseFragment implements View.OnClickListener
{
    private static final String TAG = "n0";

    private ItemListBinding binding = null;
    /**
     * Raw list holding DeviceInfo entries. loadItems replaces it and the click handler casts its
     * entries by position, so both must see the same list the adapter shows.
     */
    private ArrayList items = new ArrayList();
    private NewsAdapter adapter = null;

    private void initView() {
        Logger.info(TAG, "initView");
        setListeners();
        loadItems();
    }
    private void setListeners() {
        binding.buttonClose.setOnClickListener(this);
        binding.newsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView arg0, View v, int position, long arg3) {
              /*
               * アイテムクリックでの処理
               */
                PushNewsRepository pushNewsRepository;
                // position indexes items, which matches the rows because loadItems passes this
                // same list to NewsAdapter.
                DeviceInfo device = (DeviceInfo) items.get(position);
                // Only entries whose getCount is 0 go to the repository. If removeMessage returns
                // true, the row's itemno_textView becomes INVISIBLE, keeping its space, and the
                // adapter is told through setUnread.
                if ((device.getCount() == 0)) {
                    pushNewsRepository = new PushNewsRepository(HSApplication.getAppContext());
                    if (pushNewsRepository.removeMessage(device)) {
                        v.findViewById(R.id.itemno_textView).setVisibility(View.INVISIBLE);
                        if (adapter != null) {
                            adapter.setUnread(position);
                        }
                    }
                }
                // Runs for every tap, whatever the count or removal result.
                navigator.showNewsDetail(device);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.info(TAG, "onCreateView");
        return inflater.inflate(R.layout.item_list, container, false);
    }

    @Override
    public void onStart()
    {
        Logger.info(TAG, "onStart");
        super.onStart();
    }
    @Override
    public void onStop()
    {
        Logger.info(TAG, "onStop");
        super.onStop();
    }

    /**
     * Each call replaces items with a fresh list. On null or empty it shows binding.emptyView,
     * hides binding.newsList and leaves any earlier adapter in place. Otherwise it builds a new
     * adapter over the new list.
     */
    public void loadItems() {
        PushNewsRepository pushNewsRepository = new PushNewsRepository(getContext());
        items = pushNewsRepository.getNewsList();

        if (items == null || items.isEmpty()) {
            binding.emptyView.setVisibility(View.VISIBLE);
            binding.newsList.setVisibility(View.GONE);
        } else {
            binding.emptyView.setVisibility(View.GONE);
            binding.newsList.setVisibility(View.VISIBLE);

            // The adapter gets the application context, not the fragment's context.
            adapter = new NewsAdapter(HSApplication.getAppContext(), R.layout.item_row, items);
            binding.newsList.setAdapter(adapter);
        }
    }
    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        switch (viewId) {
            case R.id.buttonClose:
                setLockState(false);
                break;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        Logger.info(TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);

        Fragment fragment = this;
        View view = fragment.getView();
        // getView is the root returned by onCreateView, so binding exists before initView uses it.
        binding = ItemListBinding.bind(view);

        initView();
    }


    @Override
    public void onAttach(Context context)
    {
        Logger.info(TAG, "onAttach");
        super.onAttach(context);
    }


}
