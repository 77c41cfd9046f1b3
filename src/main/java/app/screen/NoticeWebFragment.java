/*
 * Opens a given URL in the shared web view screen. Before each page load that the base class does
 * not handle itself, it sets cookies for that URL, chosen from the selected house's stored state.
 * A native doCancel link closes the nested screen through the listener. Every cookie set includes
 * the pairing name as phoneUuid.
 */
package app.screen;

import app.config.Urls;
import app.model.PreferenceStore;
import app.model.SecurityState2;
import app.database.HouseInfoRepository;
import app.util.AppUtils;
import app.util.CookieUtils;
import app.util.Logger;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;

import jp.co.minovan.sp.homesecurityApp.HSApplication;

public class NoticeWebFragment extends WebViewFragment {
    private HashMap createMessageCookies(){
        return new HashMap<String,String>() {
            {
                put("phoneUuid", HSApplication.getPreferenceCache().getPairName());
            }
        };
    }

    private HashMap createDeliverBoxCookies(){
        return new HashMap<String, String>() {{
            put("phoneUuid", HSApplication.getPreferenceCache().getPairName());
            put("lockerFlg", "1");
        }};
    }
    /**
     * lockerFlg is "1" when retry is at most temp and "0" otherwise, and camFlg is always "1"; for
     * example, retry 0.5 and temp 0.7 give lockerFlg "1".
     */
    private HashMap createLcrCookies(float retry, float temp) {
        HashMap cookies = new HashMap();
        cookies.put("phoneUuid", HSApplication.getPreferenceCache().getPairName());
        if (retry <= temp) {
            cookies.put("lockerFlg", "1");
        } else {
            cookies.put("lockerFlg", "0");
        }
        cookies.put("camFlg", "1");
        return cookies;
    }

    private static final String TAG = "s0";

    public static NoticeWebFragment newInstance(String urlString) {
        NoticeWebFragment fragment = new NoticeWebFragment();
        Bundle args = new Bundle();
        args.putString("ARG_LOAD_URL", urlString);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected boolean handleUri(Uri uri) {
        String scheme = uri.getScheme();
        String authority = uri.getAuthority();

        Logger.info(TAG, "handleUri uri: " + uri);

        // The house info is read on every call, including calls for URLs the base class ends up
        // handling.
        HouseInfoRepository houseInfoRepository = new HouseInfoRepository(HSApplication.getAppContext());
        String selectedTCode = PreferenceStore.getSelectedTCode();
        SecurityState2 houseInfoBean = houseInfoRepository.getHouseInfoByTCode(selectedTCode);
        float hcnThreshold = AppUtils.getThresholdHcnVersion(houseInfoBean.getRetryCount());
        float lcrThreshold = houseInfoBean.getScale();

        // When the base class does not take the URL, cookies are set and false is returned so the
        // web view loads the page. The notice URL with a retry count of 3 and a scale of at least
        // 0.66 gets the LCR set. Otherwise, the notice URL gets the delivery box set when the HCN
        // threshold is at most the scale, and all other cases get the message set.
        if (!super.handleUri(uri)) {
            if (uri.toString().equals(Urls.NOTICE_URL) && houseInfoBean.getRetryCount() == 0x03 && lcrThreshold >= 0.66f) {
                Logger.info(TAG, "noticeSelectView display createCookieMapLcr");
                CookieUtils.setCookies(uri.toString(), createLcrCookies(hcnThreshold, lcrThreshold), null);
            } else if (uri.toString().equals(Urls.NOTICE_URL) && hcnThreshold <= lcrThreshold) {
                Logger.info(TAG, "noticeSelectView display createCookieMapDeliverBox");
                CookieUtils.setCookies(uri.toString(), createDeliverBoxCookies(), null);
            } else {
                Logger.info(TAG, "msgSelectView display");
                CookieUtils.setCookies(uri.toString(), createMessageCookies(), null);
            }
            return false;
        }

        // Other URLs the base class handled are consumed here with no further action.
        if (scheme.equals("native") && !TextUtils.isEmpty(authority) && authority.startsWith("doCancel")) {
            listener.onCloseNestFragment(false);
        }

        return true;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setForwardBackVisible(false);
    }
}
