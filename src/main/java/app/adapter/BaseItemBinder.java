/*
 * Base for the timeline binders, each of which fills one data-binding layout from a single history
 * entry; isTextEmpty is true when the entry's operator string is null or empty.
 */
package app.adapter;

import androidx.databinding.ViewDataBinding;

import app.model.HistoryEntry;

public abstract class BaseItemBinder implements ItemBinder {
    public abstract void bind(ViewDataBinding binding, HistoryEntry item);
    public boolean isTextEmpty(HistoryEntry historyEntry) {
        String operator = historyEntry.getOperatorGpHmac();
        return operator == null || operator.isEmpty();
    }
}
