/*
 * A task record that keeps every field as the text passed to the constructor and reads them back
 * through getters.
 */
package com.zenvitix.bonheurpharma.Adapter;

/**
 * A task of the representative, as listed by the UTask reply.
 */
public class ModuleTask {

	private String taskid, subject, details, customer, phoneno, time, mdate;

	/**
	 * All arguments are strings taken by position: taskid, subject, details, customer, phone
	 * number, time, date. Callers must keep that order, because the compiler cannot catch a swap.
	 */
	public ModuleTask(String taskid, String subject, String details, String customer, String phoneno, String time, String mdate) {
		this.taskid = taskid;
		this.subject = subject;
		this.details = details;
		this.customer = customer;
		this.phoneno = phoneno;
		this.time = time;
		this.mdate = mdate;
	}

	public String getTaskid() {
		return taskid;
	}

	public String getSubject() {
		return subject;
	}

	public String getDetails() {
		return details;
	}

	public String getCustomer() {
		return customer;
	}

	public String getPhoneno() {
		return phoneno;
	}

	public String getTime() {
		return time;
	}

	public String getMdate() {
		return mdate;
	}
}
