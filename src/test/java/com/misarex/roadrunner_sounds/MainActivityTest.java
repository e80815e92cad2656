/*
 * Runs MainActivity under Robolectric from launch to each save option. AsyncTasks are held on a
 * paused executor so the test can capture the loading dialog before loading runs and then finish
 * it. Helpers tap a row's buttons and pick from the option dialog. Assertions read the shared
 * static SettingDialog.filePath and the inserts, updates and settings that the shadow content
 * resolver records.
 */
package com.misarex.roadrunner_sounds;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.miritro.javafile.ListviewBtnClickListner;
import com.miritro.javafile.SettingDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity activity;
	private Dialog loading;
	private ListView list;
	private ContentResolver resolver;

	@Before
	public void launch() {
		// Pausing the AsyncTask executor means background loading runs only when runAll is called,
		// so the loading dialog is still the latest dialog right after setup.
		PausedExecutorService executor = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(executor);
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		loading = ShadowDialog.getLatestDialog();
		// runAll does the background work; idling the main looper then delivers the published
		// sounds and the post-execute step on the UI thread.
		executor.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		list = activity.findViewById(R.id.main_grid_view);
		resolver = activity.getContentResolver();
	}

	private View row(int position) {
		// A null convertView makes getView inflate a fresh row, so every call binds new listeners
		// for that position.
		return list.getAdapter().getView(position, null, list);
	}

	// Taps a row's save button and runs the UI thread until the copy's progress dialog has gone or
	// an error is shown
	private Dialog save(int position) throws InterruptedException {
		// The toast shown before the click is kept so that a newly shown error toast can be
		// detected by identity.
		Toast shown = ShadowToast.getLatestToast();
		row(position).findViewById(R.id.btn_setting1).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		// Waits at most 1000 rounds of 10 ms, about 10 seconds. The real sleeps let copy work
		// running off the main looper advance, and idle runs whatever it has posted to the UI
		// thread.
		for (int i = 0; i < 1000 && progress.isShowing() && ShadowToast.getLatestToast() == shown; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return progress;
	}

	private void choose(int option) {
		// The option dialog reuses the main_grid_view id for its own list.
		ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.main_grid_view);
		options.performItemClick(null, option, option);
	}

	@Test
	public void launchListsTheTwentySoundsInOrder() {
		// The loading dialog must have been a ProgressDialog that was dismissed once the sounds
		// arrived.
		assertTrue(loading instanceof ProgressDialog);
		assertFalse(loading.isShowing());
		assertEquals(20, list.getAdapter().getCount());
		for (int i = 0; i < 20; i++) {
			View row = row(i);
			// Titles are one-based: position 0 reads "Roadrunner 1" and position 19 reads
			// "Roadrunner 20".
			assertEquals("Roadrunner " + (i + 1), ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
			assertTrue(shadowOf((View) row.findViewById(R.id.btn_play1)).getOnClickListener() instanceof ListviewBtnClickListner);
			assertTrue(shadowOf((View) row.findViewById(R.id.btn_setting1)).getOnClickListener() instanceof ListviewBtnClickListner);
		}
	}

	@Test
	public void playButtonPlaysThatRowsSoundAndReleasesItWhenDone() {
		final List<MediaPlayer> created = new ArrayList<MediaPlayer>();
		// Records every MediaPlayer that gets created, so the last entry belongs to the most
		// recent click.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> created.add(player));
		int[] positions = {0, 6};
		// Row i plays R.raw.ringtone_(i+1); for example, position 6 maps to ringtone_7.
		int[] sounds = {R.raw.ringtone_1, R.raw.ringtone_7};
		for (int i = 0; i < positions.length; i++) {
			// The shadow player only plays sources it has media info for; this one lasts 400 ms
			// and starts with no preparation delay.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + activity.getPackageName() + "/" + sounds[i]),
					new ShadowMediaPlayer.MediaInfo(400, 0));
			row(positions[i]).findViewById(R.id.btn_play1).performClick();
			ShadowMediaPlayer player = shadowOf(created.get(created.size() - 1));
			assertEquals(sounds[i], player.getSourceResId());
			assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
			// Advancing one second passes the 400 ms length, so completion fires and its listener
			// releases the player, moving it to END.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			assertEquals(ShadowMediaPlayer.State.END, player.getState());
		}
	}

	@Test
	public void saveButtonCopiesTheSoundThenOffersTheSaveOptions() throws Exception {
		Dialog progress = save(2);
		assertFalse(progress.isShowing());
		// The progress text must have reached "(100%)" before the dialog closed.
		assertTrue(((TextView) progress.findViewById(R.id.cur_pg_tv)).getText().toString().endsWith("(100%)"));
		File copy = new File(SettingDialog.filePath);
		assertEquals(Environment.getExternalStorageDirectory(), copy.getParentFile());
		// Position 2 must be a byte-for-byte copy of ringtone_3, which follows the same one-based
		// mapping.
		assertArrayEquals(activity.getResources().openRawResource(R.raw.ringtone_3).readAllBytes(), Files.readAllBytes(copy.toPath()));
		Dialog options = ShadowDialog.getLatestDialog();
		assertTrue(options.isShowing());
		ListView optionList = options.findViewById(R.id.main_grid_view);
		String[] names = new String[optionList.getAdapter().getCount()];
		for (int i = 0; i < names.length; i++) {
			names[i] = (String) optionList.getAdapter().getItem(i);
		}
		// This order fixes the indexes passed to choose: 0 ringtone, 1 alarm, 2 notification, 3
		// contact, 4 share.
		assertArrayEquals(new String[] {"Ringtone", "Alarm", "Notification", "Contact Ringtone", "Share"}, names);
	}

	@Test
	public void failedCopyShowsTheErrorAndClosesTheProgressDialog() throws Exception {
		// Deleting the external storage directory, which only succeeds while it is empty, makes
		// the copy fail.
		assertTrue(Environment.getExternalStorageDirectory().delete());
		Dialog progress = save(0);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error : "));
		assertFalse(progress.isShowing());
	}

	private void assertDefaultIsTheRegisteredCopy(String setting) {
		List<ShadowContentResolver.InsertStatement> inserts = shadowOf(resolver).getInsertStatements();
		// The last insert is checked because one test saves and chooses more than once.
		ShadowContentResolver.InsertStatement insert = inserts.get(inserts.size() - 1);
		File copy = new File(SettingDialog.filePath);
		ContentValues values = insert.getContentValues();
		assertEquals(copy.getAbsolutePath(), values.getAsString(MediaStore.MediaColumns.DATA));
		assertEquals("ring", values.getAsString(MediaStore.MediaColumns.TITLE));
		assertEquals("audio/mp3", values.getAsString(MediaStore.MediaColumns.MIME_TYPE));
		assertEquals(copy.length(), (long) values.getAsLong(MediaStore.MediaColumns.SIZE));
		assertTrue(values.getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
		assertTrue(values.getAsBoolean(MediaStore.Audio.Media.IS_NOTIFICATION));
		assertTrue(values.getAsBoolean(MediaStore.Audio.Media.IS_ALARM));
		assertFalse(values.getAsBoolean(MediaStore.Audio.Media.IS_MUSIC));
		String value = Settings.System.getString(resolver, setting);
		// The setting must hold the inserted row's URI with a row id appended, in the form
		// "<insert uri>/<id>".
		assertTrue(value, value.startsWith(insert.getUri() + "/"));
		assertEquals("Set", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void ringtoneOptionMakesTheCopyTheRingtone() throws Exception {
		save(0);
		choose(0);
		assertDefaultIsTheRegisteredCopy(Settings.System.RINGTONE);
	}

	@Test
	public void alarmAndNotificationOptionsMakeTheCopyThatSound() throws Exception {
		save(1);
		choose(1);
		assertDefaultIsTheRegisteredCopy(Settings.System.ALARM_ALERT);
		// A second save replaces SettingDialog.filePath, so the following check compares against
		// the new copy.
		save(2);
		choose(2);
		assertDefaultIsTheRegisteredCopy(Settings.System.NOTIFICATION_SOUND);
	}

	@Test
	public void missingCopyShowsErrorAndRegistersNothing() throws Exception {
		save(0);
		// The copy is removed after saving but before choosing, which must give "Error--404" and
		// no MediaStore insert.
		assertTrue(new File(SettingDialog.filePath).delete());
		choose(0);
		assertEquals("Error--404", ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(resolver).getInsertStatements().isEmpty());
	}

	@Test
	public void shareOptionSendsTheCopy() throws Exception {
		save(0);
		choose(4);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("audio/*", send.getType());
		assertEquals(Uri.fromFile(new File(SettingDialog.filePath)), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void contactOptionGivesThePickedContactTheCopyOnlyWhenPicked() throws Exception {
		save(0);
		choose(3);
		ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(SettingDialog.CONTACT_CHOOSER_ACTIVITY_CODE, pick.requestCode);
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// A cancelled pick must leave every contact untouched.
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
		assertTrue(shadowOf(resolver).getUpdateStatements().isEmpty());

		// Contact id 7 is any row; the update must target exactly this URI.
		Uri contact = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 7);
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(contact));
		List<ShadowContentResolver.UpdateStatement> updates = shadowOf(resolver).getUpdateStatements();
		// Exactly one update is expected, which also proves the cancelled result added none.
		assertEquals(1, updates.size());
		assertEquals(contact, updates.get(0).getUri());
		assertEquals(Uri.fromFile(new File(SettingDialog.filePath)).toString(),
				updates.get(0).getContentValues().getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE));
	}
}
