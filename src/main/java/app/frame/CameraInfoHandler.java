package app.frame;

import app.api.ApiResultCallback;
import app.api.ApiTransaction;
import app.api.ProcessListener;
import app.database.HouseInfoRepository;
import app.model.SecurityState2;
import app.util.Logger;

import java.util.ArrayList;

import jp.co.minovan.sp.homesecurityApp.HSApplication;

/**
 * カメラ情報取得APIのレスポンス解析処理を行うリスナー
 *
 */
public class CameraInfoHandler extends ApiResultCallback {

    /**ログ出力用タグ文字列*/
    private static final String logTag = "e";

    private int resultCode;
    /**更新対象の識別子*/
    private String deviceAddress;

    /**
     * コンストラクタ。
     *
     * @param listener 処理リスナー
     * @param deviceAddress 更新対象の識別子
     */
    public CameraInfoHandler(ProcessListener listener, String deviceAddress) {
        // 呼び出し元をスーパクラスに格納
        super(listener);
        // This is the string CameraInfoRequest.parseResult received as its response argument.
        this.deviceAddress = deviceAddress;
    }

    /**
     * 通信成功時の処理を行う。
     *
     * @param transaction APIトランザクションデータ
     */
    @Override
    public void onSuccessInBG(ApiTransaction transaction) {

        Logger.info(logTag, "doSuccessProcessInBG");

        try {
            Logger.info(logTag, "getApiResultCode : " + transaction.getResultCode());
            Logger.info(logTag, "getApiResponseCode : " + transaction.getResponseCode());

            // ＜レスポンスの解析/＞
            Logger.info(logTag, "カメラ情報取得APIレスポンス= " + transaction.getResponse().getBody());

            // String.split drops trailing empty strings, so a body ending in newlines counts only
            // up to its last non-empty line. An empty body gives one element and falls into the
            // list path with no rows, yielding 19001.
            String[] lines = transaction.getResponse().getBody().split("\n");
            HouseInfoRepository houseInfoRepository = new HouseInfoRepository(HSApplication.getAppContext());
            SecurityState2 securityStates = new SecurityState2();

            if (lines.length == 2) {

                // レスポンス行数が２の場合、2行目は"0"
                if (!lines[1].equals("0")) {
                    // 不正なレスポンスエラー
                    Logger.info(logTag, "camera error data");
                    resultCode = 19003;
                    return;
                }

                // カメラ0台の場合
                Logger.info(logTag, "カメラ台数 0件");
                // Only a successful camera update goes on to the favorite update and code 19002; a
                // false return gives 19003.
                if (houseInfoRepository.updateCameras(deviceAddress
                        , securityStates)) {
                    houseInfoRepository.updateFavoriteCamera(deviceAddress
                            , securityStates);
                    resultCode = 19002;
                    return;
                }
                // 更新エラー
                resultCode = 19003;
                return;
            }

            // The return value is ignored here; the store is first updated with the empty state
            // and updated again after its rows are filled.
            houseInfoRepository.updateCameras(deviceAddress
                                                        , securityStates);

            ArrayList<String[]> rows = new ArrayList<String[]>();
            String[] cellValues;
            // 3行目以降をタブ区切りで1レコードとする
            for (int i =2; i < lines.length; i++) {
                // A line with three tab-separated fields becomes one three-cell row.
                cellValues = lines[i].split("\t");
                rows.add(cellValues);
            }

            securityStates.setRows(rows);

            houseInfoRepository.updateCameras(deviceAddress
                                                        , securityStates);

            resultCode = 19001;
            return;

        } catch (Exception ex) {
            Logger.printError(ex);
        }
        // Reached only through the catch, since every path in the try returns.
        resultCode = 19003;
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

        notifyListener(resultCode, new Object[]{ transaction });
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

        notifyListener(19003, new Object[]{ transaction });
    }

}
