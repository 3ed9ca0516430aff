/*
 * Holds one leave record: an int LVID, subject, details and comments, two date values N_DATE and
 * T_DATE kept as plain strings, and an approval flag. There is no constructor taking values;
 * fields are set one by one, and strings stay null until set.
 */
package com.zenvitix.bonheurpharma.Adapter;

public class LeavesModel{
	
	private int LVID;
	private String SUBJECT,DETAILS,COMMENTS,N_DATE,T_DATE;
	private boolean ISAPPROVED;
	public int getLVID() {
		return LVID;
	}
	public void setLVID(int lVID) {
		LVID = lVID;
	}
	public String getSUBJECT() {
		return SUBJECT;
	}
	public void setSUBJECT(String sUBJECT) {
		SUBJECT = sUBJECT;
	}
	public String getDETAILS() {
		return DETAILS;
	}
	public void setDETAILS(String dETAILS) {
		DETAILS = dETAILS;
	}
	public String getCOMMENTS() {
		return COMMENTS;
	}
	public void setCOMMENTS(String cOMMENTS) {
		COMMENTS = cOMMENTS;
	}
	public String getN_DATE() {
		return N_DATE;
	}
	public void setN_DATE(String n_DATE) {
		N_DATE = n_DATE;
	}
	public String getT_DATE() {
		return T_DATE;
	}
	public void setT_DATE(String t_DATE) {
		T_DATE = t_DATE;
	}
	/**
	 * The boolean getter is named after the field; LeavesAdapter reads it to choose between the
	 * done and pending markers.
	 */
	public boolean ISAPPROVED() {
		return ISAPPROVED;
	}
	public void setISAPPROVED(boolean iSAPPROVED) {
		ISAPPROVED = iSAPPROVED;
	}

}
