/*
 * Builds the parameters for a control request that sets a mode, per-block operations or a
 * waiting-home operation. The constructor fixes the path and the base request settings, and
 * parseResult hands the reply to HcnControlTask. buildRequestParams turns an HcnControlState into
 * one comma-separated value under "telraLinValue". Only one kind of operation goes out per call: a
 * mode outranks block operations, which outrank the waiting-home operation. It then clears the
 * unsent parts of the state and records which step was sent, and HcnControlTask later reads those
 * fields back when it writes history.
 */
package app.hcn;

import app.api.ProcessListener;
import app.api.ApiResponseListener;
import app.api.ApiResultCallback;
import app.api.BaseApiRequest;
import app.model.SecurityState2;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class HcnControlRequest extends BaseApiRequest {

    public HcnControlRequest(Context context, ApiResponseListener responseListener) {
        super(context, responseListener, 2, "gc-gw/apltocenter/hcn_ctrl/1.1", false);
    }

    @Override
    public ApiResultCallback parseResult(ProcessListener requestData, String userTCode) {
        return new HcnControlTask(requestData, userTCode);
    }

    @Override
    protected HashMap buildParams(Object params, SecurityState2 targetHouse) {
        return buildRequestParams((HcnControlState) params, targetHouse);
    }

    protected HashMap buildRequestParams(HcnControlState params, SecurityState2 targetHouse) {
        String strModeType;
        // 1: mode change, 2: block operation, 3: waiting-home operation, 0: nothing sent
        int stepState = 3;
        String waitingHomeOpe;
        // A state with nothing to send skips everything below and throws the RuntimeException at
        // the end, so callers must only pass states for which needsSending() is true.
        if (params.needsSending()) {
            String blockOperationResult;
            HashMap hcnControlParams = new HashMap();
            // Control value: type, mode, five block operations, waiting-home operation, PIN
            StringBuilder controlValue = new StringBuilder();
            // The first field is always the literal 2, whatever operation is sent.
            controlValue.append("2");
            controlValue.append(",");
            // mainOpe 1, 2 and 3 map to "0", "1" and "2". Zero or any other value gives an empty
            // field, which also counts as no mode below.
            switch (params.getMainOpe()) {
                case 0:
                    strModeType = "";
                    break;
                case 1:
                    strModeType = "0";
                    break;
                case 2:
                    strModeType = "1";
                    break;
                case 3:
                    strModeType = "2";
                    break;
                default:
                    strModeType = "";
                    break;
            }
            controlValue.append(strModeType + ",");
            boolean isModeTypeSpecified = strModeType.length() > 0;
            // Five zero entries are the default so that the value still has five block fields when
            // no blocks are sent, each zero becoming an empty field.
            ArrayList<Integer> blockOpeList = new ArrayList<Integer>();
            for (int j = 0; j < 5; j++) {
                blockOpeList.add(Integer.valueOf(0));
            }
            boolean isModeChangeFlg = false;
            // Block operations are sent only when no mode is set. The caller's list is then used
            // as it stands, so its size decides how many block fields are written.
            if (!isModeTypeSpecified && params.hasBlockOpe()) {
                isModeChangeFlg = true;
                blockOpeList = params.getBlockOpeList();
            }
            Iterator it = blockOpeList.iterator();
            while (it.hasNext()) {
                // Block value 1 maps to "0" and 2 maps to "1". Any other value leaves that field
                // empty.
                switch (((Integer) it.next()).intValue()) {
                    case 0:
                        blockOperationResult = "";
                        break;
                    case 1:
                        blockOperationResult = "0";
                        break;
                    case 2:
                        blockOperationResult = "1";
                        break;
                    default:
                        blockOperationResult = "";
                        break;
                }
                controlValue.append(blockOperationResult + ",");
            }
            // The waiting-home field stays empty when a mode or block operation is being sent, so
            // it can only go out on its own.
            if (isModeTypeSpecified || isModeChangeFlg || params.getWaitingHomeOpe() == 0) {
                waitingHomeOpe = "";
            } else {
                switch (params.getWaitingHomeOpe()) {
                    case 0:
                        waitingHomeOpe = "";
                        break;
                    case 1:
                        waitingHomeOpe = "0";
                        break;
                    case 2:
                        waitingHomeOpe = "1";
                        break;
                    default:
                        waitingHomeOpe = "";
                        break;
                }
            }
            controlValue.append(waitingHomeOpe + ",");
            String pinCode = "";
            if (!TextUtils.isEmpty(params.getPinCode())) {
                pinCode = params.getPinCode();
            }
            controlValue.append(pinCode);
            // Example: mainOpe 0, blocks [2,0,1,0,0], waitingHomeOpe 1 and PIN "1234" give
            // "2,,1,,0,,,,1234"; the waiting-home field is empty because blocks win.
            hcnControlParams.put("telraLinValue", controlValue.toString());
            // Clears the parts that were not encoded so the state describes only what was sent.
            // The waiting-home branch keeps stepState 3. The last branch is reached when every
            // encoded field came out empty, for example a waitingHomeOpe of 5 alone, and it
            // records 0 although the request is still returned.
            if (isModeTypeSpecified) {
                params.setBlockOpeList(null);
                params.setWaitingHomeOpe(0);
                stepState = 1;
            } else if (isModeChangeFlg) {
                params.setMainOpe(0);
                params.setWaitingHomeOpe(0);
                stepState = 2;
            } else if (waitingHomeOpe.length() > 0) {
                params.setMainOpe(0);
                params.setBlockOpeList(null);
            } else {
                stepState = 0;
            }
            params.setStepState(stepState);
            return hcnControlParams;
        }
        throw new RuntimeException("no exists some ope.");
    }
}
