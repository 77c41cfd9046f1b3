/*
 * Handles the reply to an event media request, saving a picture (type 01) or a movie (type 02) and
 * recording a camera history entry. onSuccessInBG first checks free space, then treats a text body
 * as an error code. When there is no text body, it saves the binary body through RecordFileManager
 * under the house id found for the device, and insertCameraInfo links it to a pending history
 * entry. The post steps send the code held in resultCode, or on failure a code derived from the
 * response code.
 */
package app.frame;

import app.api.ApiResultCallback;
import app.api.ApiTransaction;
import app.api.ProcessListener;
import app.database.CameraHistoryStore;
import app.database.HistoryRepository;
import app.database.HouseInfoRepository;
import app.model.DeviceRecord;
import app.model.HistoryEntry;
import app.model.SecurityState2;
import app.util.Logger;
import app.util.RecordFileManager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.List;

import jp.co.minovan.sp.homesecurityApp.HSApplication;

/**
 * イベント映像リクエストのレスポンス解析処理を行うリスナー
 *
 */
public class EventVideoHandler extends ApiResultCallback {

    /**ログ出力用タグ文字列*/
    private static final String logTag = "l";

    private int resultCode;
    /**映像種別*/
    private String mediaType = "";
    /**イベント発生時間*/
    private String historyId = "";
    /** デバイスUUID */
    private String deviceUuid;

    /**
     * コンストラクタ。
     *
     * @param listener 処理リスナー
     * @param mediaType 映像種別
     * @param historyId イベント発生時間
     * @param deviceUuid デバイスUUID
     */
    public EventVideoHandler(ProcessListener listener, String mediaType, String historyId, String deviceUuid) {
        // 呼び出し元をスーパクラスに格納
        super(listener);

        this.mediaType = mediaType;
        this.historyId = historyId;
        this.deviceUuid = deviceUuid;
    }

    /**
     * 通信成功時の処理を行う。
     *
     * @param transaction APIトランザクションデータ
     */
    @Override
    public void onSuccessInBG(ApiTransaction transaction) {
        Logger.info(logTag, "doSuccessProcessInBG");

        //空き容量を確認する
        long freeSize = RecordFileManager.getFreeSpace2(HSApplication.getAppContext());
        Logger.info(logTag, "freeSize="+freeSize);
        
        // A free size below 104857600 (100 × 1024 × 1024) ends with 22005 before the body is read.
        if((freeSize < 104857600L)){
            //空き容量が不足している場合
            resultCode = 22005;
            return;
        }
        
        String response = transaction.getResponse().getBody();
        // A non-null text body is never treated as media. 6001 maps to 22004 for pictures and
        // 22006 otherwise, other text maps to the type's failure code, and an unknown type leaves
        // resultCode at 0.
        if (response != null){
            if (transaction.getResponse().getBody().equals("6001")) {
                if (!mediaType.equals("01")) {
                    //映像の場合
                    resultCode = 22006;
                    return;
                }
                //画像の場合
                resultCode = 22004;
                return;
            }
            if (mediaType.equals("01")) {
                resultCode = 22004;
            } else if (mediaType.equals("02")) {
                resultCode = 22002;
            }
        }
        else {
            // ＜レスポンスの解析/＞
            Logger.info(logTag, "イベント映像取得APIレスポンス= " + transaction.getResponse().getBodyBytes());

            try {
                byte[] body = transaction.getResponse().getBodyBytes();
                HouseInfoRepository houseInfoRepository = new HouseInfoRepository(HSApplication.getAppContext());
                // Looks up the house record for deviceUuid; its id is passed to both save calls.
                long id = houseInfoRepository.getHouseInfoByTCode(deviceUuid).getId();
                // 映像種別が画像の場合
                if (mediaType.equals("01")) {
                    // Bitmapファイルを生成
                    if (body != null) {
                        // BitmapFactory.decodeByteArray returns null for bytes it cannot decode,
                        // and that null goes on to savePicture. A null body skips decoding and
                        // saving but still ends with 22003.
                        Bitmap bitmap = BitmapFactory.decodeByteArray(body, 0, body.length);
                        RecordFileManager.savePicture(HSApplication.getAppContext(), historyId, bitmap, id);
                    }
                    resultCode = 22003;
                    // 映像種別が映像の場合
                } else if (mediaType.equals("02")) {
                    // 映像ファイルを保存
                    RecordFileManager.saveMovie(HSApplication.getAppContext(), historyId, body, id);
                    resultCode = 22001;
                }
                // Runs for every media type inside the try, so an exception here turns 22003 or
                // 22001 into the type's failure code even though the file was already saved.
                insertCameraInfo();
            } catch (Exception ex) {
                if (mediaType.equals("01")) {
                    Logger.info(logTag, "response error thumbnail");
                    resultCode = 22004;
                } else if (mediaType.equals("02")) {
                    Logger.info(logTag, "response error video");
                    resultCode = 22002;
                }
                return;
            }

        }
    }

