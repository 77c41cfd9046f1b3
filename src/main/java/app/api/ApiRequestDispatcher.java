/*
 * Routes request parameter objects to matching request clients and runs them on one single-thread
 * executor, and also serves as the response listener handed to each of those clients. sendRequest
 * resolves house data on the calling thread and queues executeRequestTask2. That method picks a
 * client by the runtime type of the params, binds account data and launches a WebApiTask on one of
 * three scopes. The response callbacks fetch the transaction's cached ApiResultCallback through
 * transaction.execute and forward to it, and onProcessComplete rebroadcasts results through
 * HSApplication.notifyListeners. The string passed along as venderCode is a progress message
 * resource, or empty for type-01 event video.
 */
package app.api;

import app.camera.CameraInfo;
import app.frame.CameraCtrlInput;
import app.frame.CameraCtrlRequest;
import app.frame.CameraInfoInput;
import app.frame.CameraInfoRequest;
import app.frame.CameraVideoRequest;
import app.frame.EventVideoInput;
import app.frame.EventVideoRequest;
import app.frame.VideoStartInput;
import app.hcn.HcnControlRequest;
import app.hcn.HcnControlState;
import app.hcn2.CurrentStateRequest;
import app.hcn2.HcnRequestParams;
import app.telralin.TelraLin4Api;
import app.telralin.TelraLin4Params;
import app.telralin.TelraLin5Api;
import app.telralin.TelraLin5Params;
import app.telralin.TelraLin6Api;
import app.telralin.TelraLin6Params;
import app.telralin.TelraLin7Api;
import app.telralin.TelraLin7Params;
import app.contact.ContactInfoParam;
import app.contact.ContactInfoRequest;
import app.database.HouseInfoRepository;
import app.model.PreferenceStore;
import app.model.SecurityState2;
import app.push.PhonePushIdRequest;
import app.push.PushIdParams;
import app.registration.RegistrationParam;
import app.registration.RegistrationStatusRequest;
import app.subproperty.DeleteSubPropertyRequest;
import app.subproperty.DeleteSubPropertyRequestHandler;
import app.util.Logger;

import android.content.Context;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.co.minovan.sp.homesecurityApp.HSApplication;
import jp.co.minovan.sp.homesecurityApp.R;

public class ApiRequestDispatcher implements ApiResponseListener, ProcessListener {
    private static final String TAG = "j";
    /**
     * Set by sendHSGetCameraVideoApiRequest before queuing and read only when the worker thread
     * builds the video client, so a second video call made before that task runs replaces the
     * value the first task sees.
     */
    private CameraInfo cameraInfo;

    /**
     * Single worker thread, so queued requests run one at a time in submission order.
     */
    private ExecutorService executor;
    private Context context;

