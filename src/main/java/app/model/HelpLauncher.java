/*
 * Static helpers that place a phone call and build an intent to view a PDF manual or quick guide.
 * The PDF address and one of the phone numbers come from the house info record found by
 * PreferenceStore's selected code, read through a new HouseInfoRepository each time. Calls go
 * dialCallCenter, then startCall, then createCallIntent, after a telephony-feature check and a
 * permission check. getPdfIntent only returns an intent and leaves starting it to the caller.
 */
package app.model;

import app.config.Urls;
import app.database.HouseInfoRepository;
import app.util.ErrorDialogs;
import app.util.Logger;
import app.util.PermissionUtil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import java.util.Formatter;
import java.util.List;

import jp.co.minovan.sp.homesecurityApp.HSApplication;
import jp.co.minovan.sp.homesecurityApp.R;

/**
 * 取説やクイックガイドの参照、電話発信を行う。
 */
public abstract class HelpLauncher {

    private static final String tag = "b";

    /**
     * 電話発信を行う。
     *
     * @param activity            呼び出し元のアクティビティ
     * @param requestFromFragment ダイヤル発信先
     */
    public static void dialCallCenter(FragmentActivity activity, int requestFromFragment) {

        // 電話機能がない場合
        if (!activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            // 機能が利用できない旨のメッセージ
            ErrorDialogs.showMessageDialog(
                    activity, 8001, "", activity.getString(R.string.msg_calls_unavailable));
            // A device without telephony gets message dialog 8001, with no permission request and
            // no call.
            return;
        }

        // 新ＯＳの場合、権限がない場合かつ権限申請を行う場合
        if (!PermissionUtil.requestCallPhonePermission(activity, requestFromFragment, true)) {
            // 権限申請処理を行ったら do nothing。
            return;
        }

        // requestFromFragment is passed on as the dial destination, so only the values 1 and 2
        // place a call.
        startCall(activity, requestFromFragment);
    }

    private static String getManualUrl() {

        // 加入者情報からシステム区分番号を取得する
        HouseInfoRepository repository = new HouseInfoRepository(HSApplication.getAppContext());
        // The int returned by getRetryCount on the selected house info record is the value that
        // chooses the address below.
        int systemKbn = repository.getHouseInfoByTCode(PreferenceStore.getSelectedTCode()).getRetryCount();

        // システム区分番号によって、まずURLを取得しておく
        String manualUrl;
        // Only 0, 1, 20, 2 and 3 are mapped: for example, 20 selects MANUAL_URL_2H, and any other
        // value yields an empty string plus a log line.
        if (systemKbn == 0) {
            manualUrl = Urls.MANUAL_URL_24;
        } else if (systemKbn == 1) {
            manualUrl = Urls.MANUAL_URL_25;
        } else if (systemKbn == 20) {
            manualUrl = Urls.MANUAL_URL_2H;
        } else if (systemKbn == 2) {
            manualUrl = Urls.MANUAL_URL_34;
        } else if (systemKbn == 3) {
            manualUrl = Urls.MANUAL_URL_35;
        } else {
            manualUrl = "";
            Logger.info(tag, "Since SystemKbnNumber is invalid, InstructionManualUrl is null");
        }

        return manualUrl;
    }

    /**
     * PDFリーダーを起動するインテントを取得する。
     * ・インテントをstartActivity()へ渡す処理は呼び出し元。
     *
     * @param context 呼び出し元のコンテキスト
     * @param type    0=取扱説明書、1=クイックガイド
     * @return PDFを開けるインテント。開けない場合は null
     */
    public static Intent getPdfIntent(Context context, int type) {
        String pdfUrl = "";
        // Any type other than 0 or 1 leaves pdfUrl empty, and the intents below are still built
        // from it.
        switch (type) {
            case 0:
                pdfUrl = getManualUrl();//PDFのURLを選択
                Logger.info(tag, "getLaunchPdfReader() INSTRUCT_MANUAL=" + pdfUrl);
                break;

            case 1:
                pdfUrl = getQuickGuideUrl();//PDFのURLを選択
                Logger.info(tag, "getLaunchPdfReader() URL_QUICK_GUIDE=" + pdfUrl);
                break;
        }

        //-- Googleドライブ経由でPDF閲覧 --//
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The first choice opens the PDF address inside the Google Docs viewer page, typed as HTML
        // so a browser can handle it.
        intent.setDataAndType(Uri.parse("http://docs.google.com/viewer?url=" + pdfUrl), "text/html");
        if (canResolve(context, intent)) {
            return intent;
        }

        // goolgeドライブアプリが無いと仮定して、一応、PDF閲覧アプリがインストールされているか確認。
        intent.setData(Uri.parse(pdfUrl));
        if (canResolve(context, intent)) {
            return intent;
        }

        // PDFを開けない場合、nullを返す。
        return null;
    }