    /**
     * Links the saved media to the first pending history entry whose send time equals the event
     * time, and stores a DeviceRecord built from that entry and the matching camera row. Any
     * exception here propagates to onSuccessInBG's catch.
     */
    private void insertCameraInfo() {

        // The event time string must be numeric; otherwise parseLong throws NumberFormatException.
        long historyId = Long.parseLong(this.historyId);
        long cameraHistoryId = 0;
        String cameraAddress = "";

        HistoryRepository historyRepository = new HistoryRepository(HSApplication.getAppContext());

        List<HistoryEntry> eventHistoryEntries = historyRepository.getPendingHistories();

        for (HistoryEntry entry : eventHistoryEntries) {
            if (entry.getSendDateTime() == historyId) {
                cameraHistoryId = entry.getHistoryId();
                cameraAddress = entry.getCameraAddress();
                break;
            }
        }
        // Also covers the case where no entry matched, since cameraAddress keeps its empty start
        // value.
        if (cameraAddress.isEmpty()) {
            // イベント履歴なし
            Logger.info(logTag, "no eventHistory");
            return;
        }
        HouseInfoRepository houseInfoRepository = new HouseInfoRepository(HSApplication.getAppContext());
        SecurityState2 securityState = houseInfoRepository.getHouseInfoByTCode(deviceUuid);
        int i = securityState.findIndexOfValue(cameraAddress);
        // The index from findIndexOfValue is used one-based, so a result of 1 reads row 0. Column
        // 0 of that row becomes the location, and column 3 follows a fixed prefix in the message.
        String address1 = ((String[]) securityState.getRows().get(i - 1))[0];
        String address2 = ((String[]) securityState.getRows().get(i - 1))[3];
        String name = "LCR世代" + address2;

        DeviceRecord history = new DeviceRecord();
        history.setEndTime(cameraHistoryId);
        history.setUpdateTime(historyId);
        history.setTitle(cameraAddress);
        history.setMessage(name);
        history.setLocation(address1);
        if (mediaType.equals("01")) {
            history.setCount(1);
        } else {
            history.setCount(2);
        }
        history.setLabel(deviceUuid);
        CameraHistoryStore cameraHistoryStore = new CameraHistoryStore(HSApplication.getAppContext());
        boolean insertFlag = cameraHistoryStore.save(history);
        if (insertFlag) {
            Logger.info(logTag, "insertCameraInfo success");
        } else {
            Logger.info(logTag, "insertCameraInfo failed");
        }
    }

    /**
     * 通信失敗時の処理を行う。
     *
     * @param transaction APIトランザクションデータ
     */
    @Override
    public void onFailureInBG(ApiTransaction transaction) {
        Logger.info(logTag, "doFailureProcessInBG");

    }

    /**
     * 通信成功の後処理を行う。
     * <p>
     * ここで取得した処理コードを通知先に通知する
     *
     * @param transaction APIトランザクションデータ
     */
    @Override
    public void onSuccessOnPost(ApiTransaction transaction) {
        Logger.info(logTag, "doSuccessProcessOnPost");

        // Sends the raw event time string, not the parsed number, along with the transaction.
        notifyListener(resultCode, new Object[]{ transaction, historyId });
    }

    /**
     * 通信失敗の後処理を行う。
     * <p>
     * 後処理として通知を実行する
     *
     * @param transaction APIトランザクションデータ
     */
    @Override
    public void onFailureOnPost(ApiTransaction transaction) {

        Logger.info(logTag, "doFailureProcessOnPost");

        notifyListener(errorResultCode(transaction), new Object[]{ transaction });
    }

    /**
     * 各APIエラーのエラーコード
     * @param transaction APIトランザクションデータ
     * @return エラーコード
     */
    private int errorResultCode(ApiTransaction transaction) {

        String responseCode = transaction.getResponseCode();
        // Unlike onSuccessInBG, which tests the body text, the failure path tests the response
        // code. 6001 gives 22004 for pictures and 22006 otherwise, and any other code gives 4010.
        if (responseCode.equals("6001")) {
            if (mediaType.equals("01")) {
                // 画像
                return 22004;
            }
            // 映像
            return 22006;
        }
        return 4010;
    }
}
