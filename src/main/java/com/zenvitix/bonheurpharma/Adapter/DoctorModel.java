/*
 * Carries an int CSTID with the CSTNAME and CHEMISTNAME strings, filled through setters after the
 * empty constructor.
 */
package com.zenvitix.bonheurpharma.Adapter;

public class DoctorModel{

    private int cSTID;
    private String cSTNAME,cHEMISTNAME;

    public DoctorModel() {}

    public int getCSTID() {
        return cSTID;
    }

    public void setCSTID(int cSTID) {
        this.cSTID = cSTID;
    }

    public String getCSTNAME() {
        return cSTNAME;
    }

    public void setCSTNAME(String cSTNAME) {
        this.cSTNAME = cSTNAME;
    }

    public String getCHEMISTNAME() {
        return cHEMISTNAME;
    }

    public void setCHEMISTNAME(String cHEMISTNAME) {
        this.cHEMISTNAME = cHEMISTNAME;
    }

    /**
     * Returns CSTNAME so widgets that render items through toString show it; it is null until
     * setCSTNAME is called.
     */
    public String toString() {
        return cSTNAME;
    }
}