    private static Intent createCallIntent(String sCallNo) {

        Formatter formatter = new Formatter();
        // Builds the tel: URI from the raw number, so 0123 becomes tel:0123.
        formatter.format("tel:%s", sCallNo);
        Uri uri = Uri.parse(formatter.toString());

        Logger.info(tag, "call intent uri: " + formatter.toString());

        // ACTION_CALL dials without user confirmation and needs the call permission, which
        // dialCallCenter checks first.
        Intent callIntent = new Intent(Intent.ACTION_CALL, uri).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return callIntent;
    }

    private static String getQuickGuideUrl() {

        // 加入者情報からシステム区分番号を取得する
        HouseInfoRepository repository = new HouseInfoRepository(HSApplication.getAppContext());
        // Uses the same lookup and the same mapped values as getManualUrl, but picks the quick
        // guide addresses.
        int systemKbn = repository.getHouseInfoByTCode(PreferenceStore.getSelectedTCode()).getRetryCount();

        // システム区分番号によって、まずURLを取得しておく
        String quickGuideUrl;
        if (systemKbn == 0) {
            quickGuideUrl = Urls.QUICK_GUIDE_URL_24;
        } else if (systemKbn == 1) {
            quickGuideUrl = Urls.QUICK_GUIDE_URL_25;
        } else if (systemKbn == 20) {
            quickGuideUrl = Urls.QUICK_GUIDE_URL_2H;
        } else if (systemKbn == 2) {
            quickGuideUrl = Urls.QUICK_GUIDE_URL_34;
        } else if (systemKbn == 3) {
            quickGuideUrl = Urls.QUICK_GUIDE_URL_35;
        } else {
            quickGuideUrl = "";
            Logger.info(tag, "Since SystemKbnNumber is invalid, QuickGuideUrl is null");
        }

        return quickGuideUrl;
    }

    /**
     * 指定されたインテントを処理できるアプリ・コンポーネントの存在有無を調べる。
     *
     * @param sampleIntent 存在を調べるアクティビティををstartActivityできるインテント。
     * @return アプリ・コンポーネントの存在有無を返す。
     */
    public static boolean canResolve(Context context, Intent sampleIntent) {

        // Verify that the intent will resolve to an activity
        List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(
                sampleIntent, PackageManager.MATCH_DEFAULT_ONLY);

        return (activities.size() > 0);
    }

    /**
     * 電話アプリを起動し、電話発信を行う。
     *
     * @param activity       呼び出し元のコンポーネント。
     * @param dialDestination ダイヤル発信先
     */
    public static void startCall(Activity activity, int dialDestination) {
        String number = "";
        // ダイヤル発信先を設定する。
        switch (dialDestination) {
            case 1:
                // 加入者情報のダイヤル番号
                HouseInfoRepository repository = new HouseInfoRepository(HSApplication.getAppContext());
                // Destination 1 dials the string stored as the house info record's device name.
                number = repository.getHouseInfoByTCode(PreferenceStore.getSelectedTCode()).getDeviceName();
                break;
            case 2:
                // オペレータの電話番号
                number = activity.getString(R.string.support_phone_number);
                break;
            default:
                // Any other destination returns without starting an activity.
                return;
        }

        activity.startActivity(HelpLauncher.createCallIntent(number));
    }
}
