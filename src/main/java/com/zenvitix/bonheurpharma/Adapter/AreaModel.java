/*
 * Plain holder for an area's numeric id and name, filled through setters.
 */
package com.zenvitix.bonheurpharma.Adapter;

/**
 * An area; spinners show its name through toString.
 */
public class AreaModel {

	private int AreaId;
	private String AreaName;

	public int getAreaId() {
		return AreaId;
	}

	public void setAreaId(int areaId) {
		AreaId = areaId;
	}

	public String getAreaName() {
		return AreaName;
	}

	public void setAreaName(String areaName) {
		AreaName = areaName;
	}

	/**
	 * Gives null until setAreaName is called.
	 */
	public String toString() {
		return AreaName;
	}
}
