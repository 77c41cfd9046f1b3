/*
 * Declares the abstract holder for the alert history list, its empty-state text and a back image,
 * all supplied once by a generated subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.co.minovan.sp.homesecurityApp.R;

/**
 * Views of fragment_eew_settings_history (the alert history: its list, the empty view and back).
 */
public abstract class EewHistoryBinding extends ViewDataBinding {
    public final ListView historyList;
    public final TextView emptyView;
    public final ImageView backButton;

    /**
     * Final fields keep the set of views fixed after construction; localFieldCount passes through
     * unchanged.
     */
    protected EewHistoryBinding(Object bindingComponent, View root, int localFieldCount,
            ListView historyList,
            TextView emptyView,
            ImageView backButton) {
        super(bindingComponent, root, localFieldCount);
        this.historyList = historyList;
        this.emptyView = emptyView;
        this.backButton = backButton;
    }

    public static EewHistoryBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    public static EewHistoryBinding bind(View view, Object component) {
        // Binds by layout id to an existing view; the cast throws if the generated binding there
        // is a different class.
        return (EewHistoryBinding) ViewDataBinding.bind(component, view, R.layout.eew_history);
    }
}
