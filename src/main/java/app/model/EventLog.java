/*
 * Mutable log entry with a sequence number, date, title and summary; the Date is copied on both
 * set and get.
 */
package app.model;

import java.util.Date;

public class EventLog {

	private int sequence;
	private Date date;
	private String title;
	private String summary;

	public EventLog() {
	}

	public String getSummary() {
		return summary;
	}

	public Date getDate() {
		// Returning a clone keeps callers from changing the stored Date through the returned
		// object.
		return (Date) date.clone();
	}

	public int getSequence() {
		return (sequence);
	}

	public String getTitle() {
		return (title);
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setDate(Date date) {
		this.date = (Date) date.clone();
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
