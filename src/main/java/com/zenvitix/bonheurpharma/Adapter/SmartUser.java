/*
 * Holds a user's id, name and office strings, an int interval, Startfrom and EndTo strings and an
 * int HdId. Values come either from the full constructor or from the empty one followed by
 * setters; nothing is validated or derived.
 */
package com.zenvitix.bonheurpharma.Adapter;

public class SmartUser {

	private String userid;
	private String username;
	private String office;
	private int interval;
	private String Startfrom;
	private String EndTo;
	private int HdId;
	
	/**
	 * Leaves every string null and both ints 0 until the setters run.
	 */
	public SmartUser() {	}
	
	/**
	 * The argument order (userid, office, username) differs from field order, so callers must pass
	 * office second.
	 */
	public SmartUser(String userid, String office , String username,int interval,String startFrom,String EndTo,int hdId) {
		this.userid =userid;
		this.office =office;
		this.username = username;
		this.interval = interval;
		this.Startfrom=startFrom;
		this.EndTo=EndTo;
		this.HdId=hdId;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getOffice() {
		return office;
	}

	public void setOffice(String office) {
		this.office = office;
	}

	public int getInterval() {
		return interval;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	public String getStartfrom() {
		return Startfrom;
	}

	public void setStartfrom(String startfrom) {
		Startfrom = startfrom;
	}

	public String getEndTo() {
		return EndTo;
	}

	public void setEndTo(String endTo) {
		EndTo = endTo;
	}

	public int getHdId() {
		return HdId;
	}

	public void setHdId(int hdId) {
		HdId = hdId;
	}
	
	
}
