/*
 * Handles the buttons of a list row. The play button plays the row's raw sound through a new
 * RingtonePlayer, and the setting button copies the sound with FileDownloader.
 */
package com.miritro.javafile;

import android.app.Activity;
import android.view.View;

import com.misarex.roadrunner_sounds.R;

public class ListviewBtnClickListner implements View.OnClickListener {

	Activity activity;
	int ringtoneId, position;
	private RingtonePlayer player;
	public ListviewBtnClickListner(int ringtoneId, int position,
			Activity activity) {
		this.position = position;
		this.activity = activity;
		this.ringtoneId = ringtoneId;
	}

	@Override
	public void onClick(View v) {

		// One instance can serve both buttons because it switches on the clicked view's id; other
		// ids do nothing.
		switch (v.getId()) {
		case R.id.btn_play1:
			player = new RingtonePlayer(ringtoneId,activity);
			player.startPlaying();
			break;

		case R.id.btn_setting1:
			FileDownloader fd=new FileDownloader(activity,ringtoneId);
          	        fd.startDownload();
			
			break;
		}
	}

	
}
