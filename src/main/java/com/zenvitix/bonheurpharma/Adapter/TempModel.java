/*
 * A mutable entry, filled through setters, holding doctor, role, area and chemist details with
 * their numeric ids and a date text.
 */
package com.zenvitix.bonheurpharma.Adapter;

/**
 * One daily call report entry, held in StaticData until it is uploaded.
 */
public class TempModel {

	/**
	 * StaticData.AddData compares Dcrdate with equals, so the date must be set before an entry is
	 * added.
	 */
	private String DoctorName, WorkingWith, Area, Chemist, Dcrdate;
	/**
	 * CSTID together with Dcrdate identifies an entry for StaticData's duplicate check. Any unset
	 * id reads as 0.
	 */
	private int CSTID, RID, AreaID;
	/**
	 * Stays false until setMChemist is called.
	 */
	private boolean MChemist;

	public String getDoctorName() {
		return DoctorName;
	}

	public void setDoctorName(String doctorName) {
		DoctorName = doctorName;
	}

	public int getCSTID() {
		return CSTID;
	}

	public void setCSTID(int cSTID) {
		CSTID = cSTID;
	}

	public String getWorkingWith() {
		return WorkingWith;
	}

	public void setWorkingWith(String workingWith) {
		WorkingWith = workingWith;
	}

	public int getRID() {
		return RID;
	}

	public void setRID(int rID) {
		RID = rID;
	}

	public String getArea() {
		return Area;
	}

	public void setArea(String area) {
		Area = area;
	}

	public int getAreaID() {
		return AreaID;
	}

	public void setAreaID(int areaID) {
		AreaID = areaID;
	}

	public String getChemist() {
		return Chemist;
	}

	public void setChemist(String chemist) {
		Chemist = chemist;
	}

	public boolean isMChemist() {
		return MChemist;
	}

	public void setMChemist(boolean mChemist) {
		MChemist = mChemist;
	}

	public String getDcrdate() {
		return Dcrdate;
	}

	public void setDcrdate(String dcrdate) {
		Dcrdate = dcrdate;
	}
}
