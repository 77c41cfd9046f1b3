/*
 * Requests flow from the child screens up to the parent fragment, which owns the toolbar and the
 * switching between record and live screens. Fragment arguments hand over the screen to go back
 * to.
 */
package app.presenter;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import app.model.DeviceRecord;

/**
 * What the record and live screens placed in MainMenuFragment2 ask of it (MainMenuFragment2
 * implements it).
 */
public interface ToolbarController {
    void onPreviewStopped();
    void onRecordSelected(String name);
    void onChangeRecordList(String nextMode, String id);
    void onFragmentBack(Fragment prevFragment);
    void onCloseFragment();
    /**
     * Raw ArrayList parameters, so the element type of the dates and records is not fixed by this
     * signature.
     */
    void onChangeRecordListDate(ArrayList recordDates);
    void onChangeRecordListCamera(ArrayList records);
    void onImageView(DeviceRecord record);
    void onFragmentBackFromLive(Fragment prevFragment);
    void setLiveMode(boolean isLive);
}
