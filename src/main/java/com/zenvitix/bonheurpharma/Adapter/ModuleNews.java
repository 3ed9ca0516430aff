/*
 * A notice record whose fields are set once in the constructor and read through getters.
 */
package com.zenvitix.bonheurpharma.Adapter;

/**
 * An office notice: title, date and details.
 */
public class ModuleNews {

	private String title;
	private String date;
	private String details;

	public ModuleNews(String title, String date, String details) {
		this.title = title;
		this.date = date;
		this.details = details;
	}

	public String getTitle() {
		return title;
	}

	public String getDetails() {
		return details;
	}
}
