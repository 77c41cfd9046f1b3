/*
 * Plain holder filled by setters. getSubProperty returns the value set through setTCode, so the
 * getter and setter names differ for the same field.
 */
package app.subproperty;

import app.api.TaskParams;

/**
 * Names the sub-property to delete: its tCode and the phone UUID registered for it.
 */
public class DeleteSubPropertyRequest extends TaskParams {
    private String uuid;
    private String tCode;

    public String getUuid() {
        return this.uuid;
    }

    public String getSubProperty() {
        return this.tCode;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setTCode(String tCode) {
        this.tCode = tCode;
    }
}
