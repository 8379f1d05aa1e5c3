/*
 * Plain holder for one call log entry: date, duration, number, status and name, each with a getter
 * and setter. CallLogAdapter reads the date through Date.toString() and matches the status against
 * Outgoing, Missed and Incoming.
 */
package app.blocker.calllog;

import java.util.Date;

public class CallRecord {

	public Date date;
	public String duration;
	public String number;
	public String status;
	public String name;

	public Date getCallDate() {
		return this.date;
	}

	public String getDuration() {
		return this.duration;
	}

	public String getStatus() {
		return this.status;
	}
	public String getName() {
		return this.name;
	}

	public String getNumber() {
		return this.number;
	}

	public void setCallDate(Date calldate) {
		this.date = calldate;
	}

	public void setDuration(String callduration) {
		this.duration = callduration;
	}

	public void setStatus(String callstatus) {
		this.status = callstatus;
	}
	public void setName(String callName) {
		this.name = callName;
	}

	public void setNumber(String callNumber) {
		this.number = callNumber;
	}

}
