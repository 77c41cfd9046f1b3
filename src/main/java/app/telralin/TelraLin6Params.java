/*
 * Holds the integer that TelraLin6Api appends after "6,"; it defaults to 0.
 */
package app.telralin;

import app.api.TaskParams;

public class TelraLin6Params extends TaskParams {
    private int value;

    public int getValue() {
        return this.value;
    }

    public void setValue(int i) {
        this.value = i;
    }
}
