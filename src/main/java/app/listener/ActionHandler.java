/*
 * Declares one boolean query and two callbacks that each receive a DeviceRecord from a row.
 */
package app.listener;

import app.model.DeviceRecord;

/**
 * What the timeline's photo rows ask of the timeline (HistoryFragment implements it).
 */
public interface ActionHandler {
    boolean isShowLastItem();
    void onItemSelected(DeviceRecord item);
    void openItem(DeviceRecord item);
}
