/*
 * Requests the earthquake early warning history when the activity is created, by sending an empty
 * TelraLin7Params through dbStatus.sendEewGetHistorySetting, and expects the text reply to come
 * back through updateEewHistoryList. The reply is split into lines: two header lines, the second
 * holding the entry count, then one line per entry with three tab-separated fields (a yyyyMMddHHmm
 * timestamp, an intensity code 0 to 10, and an output code 0 or 1). Each line becomes an EventLog
 * with a localized title and summary. The list is sorted newest first and shown through a
 * HistoryAdapter. Any malformed data abandons the whole reply and shows the offline notice; a
 * valid empty reply leaves the empty view in place.
 */
package app.screen;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.adapter.HistoryAdapter;
import app.databinding.EewHistoryBinding;
import app.telralin.TelraLin7Params;
import app.model.EventLog;
import app.util.ErrorDialogs;
import app.util.Logger;
import jp.co.minovan.sp.homesecurityApp.R;

public class EewHistoryFragment extends BaseFragment2 implements View.OnClickListener {
    private static final String TAG = "l";
    /**
     * Non-lenient, so an impossible value such as month 13 raises ParseException instead of
     * rolling over into the next year. SimpleDateFormat keeps mutable state, so this instance must
     * not be used from several threads at once.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmm");
    private EewHistoryBinding binding;

    public EewHistoryFragment() {
        // Set in the constructor so that every parse, including the first one, is strict.
        dateFormat.setLenient(false);
    }

    private void completeHistorySetting(TelraLin7Params inputData) {
        Logger.info(TAG, "completeEewGetHistorySetting");
        dbStatus.sendEewGetHistorySetting(inputData);
    }

    /**
     * Maps the intensity code to a label: 0 to 4 map directly, 5 and 6 give the 5_less and 5
     * labels, 7 and 8 give 6_less and 6, 9 gives 7, and 10 gives unknown. Any other value yields
     * an empty string, but parseHistoryEntry checks the range before calling this.
     */
    private String levelText(int level) {
        switch(level) {
            case 0:
                return getString(R.string.label_seismic_intensity_0);
            case 1:
                return getString(R.string.label_seismic_intensity_1);
            case 2:
                return getString(R.string.label_seismic_intensity_2);
            case 3:
                return getString(R.string.label_seismic_intensity_3);
            case 4:
                return getString(R.string.label_seismic_intensity_4);
            case 5:
                return getString(R.string.label_seismic_intensity_5_less);
            case 6:
                return getString(R.string.label_seismic_intensity_5);
            case 7:
                return getString(R.string.label_seismic_intensity_6_less);
            case 8:
                return getString(R.string.label_seismic_intensity_6);
            case 9:
                return getString(R.string.label_seismic_intensity_7);
            case 10:
                return getString(R.string.label_seismic_intensity_unknown);
            default:
                return "";
        }
    }

    /**
     * Turns one tab-split line into an EventLog, or returns null after logging why. For fields
     * with intensity 7 and output 1, the title is label_seismic_intensity_6_less and the summary
     * is label_output_alarm.
     */
    private EventLog parseHistoryEntry(String[] data) {
        String logStr;
        // Needs exactly three fields; a line with a missing or extra tab is rejected.
        if (data.length != 3) {
            logStr = "history data is shortage.";
        } else {
            EventLog log = new EventLog();
            try {
                // A bad timestamp throws ParseException. A non-numeric intensity or output throws
                // NumberFormatException, which the general catch below handles.
                log.setDate(dateFormat.parse(data[0]));
                int seismicIntensity = Integer.parseInt(data[1]);
                if (seismicIntensity < 0 || seismicIntensity > 10) {
                    logStr = "seismic intensity value is out of range.";
                } else {
                    String title;
                    String summary;

                    title = levelText(seismicIntensity);
                    log.setTitle(title);
                    int output = Integer.parseInt(data[2]);
                    switch (output) {
                        case 0:
                            summary = getString(R.string.label_output_warning);
                            break;
                        case 1:
                            summary = getString(R.string.label_output_alarm);
                            break;
                        default:
                            logStr = "call control is unknown value.";
                            Logger.info(TAG, logStr);
                            // Returns directly because the reason has already been logged,
                            // skipping the shared log at the end.
                            return null;
                    }
                    log.setSummary(summary);
                    return log;
                }
            } catch (ParseException e) {
                logStr = "ParseException：history data is broken.";
            } catch (Exception e2) {
                logStr = "Exception：history data is broken.";
            }
        }
        Logger.info(TAG, logStr);
        return null;
    }

