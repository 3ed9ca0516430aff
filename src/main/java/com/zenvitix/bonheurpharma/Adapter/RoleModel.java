/*
 * Plain holder for a role's numeric id and name, filled through setters.
 */
package com.zenvitix.bonheurpharma.Adapter;

/**
 * A role the representative worked with; spinners show its name through toString.
 */
public class RoleModel {

	private int RID;
	private String ROLE_NAME;

	public int getRID() {
		return RID;
	}

	public void setRID(int rID) {
		RID = rID;
	}

	public String getROLE_NAME() {
		return ROLE_NAME;
	}

	public void setROLE_NAME(String rOLE_NAME) {
		ROLE_NAME = rOLE_NAME;
	}

	/**
	 * Gives null until setROLE_NAME is called.
	 */
	public String toString() {
		return ROLE_NAME;
	}
}
