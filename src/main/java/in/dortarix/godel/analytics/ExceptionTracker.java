/*
 * Holds a description, a throwable and a creation time for one exception report; the setters
 * return the same instance so calls can be chained.
 */
package in.dortarix.godel.analytics;

import java.util.Date;

public class ExceptionTracker {
	String description;
	Throwable throwable;
	Date timeStamp;
	
	/**
	 * The timestamp is fixed when the object is built, not when the description or throwable is
	 * set.
	 */
	public ExceptionTracker() {
		timeStamp = new Date();
	}
	
	public String getDescription() {
		return description;
	}
	public Throwable getThrowable() {
		return throwable;
	}
	public Date getTimeStamp() {
		return timeStamp;
	}
	public ExceptionTracker setDescription(String description) {
		this.description = description;
		return this;
	}
	public ExceptionTracker setThrowable(Throwable throwable) {
		this.throwable = throwable;
		return this;
	}
	
}