    private void showEmptyView() {
        // The list shows emptyView whenever it has no items, so this also covers the time before
        // any data arrives.
        binding.historyList.setEmptyView(binding.emptyView);
    }

    public static EewHistoryFragment newInstance() {
        EewHistoryFragment screen = new EewHistoryFragment();
        return screen;
    }

    private void onBuckClicked() {
        Logger.info(TAG, "onClickBuck");
        navigator.onChildFragmentBack(this);
    }

    /**
     * Validates the whole reply before showing anything. Every rejected reply ends at the shared
     * log and offline notice at the bottom, except a bad entry line, which shows the notice and
     * returns early.
     */
    private void parseHistoryData(String originalData) {
        Logger.info(TAG, "parseHistoryData");
        String logStr;
        if (originalData == null) {
            logStr = "EEW history data is null.";
        } else {
            // Limit 0 drops trailing empty strings, so a trailing newline adds no blank entry:
            // "H\n2\na\nb\n" gives four elements, two of them entries.
            String[] dataArray = originalData.split("\n", 0);
            // Both header lines must be present; without them there is no count line to read.
            if (dataArray.length == 0 || dataArray.length < 2) {
                logStr = "EEW history data is error.";
            } else {
                // 先頭2行はヘッダ、2行目が件数
                String[] data = Arrays.copyOfRange(dataArray, 2, dataArray.length);
                // More than 100 entry lines rejects the whole reply; it is not cut down to 100.
                if (data.length > 100) {
                    logStr = "EEW history data is over 100.";
                } else {
                    List<EventLog> logs = new ArrayList();
                    int historyCount;
                    try {
                        // A non-numeric count becomes -1, which can never equal an array length,
                        // so it is handled as a mismatch.
                        historyCount = Integer.parseInt(dataArray[1]);
                    } catch (NumberFormatException e) {
                        historyCount = -1;
                    }
                    // Example: a count line of "3" followed by only two entry lines fails here and
                    // shows the offline notice.
                    if (historyCount != data.length) {
                        logStr = "EEW history data count is mismatch.";
                    } else {
                        for (int i = 0; i < historyCount; i++) {
                            // One bad line abandons the whole list, and whatever the list already
                            // showed stays unchanged.
                            EventLog log = parseHistoryEntry(data[i].split("\t"));
                            if (log == null) {
                                ErrorDialogs.showOfflineNotice(getActivity());
                                return;
                            }
                            // Records the position in the reply before sorting reorders the list.
                            log.setSequence(i);
                            logs.add(log);
                        }
                        if (logs.size() > 0) {
                            // Compares rhs with lhs to sort in descending date order, newest
                            // first; null entries compare as equal. Collections.sort is stable, so
                            // entries with the same timestamp keep their reply order.
                            Collections.sort(logs, new Comparator() {
                                public int compareNewestFirst(EventLog lhs, EventLog rhs) {
                                    if (lhs == null || rhs == null) {
                                        return 0;
                                    }
                                    return rhs.getDate().compareTo(lhs.getDate());
                                }

                                @Override
                                public int compare(Object obj, Object obj2) {
                                    return compareNewestFirst((EventLog) obj, (EventLog) obj2);
                                }
                            });
                            HistoryAdapter adapter = new HistoryAdapter(getActivity());
                            adapter.setItems(logs);
                            binding.historyList.setAdapter(adapter);
                            return;
                        }
                        Logger.info(TAG, "EEW history data is notthing.");
                        // Reached when both the count and the number of entry lines are 0.
                        binding.historyList.setEmptyView(binding.emptyView);
                        return;
                    }
                }
            }
        }
        Logger.info(TAG, logStr);
        ErrorDialogs.showOfflineNotice(getActivity());
    }

    private void unbindClickListener() {
        binding.backButton.setOnClickListener(null);
    }

    private void bindClickListener() {
        binding.backButton.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.eew_history, container, false);
        binding = EewHistoryBinding.bind(view);

        // Registered before any data arrives, so the list shows the empty view until a reply fills
        // it.
        showEmptyView();
        bindClickListener();
        return view;
    }

    @Override
    public void onDestroyView() {
        unbindClickListener();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Uses binding, so it must be called between onCreateView and onDestroyView.
     */
    public void updateEewHistoryList(String data) {
        Logger.info(TAG, "updateEewHistoryList");
        parseHistoryData(data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                onBuckClicked();
                break;
            default:
                Logger.info(TAG, "view id is not found.");
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Sends the request each time the activity is created; the params object is sent as
        // constructed, with no values set.
        TelraLin7Params inputParams = new TelraLin7Params();
        completeHistorySetting(inputParams);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

}
