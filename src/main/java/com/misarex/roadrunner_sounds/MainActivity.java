/*
 * Shows the bundled sounds in a list that starts empty and is filled by LoadRingtonThread through
 * onResultLoad. Each row binds its title and gives both of its buttons a ListviewBtnClickListner
 * carrying the row's raw resource id and position. The activity also handles the contact-picker
 * result started from SettingDialog. That result handler reads the static SettingDialog.filePath
 * at the moment the result arrives, so it uses whichever copy was saved last, not necessarily the
 * row that opened the dialog.
 */
package com.misarex.roadrunner_sounds;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.miritro.javafile.ListviewBtnClickListner;
import com.miritro.javafile.ResultLoadListner;
import com.miritro.javafile.RingtoneDetails;
import com.miritro.javafile.SettingDialog;
import com.miritro.javathread.LoadRingtonThread;

import java.io.File;

/**
 * Lists the bundled sounds as LoadRingtonThread hands them over; each row plays or saves its sound.
 */
public class MainActivity extends Activity implements ResultLoadListner {

	/**
	 * Created in onCreate before the loader starts; onResultLoad writes into it, so it must exist
	 * before any result can arrive.
	 */
	private ArrayAdapter<RingtoneDetails> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_listview);
		adapter = new ArrayAdapter<RingtoneDetails>(this, R.layout.list_row) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled row is reused, but its title and both listeners are set again on
				// every bind, so it never keeps the previous sound.
				View row = convertView != null ? convertView
						: getLayoutInflater().inflate(R.layout.list_row, parent, false);
				RingtoneDetails details = getItem(position);
				((TextView) row.findViewById(R.id.tv_title)).setText(details.getTitle());
				// Both buttons get listeners built from identical arguments, so any difference
				// between play and save cannot come from these arguments.
				row.findViewById(R.id.btn_play1).setOnClickListener(
						new ListviewBtnClickListner(details.getRingtoneid(), position, MainActivity.this));
				row.findViewById(R.id.btn_setting1).setOnClickListener(
						new ListviewBtnClickListner(details.getRingtoneid(), position, MainActivity.this));
				return row;
			}
		};
		((ListView) findViewById(R.id.main_grid_view)).setAdapter(adapter);
		// Started last so the adapter is already attached to the list when the first sounds are
		// published.
		new LoadRingtonThread(this).execute();
	}

	@Override
	public void onResultLoad(RingtoneDetails... values) {
		// Appends to what is already listed and refreshes the list, so several batches add up in
		// arrival order; duplicates are not filtered.
		adapter.addAll(values);
	}

	// The contact picked from SettingDialog.contactRingtone gets the latest saved copy as its ringtone
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == SettingDialog.CONTACT_CHOOSER_ACTIVITY_CODE && resultCode == RESULT_OK) {
			ContentValues values = new ContentValues();
			values.put(ContactsContract.Contacts.CUSTOM_RINGTONE,
					Uri.fromFile(new File(SettingDialog.filePath)).toString());
			// A null selection limits the update to the single contact row whose URI the picker
			// returned.
			getContentResolver().update(data.getData(), values, null, null);
		}
	}
}
