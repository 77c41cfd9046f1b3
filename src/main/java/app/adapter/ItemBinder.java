/*
 * Lets the adapter ask each row type which layout to inflate.
 */
package app.adapter;

/**
 * One row type of the history timeline (MultiViewTypeAdapter): the layout it inflates.
 */
public interface ItemBinder {
    int getLayoutId();
}
