/*
 * Mutable call record filled through setters; every field starts null. CallLogAdapter reads it for
 * each row: the name for initials, the number for photo lookup, the date split from
 * Date.toString(), the status matched case-insensitively against Outgoing, Missed or Incoming, and
 * the duration shown as text.
 */
package app.blocker.dialog;

import java.util.Date;

public class CallRecord {


    public Date date;
    public String duration;
    public String status;
    public String number;
    public String name;

    public Date getDate() {
        return date;
    }

    public String getDuration() {
        return duration;
    }

    public String getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public void setDate(Date calldate) {
        this.date = calldate;
    }

    public void setDuration(String callduration) {
        this.duration = callduration;
    }

    public void setStatus(String callstatus) {
        this.status = callstatus;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
