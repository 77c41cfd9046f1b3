/*
 * Holds one pending control operation: a mode, a per-block operation list and a waiting-home
 * operation, plus an optional PIN and the step state. Zero in an operation field means no
 * operation. HcnControlRequest reads these values, clears whatever it did not send and stores the
 * step state, which HcnControlTask copies into history. toString reports only whether a PIN is
 * present, never its value.
 */
package app.hcn;

import app.api.TaskParams;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class HcnControlState extends TaskParams {
    /**
     * Null, or a list whose entries are all zero, means no block operation.
     */
    private ArrayList<Integer> blockOpeList;
    private int mainOpe;
    private String pinCode;
    /**
     * Not touched by reset(), so a new object holds the int default 0 until HcnControlRequest sets
     * it.
     */
    private int stepState;
    private int waitingHomeOpe;

    public HcnControlState() {
        reset();
    }

    private void reset() {
        this.mainOpe = 0;
        this.blockOpeList = null;
        this.waitingHomeOpe = 0;
        this.pinCode = null;
    }

    /**
     * Returns true at the first nonzero entry. A null list gives false.
     */
    public boolean hasBlockOpe() {
        if (this.blockOpeList != null) {
            Iterator it = this.blockOpeList.iterator();
            while (it.hasNext()) {
                if (((Integer) it.next()).intValue() != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Example: mainOpe 0, waitingHomeOpe 0 and blocks [0,0,0,0,0] give false. Any nonzero value in
     * the three fields gives true, including values such as mainOpe 4 that HcnControlRequest
     * encodes as an empty field.
     */
    public boolean needsSending() {
        boolean result = true;
        if (this.mainOpe == 0 && this.waitingHomeOpe == 0) {
            if (!hasBlockOpe()) {
                result = false;
            }
            return result;
        }
        return true;
    }

    public int getStepState() {
        return this.stepState;
    }

    public ArrayList<Integer> getBlockOpeList() {
        return this.blockOpeList;
    }

    public int getMainOpe() {
        return this.mainOpe;
    }

    public String getPinCode() {
        return this.pinCode;
    }

    public int getWaitingHomeOpe() {
        return this.waitingHomeOpe;
    }

    public void setBlockOpeList(ArrayList<Integer> blockOpeList) {
        this.blockOpeList = blockOpeList;
    }

    public void setMainOpe(int mainOpe) {
        this.mainOpe = mainOpe;
    }

    public void setStepState(int opeType) {
        this.stepState = opeType;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public void setWaitingHomeOpe(int waitingHomeOpe) {
        this.waitingHomeOpe = waitingHomeOpe;
    }

    /**
     * Unknown mainOpe values print nothing after "mainOpe=", and unknown block values print an
     * empty label. waitingHomeOpe is printed as its raw number.
     */
    @Override
    public String toString() {
        String strBlock;
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("mainOpe=");
        switch (this.mainOpe) {
            case 0:
                sb.append("INIT");
                break;
            case 1:
                sb.append("HOME");
                break;
            case 2:
                sb.append("OUTING_GUARDCO");
                break;
            case 3:
                sb.append("HOME_GUARDCO");
                break;
            default:
                break;
        }
        sb.append(", blockOpeList=");
        if (this.blockOpeList != null) {
            sb.append("{");
            Iterator it = this.blockOpeList.iterator();
            while (it.hasNext()) {
                switch (((Integer) it.next()).intValue()) {
                    case 0:
                        strBlock = "INIT";
                        break;
                    case 1:
                        strBlock = "UNSET";
                        break;
                    case 2:
                        strBlock = "SET";
                        break;
                    default:
                        strBlock = "";
                        break;
                }
                sb.append(strBlock);
                sb.append(", ");
            }
            sb.append("}");
        } else {
            sb.append("null");
        }
        sb.append(", waitingHomeOpe=" + this.waitingHomeOpe);
        sb.append(", pin exists=" + (!TextUtils.isEmpty(this.pinCode) ? "true" : "false"));
        sb.append("}");
        return sb.toString();
    }
}
