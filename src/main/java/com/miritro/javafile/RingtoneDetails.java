package com.miritro.javafile;

/**
 * One bundled sound: its raw resource id and the title shown in the list.
 */
public class RingtoneDetails {

	/**
	 * Raw resource id that is played or copied; stays 0 until set.
	 */
	private int ringtoneid;
	private String title;

	public int getRingtoneid() {
		return ringtoneid;
	}

	public void setRingtoneid(int ringtoneid) {
		this.ringtoneid = ringtoneid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