    public ApiRequestDispatcher(Context context) {
        this.context = context;
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * The first matching instanceof check wins, and params of any unlisted type leave client null
     * so nothing is sent. Camera control returns early on scope two and type-01 event video on
     * scope three, while every other match launches on scope one.
     */
    private void executeRequestTask2(TaskParams params, String venderCode, SecurityState2 houseInfo) {
        Logger.info(TAG, "executeRequestTask()");
        BaseApiRequest client = null;
        if (params instanceof HcnControlState) {
            client = new HcnControlRequest(this.context, this);
        } else if (params instanceof PushIdParams) {
            client = new PhonePushIdRequest(this.context, this);
        } else if (params instanceof HcnRequestParams) {
            client = new CurrentStateRequest(this.context, this);
        } else if (params instanceof ContactInfoParam) {
            client = new ContactInfoRequest(this.context, this);
        } else if (params instanceof TelraLin4Params) {
            client = new TelraLin4Api(this.context, this);
        } else if (params instanceof TelraLin5Params) {
            client = new TelraLin5Api(this.context, this);
        } else if (params instanceof TelraLin6Params) {
            client = new TelraLin6Api(this.context, this);
        } else if (params instanceof TelraLin7Params) {
            client = new TelraLin7Api(this.context, this);
        } else if (params instanceof CameraInfoInput) {
            client = new CameraInfoRequest(this.context, this);
        } else if (params instanceof CameraCtrlInput) {
            client = new CameraCtrlRequest(this.context, this);
            // Binding happens before launch so the client carries its params and house info when
            // WebApiTask runs it.
            client.bindAccount(params, houseInfo);
            new WebApiTask(this.context, venderCode, houseInfo).launchOnScopeTwo(client);
            return;
        } else if (params instanceof VideoStartInput) {
            client = new CameraVideoRequest(this.context, this,cameraInfo);
        } else if (params instanceof EventVideoInput) {
            client = new EventVideoRequest(this.context, this);
            if (((EventVideoInput) params).getEventVideoType().equals("01")) {
                client.bindAccount(params, houseInfo);
                // Type "01" launches with an empty vendor code on scope three, and any other
                // event-video type falls through to the shared scope-one launch below.
                new WebApiTask(this.context, "", houseInfo).launchOnScopeThree(client);
                return;
            }
        } else if (params instanceof DeleteSubPropertyRequest) {
            client = new DeleteSubPropertyRequestHandler(this.context, this,
                    ((DeleteSubPropertyRequest) params).getSubProperty());
        } else if (params instanceof RegistrationParam) {
            client = new RegistrationStatusRequest(this.context, this);
        }

        if (client != null) {
            client.bindAccount(params, houseInfo);
            new WebApiTask(this.context, venderCode, houseInfo).launchOnScopeOne(client);
        }
    }

    /**
     * Its only caller is the push-id loop in sendRequest.
     */
    private void executeRequestTaskAgain(TaskParams params, String venderCode,
                                         SecurityState2 houseInfo) {
        executeRequestTask2(params, venderCode, houseInfo);
    }

    @Override
    public void onSuccessOnPost(ApiTransaction transaction, String venderCode) {
        Logger.info(TAG, "onSuccessOnPost");
        // execute parses the result only on its first call, so every later hook on this
        // transaction reuses the same callback object.
        ApiResultCallback callback = transaction.execute(this, venderCode);
        callback.onSuccessOnPost(transaction);
    }

    @Override
    public void onSuccessInBG(ApiTransaction transaction, String venderCode) {
        Logger.info(TAG, "onSuccessInBG");
        ApiResultCallback result = transaction.execute(this, venderCode);
        result.onSuccessInBG(transaction);
    }

    @Override
    public void onFailureOnPost(ApiTransaction transaction, String venderCode) {
        Logger.info(TAG, "onFailureOnPost");
        // A failure with no parsed code (INVALID) is broadcast as result code 4001 with the
        // transaction. The six client types listed here are the exception: they still reach their
        // own callback. A failure that did parse a code always goes to the callback.
        if (!transaction.isSuccess() &&
                !(transaction.getClient() instanceof TelraLin4Api) &&
                !(transaction.getClient() instanceof TelraLin5Api) &&
                !(transaction.getClient() instanceof TelraLin6Api) &&
                !(transaction.getClient() instanceof TelraLin7Api) &&
                !(transaction.getClient() instanceof ContactInfoRequest) &&
                !(transaction.getClient() instanceof CameraVideoRequest)) {
            HSApplication.notifyListeners(4001, new Object[]{transaction});
        } else {
            ApiResultCallback result = transaction.execute(this, venderCode);
            result.onFailureOnPost(transaction);
        }
    }

    @Override
    public void onProcessComplete(int resultCode, Object[] resultObj) {
        // Reached when a result callback built with this dispatcher calls notifyListener, and
        // passes the code and objects on app-wide unchanged.
        Logger.info(TAG, "onHandlerProcessComplete");
        HSApplication.notifyListeners(resultCode, resultObj);
    }

    @Override
    public void onFailureInBG(ApiTransaction transaction, String venderCode) {
        Logger.info(TAG, "onFailureInBG");
        Logger.info(TAG, "ApiResultCode:" + transaction.getResultCode());
        // When no code was parsed, only a current-state request reacts: it resets every stored
        // house's security state. No callback runs in that case.
        if (!transaction.isSuccess()) {
            if (transaction.getClient() instanceof CurrentStateRequest) {
                SecurityState2 state = new SecurityState2();
                state.reset();
                new HouseInfoRepository(context).resetHouseStates(state);
            }


        } else {
            // Only failures that carry a parsed code reach the callback's background hook.
            ApiResultCallback result = transaction.execute(this, venderCode);
            result.onFailureInBG(transaction);
        }
    }

    public void shutdown() {
        // shutdownNow tries to interrupt the running task and drops the queued ones. Because the
        // executor is assigned only in the constructor, every later sendRequest returns early.
        executor.shutdownNow();
    }

    /**
     * ackCode travels as venderCode to WebApiTask and on to the listener callbacks.
     */
    public void sendRequest(final TaskParams params, final String ackCode) {
        Logger.info(TAG, "send");

        if (executor.isShutdown()) {
            Logger.info(TAG, "ExecutorService is Shutdown");
            return;
        }

        // Push-id params fan out into one task per stored house whose hasDuration is true, each
        // using that house re-read by its token. A null or empty house list queues nothing.
        if (params instanceof PushIdParams) {
            ArrayList<SecurityState2> houseInfos =
                    new HouseInfoRepository(context).getAllHouseInfos();

            if (houseInfos != null && !houseInfos.isEmpty()) {
                for (SecurityState2 houseInfo : houseInfos) {
                    if (houseInfo.hasDuration()) {
                        String tCode = houseInfo.getToken();
                        Logger.info(TAG, "send tCode : " + tCode);

                        // The lookup runs on the calling thread, and the queued lambda captures
                        // its result.
                        SecurityState2 houseInfoByTCode = new HouseInfoRepository(context).getHouseInfoByTCode(tCode);
                        executor.submit(() -> executeRequestTaskAgain(params, ackCode, houseInfoByTCode));
                    }
                }
            }
        } else {
            // Every other request uses the currently selected house, resolved now, so changing the
            // selection after queuing does not affect this task.
            final String token = PreferenceStore.getSelectedTCode();
            final SecurityState2 houseInfo = new HouseInfoRepository(context).getHouseInfoByTCode(token);
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    executeRequestTask2(params, ackCode, houseInfo);
                }
            });
        }
    }

    /**
     * Each of these senders passes given or fresh params with the generic communicating text, and
     * the params' type alone decides which client executeRequestTask2 builds.
     */
    public void sendCameraRequest(HcnControlState hcnControlState) {
        sendRequest(hcnControlState, context.getString(R.string.progress_communicating));
    }


    public void sendDeviceListRequest() {
        sendRequest(new TelraLin4Params(),
                context.getString(R.string.progress_communicating));
    }


    public void sendEventRequest(TelraLin5Params eventRequestParams) {
        sendRequest(eventRequestParams,
                context.getString(R.string.progress_communicating));
    }


    public void sendEewGetHistoryApiResult(TelraLin7Params eewRequestParams) {
        Logger.info(TAG, "sendEewGetHistoryApiResult");
        sendRequest(eewRequestParams,
                context.getString(R.string.progress_communicating));
    }

    public void sendLatestEventRequest(TelraLin6Params latestEventRequestParams) {
        sendRequest(latestEventRequestParams,
                context.getString(R.string.progress_communicating));
    }


    public void sendGetCameraApiRequest() {
        Logger.info(TAG, "sendGetCameraApiRequest");
        sendRequest(new CameraInfoInput(),
                context.getString(R.string.progress_communicating));
    }

    public void sendAlarmRequest () {
        sendRequest(new ContactInfoParam(),
                context.getString(R.string.progress_communicating));
    }


    public void sendGetCurrentStateApiRequest(int pushCategory) {
        // Picks the progress text by push category: 1 or 13 gives alarm state, 2 or 3 security
        // state, 4 battery state, and 6 through 12 the news message. Any other value, for example
        // 0, 5 or 14, keeps the generic communicating text.
        Logger.info(TAG, "sendGetCurrentStateApiRequest pushType : " + pushCategory);
        String stringResId = context.getString(R.string.progress_communicating);
        if (pushCategory != 1 && pushCategory != 13) {
            if (pushCategory != 2 && pushCategory != 3) {
                if (pushCategory == 4) {
                    stringResId = context.getString(R.string.progress_getting_battery_state);
                } else if (pushCategory == 6 || pushCategory == 7 || pushCategory == 8 ||
                        pushCategory == 9 || pushCategory == 10 ||
                        pushCategory == 11 || pushCategory == 12) {
                    stringResId = context.getString(R.string.msg_robot_link_news);
                }
            } else {
                stringResId = context.getString(R.string.progress_getting_security_state);
            }
        } else {
            stringResId = context.getString(R.string.progress_getting_alarm_state);
        }

        sendRequest(new HcnRequestParams(), stringResId);
    }


    public void sendHSCameraControlApiRequest(CameraCtrlInput cameraInputData) {
        Logger.info(TAG, "sendHSCameraControlApiRequest");
        sendRequest(cameraInputData, context.getString(R.string.progress_communicating));
    }



    public void sendHSDeleteSubPropertyApiRequest(DeleteSubPropertyRequest deletePropertyRequest) {
        Logger.info(TAG, "sendHSDeleteSubPropertyApiRequest");
        sendRequest(deletePropertyRequest, context.getString(R.string.progress_communicating));
    }

    public void sendHSGetCameraVideoApiRequest(VideoStartInput videoStartInput, CameraInfo cameraInfo) {
        Logger.info(TAG, "sendHSGetCameraVideoApiRequest");
        // The field must be set before queuing because the video client is built later, on the
        // worker thread, from this field.
        this.cameraInfo = cameraInfo;
        sendRequest(videoStartInput, context.getString(R.string.progress_communicating));
    }

    public void sendHSGetEventVideoApiRequest(EventVideoInput cameraInputData) {
        Logger.info(TAG, "sendHSGetEventVideoApiRequest");
        String venderCode = context.getString(R.string.progress_communicating);
        // Type "01" sends an empty vendor code to match the scope-three branch in
        // executeRequestTask2. Other types use the communicating message.
        if (cameraInputData.getEventVideoType().equals("01")) {
            Logger.info(TAG, "GetEventVideoThumbnail");
            venderCode = "";
        }
        sendRequest(cameraInputData, venderCode);
    }


    public void sendHSMailRegistrationStatusApiRequest(RegistrationParam params) {
        Logger.info(TAG, "sendHSMailRegistrationStatusApiRequest");
        sendRequest(params, context.getString(R.string.progress_communicating));
    }


}
