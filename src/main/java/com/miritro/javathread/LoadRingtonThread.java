/*
 * Builds the fixed list of the app's 20 sounds, each pairing a raw resource with a title, and
 * hands the entries to the hosting activity one by one while a progress dialog is shown. The work
 * runs as an AsyncTask. doInBackground creates the list off the UI thread and publishes each
 * entry. onProgressUpdate forwards each entry to the activity's ResultLoadListner callback on the
 * UI thread, and onPostExecute closes the dialog. The activity given to the constructor must
 * implement ResultLoadListner.
 */
package com.miritro.javathread;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.misarex.roadrunner_sounds.R;
import com.miritro.javafile.ResultLoadListner;
import com.miritro.javafile.RingtoneDetails;

import java.util.ArrayList;
import java.util.List;

public class LoadRingtonThread extends AsyncTask<String, RingtoneDetails, Void> {


    /**
     * Titles numbered 1 to 20, paired in getRingtoneDetails with the raw resource of the same
     * number.
     */
    private static final String RINGTONE_TITLE_1= "Roadrunner 1";
    private static final String RINGTONE_TITLE_2= "Roadrunner 2";
    private static final String RINGTONE_TITLE_3= "Roadrunner 3";
    private static final String RINGTONE_TITLE_4= "Roadrunner 4";
    private static final String RINGTONE_TITLE_5= "Roadrunner 5";
    private static final String RINGTONE_TITLE_6= "Roadrunner 6";
    private static final String RINGTONE_TITLE_7= "Roadrunner 7";
    private static final String RINGTONE_TITLE_8= "Roadrunner 8";
    private static final String RINGTONE_TITLE_9= "Roadrunner 9";
    private static final String RINGTONE_TITLE_10= "Roadrunner 10";
    private static final String RINGTONE_TITLE_11= "Roadrunner 11";
    private static final String RINGTONE_TITLE_12= "Roadrunner 12";
    private static final String RINGTONE_TITLE_13= "Roadrunner 13";
    private static final String RINGTONE_TITLE_14= "Roadrunner 14";
    private static final String RINGTONE_TITLE_15= "Roadrunner 15";
    private static final String RINGTONE_TITLE_16= "Roadrunner 16";
    private static final String RINGTONE_TITLE_17= "Roadrunner 17";
    private static final String RINGTONE_TITLE_18= "Roadrunner 18";
    private static final String RINGTONE_TITLE_19= "Roadrunner 19";
    private static final String RINGTONE_TITLE_20= "Roadrunner 20";
	/**
	 * Holds the activity itself, cast in the constructor; the cast throws ClassCastException if
	 * the activity does not implement ResultLoadListner.
	 */
	private ResultLoadListner resultLoadListner;
	/**
	 * Shown from the constructor, so the dialog appears before execute is called; it is closed in
	 * onPostExecute.
	 */
	private ProgressDialog dialog;
	public LoadRingtonThread(Activity activity) {
		resultLoadListner = (ResultLoadListner)activity;
		dialog = new ProgressDialog(activity);
		dialog.setMessage("Loading...");
		dialog.show();
	}
	/**
	 * The String parameters are not read; the output depends only on getRingtoneDetails.
	 */
	@Override
	protected Void doInBackground(String... params) {
		List<RingtoneDetails> _details = getRingtoneDetails();
		int length = _details.size();
		// Publishing one entry per call makes onResultLoad receive 20 separate one-element arrays,
		// in list order, rather than the whole list at once.
		for(int i=0; i<length; i++)
			{
				publishProgress(_details.get(i));
			}
		return null;
	}
	/**
	 * Runs on the UI thread for each publishProgress call, so the listener can update views
	 * directly.
	 */
	@Override
	protected void onProgressUpdate(RingtoneDetails... values) {
		resultLoadListner.onResultLoad(values);
		super.onProgressUpdate(values);
	}
	@Override
	protected void onPostExecute(Void result) {
	// The isShowing check skips dismiss when the dialog is already closed. AsyncTask posts the
	// progress updates and this call to the same main-thread queue, so every entry has been
	// delivered before the dialog closes.
	if(dialog.isShowing())
		dialog.dismiss();
		super.onPostExecute(result);
	}

    

