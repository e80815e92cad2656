/*
 * Shows a list of actions for a saved audio file and carries out the one the user taps. The
 * actions set the file as the default ringtone, alarm or notification tone through the media
 * store, pick a contact, or share the file. The labels come from the setting_dialog string array,
 * but the action is chosen by position alone, so the array order must match the switch. The file
 * path is kept in a static field that all instances share.
 */
package com.miritro.javafile;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.misarex.roadrunner_sounds.R;

import java.io.File;

public class SettingDialog implements AdapterView.OnItemClickListener{

	private Dialog dialog;
	private Activity act;
	/**
	 * Request code sent with the contact pick; Android returns it with the result to the
	 * activity's onActivityResult.
	 */
	public  static final int  CONTACT_CHOOSER_ACTIVITY_CODE = 73729;
	private String optionArray[];
	public static String filePath;
	public SettingDialog(Activity context, String filePath) {
		this.act = context;
		// filePath is static, so this assignment also changes the path used by any other existing
		// SettingDialog.
		this.filePath = filePath;
		dialog = new Dialog(context);
		dialog.setTitle("Save As a");
	}


	public void showDialog(){
		dialog.setContentView(R.layout.layout_listview);
		ListView listview = dialog.findViewById(R.id.main_grid_view);
        optionArray = act.getResources().getStringArray(R.array.setting_dialog);
		listview.setAdapter(new ArrayAdapter<String>(act, android.R.layout.simple_list_item_1, optionArray));
		listview.setOnItemClickListener(this);
		listview.setBackgroundColor(Color.parseColor("#ffffff"));
		dialog.show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Positions 1 and 2 pass alarm and notification respectively, because useToneAs takes its
		// flags in ring, notification, alarm order.
		switch (position) {
		case 0:
			useToneAs(true,false,false);
			
			break;

		case 1:
			useToneAs(false,false,true);
		
			break;

		case 2:
			useToneAs(false,true,false);
		
			break;
		case 3:
			contactRingtone();
			
			break;
			
		case 4:
		shareRingtone();
			break;
			
		}
		// Runs after every position, including ones the switch does not list, so any tap closes
		// the list.
		dialog.dismiss();

	}




	public void shareRingtone(){
		File file_model = new File(filePath);
		Uri audio = Uri.fromFile(file_model);
		Intent share = new Intent(android.content.Intent.ACTION_SEND);
		share.setType("audio/*");
		share.putExtra(Intent.EXTRA_STREAM,audio);
		act.startActivity(Intent.createChooser(share, "Share Via"));
	}
	

	public void contactRingtone(){
		
	Intent intent = new Intent(Intent.ACTION_PICK);
	intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
	act.startActivityForResult(intent, CONTACT_CHOOSER_ACTIVITY_CODE);		
		
	}
	

	// Registers the file in the media store and sets it as the chosen default tone
	public void useToneAs(boolean ring, boolean notification, boolean alarm) {
		// When the file at filePath is missing, nothing is written; the else branch only logs and
		// shows an error.
		File ringOut = new File(filePath);
		if (ringOut.exists()) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.MediaColumns.DATA, ringOut.getAbsolutePath());
			values.put(MediaStore.MediaColumns.TITLE, "ring");
			values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
			values.put(MediaStore.MediaColumns.SIZE, ringOut.length());
			values.put(MediaStore.Audio.Media.ARTIST,"tone"+SystemClock.elapsedRealtime());
			// All three tone flags are set whatever was chosen, so the row can serve each kind of
			// default. Only the flags passed in decide which default changes.
			values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
			values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
			values.put(MediaStore.Audio.Media.IS_ALARM, true);
			values.put(MediaStore.Audio.Media.IS_MUSIC, false);

			Uri uri = MediaStore.Audio.Media.getContentUriForPath(ringOut
					.getAbsolutePath());
			// insert can return null; then no default is changed and an error is shown.
			Uri newUri = act.getContentResolver().insert(uri, values);
			if (newUri == null) {
				Toast.makeText(act, "Error : not added to the media store", Toast.LENGTH_SHORT).show();
				return;
			}

			// "Set" is shown only when the default was changed; a failure shows its error.
			try {
				// Only the first true flag, in ring, notification, alarm order, is applied;
				// passing several still sets one default.
				if (ring) {
					RingtoneManager.setActualDefaultRingtoneUri(act,
							RingtoneManager.TYPE_RINGTONE, newUri);
					Log.i("ring_path", ringOut.getAbsolutePath());
				}
				else if(notification){

					RingtoneManager.setActualDefaultRingtoneUri(act,
							RingtoneManager.TYPE_NOTIFICATION, newUri);
					Log.i("notification_path", ringOut.getAbsolutePath());

				}else if(alarm){

					RingtoneManager.setActualDefaultRingtoneUri(act,
							RingtoneManager.TYPE_ALARM, newUri);

					Log.i("alarm_path", ringOut.getAbsolutePath());

				}
				Toast.makeText(act, "Set",Toast.LENGTH_SHORT).show();

			} catch (Throwable t) {
				t.printStackTrace();
				Toast.makeText(act, "Error : " + t, Toast.LENGTH_SHORT).show();
			}
		} else {
			Log.i("file path", ringOut.getAbsolutePath());
			Toast.makeText(act, "Error--404",Toast.LENGTH_SHORT).show();
			
		}
	}


	
}
