package com.miritro.javafile;

/**
 * Receives the sounds that LoadRingtonThread publishes, on the UI thread.
 */
public interface ResultLoadListner {

	/**
	 * Varargs, so one call can hand over several sounds; each call adds rows after those already
	 * listed.
	 */
	void onResultLoad(RingtoneDetails... values);
}