	/**
	 * Returns a new list on each call, with entries in order 1 to 20. That order decides the order
	 * in which entries reach the listener.
	 */
	public List<RingtoneDetails> getRingtoneDetails(){
		List<RingtoneDetails> details = new ArrayList<RingtoneDetails>();
		// Each entry follows the same steps: create it, set the raw resource id, set the matching
		// title, then append it.
		RingtoneDetails ringtone_1 = new RingtoneDetails();
		ringtone_1.setRingtoneid(R.raw.ringtone_1);
		ringtone_1.setTitle(RINGTONE_TITLE_1);
		details.add(ringtone_1);
		
		RingtoneDetails ringtone_2 = new RingtoneDetails();
		ringtone_2.setRingtoneid(R.raw.ringtone_2);
		ringtone_2.setTitle(RINGTONE_TITLE_2);
		details.add(ringtone_2);
		
		RingtoneDetails ringtone_3 = new RingtoneDetails();
		ringtone_3.setRingtoneid(R.raw.ringtone_3);
		ringtone_3.setTitle(RINGTONE_TITLE_3);
		details.add(ringtone_3);
		
		RingtoneDetails ringtone_4 = new RingtoneDetails();
		ringtone_4.setRingtoneid(R.raw.ringtone_4);
		ringtone_4.setTitle(RINGTONE_TITLE_4);
		details.add(ringtone_4);
		
		RingtoneDetails ringtone_5 = new RingtoneDetails();
		ringtone_5.setRingtoneid(R.raw.ringtone_5);
		ringtone_5.setTitle(RINGTONE_TITLE_5);
		details.add(ringtone_5);

		RingtoneDetails ringtone_6 = new RingtoneDetails();
		ringtone_6.setRingtoneid(R.raw.ringtone_6);
		ringtone_6.setTitle(RINGTONE_TITLE_6);
		details.add(ringtone_6);


		RingtoneDetails ringtone_7 = new RingtoneDetails();
		ringtone_7.setRingtoneid(R.raw.ringtone_7);
		ringtone_7.setTitle(RINGTONE_TITLE_7);
		details.add(ringtone_7);

		RingtoneDetails ringtone_8 = new RingtoneDetails();
		ringtone_8.setRingtoneid(R.raw.ringtone_8);
		ringtone_8.setTitle(RINGTONE_TITLE_8);
		details.add(ringtone_8);


		RingtoneDetails ringtone_9 = new RingtoneDetails();
		ringtone_9.setRingtoneid(R.raw.ringtone_9);
		ringtone_9.setTitle(RINGTONE_TITLE_9);
		details.add(ringtone_9);


		RingtoneDetails ringtone_10 = new RingtoneDetails();
		ringtone_10.setRingtoneid(R.raw.ringtone_10);
		ringtone_10.setTitle(RINGTONE_TITLE_10);
		details.add(ringtone_10);

		RingtoneDetails ringtone_11 = new RingtoneDetails();
		ringtone_11.setRingtoneid(R.raw.ringtone_11);
		ringtone_11.setTitle(RINGTONE_TITLE_11);
		details.add(ringtone_11);

		RingtoneDetails ringtone_12 = new RingtoneDetails();
		ringtone_12.setRingtoneid(R.raw.ringtone_12);
		ringtone_12.setTitle(RINGTONE_TITLE_12);
		details.add(ringtone_12);

		RingtoneDetails ringtone_13 = new RingtoneDetails();
		ringtone_13.setRingtoneid(R.raw.ringtone_13);
		ringtone_13.setTitle(RINGTONE_TITLE_13);
		details.add(ringtone_13);

		RingtoneDetails ringtone_14 = new RingtoneDetails();
		ringtone_14.setRingtoneid(R.raw.ringtone_14);
		ringtone_14.setTitle(RINGTONE_TITLE_14);
		details.add(ringtone_14);

		RingtoneDetails ringtone_15 = new RingtoneDetails();
		ringtone_15.setRingtoneid(R.raw.ringtone_15);
		ringtone_15.setTitle(RINGTONE_TITLE_15);
		details.add(ringtone_15);


		RingtoneDetails ringtone_16 = new RingtoneDetails();
		ringtone_16.setRingtoneid(R.raw.ringtone_16);
		ringtone_16.setTitle(RINGTONE_TITLE_16);
		details.add(ringtone_16);

		RingtoneDetails ringtone_17 = new RingtoneDetails();
		ringtone_17.setRingtoneid(R.raw.ringtone_17);
		ringtone_17.setTitle(RINGTONE_TITLE_17);
		details.add(ringtone_17);

		RingtoneDetails ringtone_18 = new RingtoneDetails();
		ringtone_18.setRingtoneid(R.raw.ringtone_18);
		ringtone_18.setTitle(RINGTONE_TITLE_18);
		details.add(ringtone_18);

		RingtoneDetails ringtone_19 = new RingtoneDetails();
		ringtone_19.setRingtoneid(R.raw.ringtone_19);
		ringtone_19.setTitle(RINGTONE_TITLE_19);
		details.add(ringtone_19);

		RingtoneDetails ringtone_20 = new RingtoneDetails();
		ringtone_20.setRingtoneid(R.raw.ringtone_20);
		ringtone_20.setTitle(RINGTONE_TITLE_20);
		details.add(ringtone_20);

		// Always holds exactly 20 entries, since nothing here is conditional.
		return details;
	}


}
