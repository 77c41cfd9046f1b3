/*
 * Holds the integer that TelraLin5Api appends after "5,"; it defaults to 0.
 */
package app.telralin;

import app.api.TaskParams;

public class TelraLin5Params extends TaskParams {
    private int value;

    public int getValue() {
        return this.value;
    }

    public void setValue(int i) {
        this.value = i;
    }
}
