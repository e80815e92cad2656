/*
 * Copies one of the app's raw audio resources to an mp3 file in the external storage root while a
 * progress dialog is shown, then opens a SettingDialog for the saved file. startDownload builds
 * the dialog on the calling thread and runs downloadFile on a new thread. Every view change is
 * posted back with runOnUiThread. The worker and those runnables share the counters, the path and
 * the dialog views kept in fields. Failures go through showError.
 */
package com.miritro.javafile;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.AssetFileDescriptor;
import android.os.Environment;
import android.os.SystemClock;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.misarex.roadrunner_sounds.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileDownloader {

	/**
	 * Set by downloadFile; localStoreFilePath is the absolute path handed to SettingDialog once
	 * the copy ends.
	 */
	String downloadedFileName,localStoreFilePath;
	/**
	 * Bytes written so far. The posted runnables read it when they run, so a label may show a
	 * later count than the chunk that posted it.
	 */
	int downloadedSize = 0;
	int totalSize = 0;
	TextView cur_val;
	Dialog dialog;
	ProgressBar progressBar;
	Activity activity;
	int dwnload_file_id;
	
    public FileDownloader(Activity context, int file_id) {
    	this.activity = context;
      this.dwnload_file_id=file_id;
    }
   
    public void startDownload()
    {
    	// Runs first, on the calling thread, so dialog, progressBar and cur_val exist before the
    	// worker posts updates that use them.
    	showProgress(dwnload_file_id);
	
		Thread thread = new Thread(new Runnable(){
        @Override
        public void run() {
        	downloadFile();	
        }
    });
	thread.start();

		
	
    }
    
    
	// Copies the raw resource to external storage, then offers the saved file in a SettingDialog
	void downloadFile(){

		FileOutputStream fileOutput = null;
		InputStream inputStream = null;
		try {
			
			
			File SDCardRoot =Environment.getExternalStorageDirectory();
			// elapsedRealtime gives milliseconds since boot, so each copy gets its own name, such
			// as tone123456.mp3.
			downloadedFileName = "tone" + SystemClock.elapsedRealtime() +".mp3";
			File file = new File(SDCardRoot,downloadedFileName);
			localStoreFilePath = file.getAbsolutePath();
			
			fileOutput = new FileOutputStream(file);
			
	                inputStream =activity.getResources().openRawResource(dwnload_file_id);
                

			// The total length comes from a separate file descriptor, which is closed as soon as
			// the length is read.
			AssetFileDescriptor sampleFD = activity.getResources().openRawResourceFd(dwnload_file_id);
			
				totalSize =(int) sampleFD.getLength();
				sampleFD.close();
				activity.runOnUiThread(new Runnable() {
    @Override
    public void run() {

		 progressBar.setMax(totalSize);
    }
});
			

			
			byte[] buffer = new byte[1024];
			int bufferLength = 0;
			
			// read returns -1 at the end of the resource, which ends the loop.
			while ( (bufferLength = inputStream.read(buffer)) > 0 ) 
			{
			
				fileOutput.write(buffer, 0, bufferLength);
				downloadedSize += bufferLength;
				
				activity.runOnUiThread(new Runnable() {
    @Override
    public void run() {

				progressBar.setProgress(downloadedSize);
				
				// With 3072 of 10240 bytes this gives 30.0, shown as Downloaded 3KB / 10KB (30%).
				float per = ((float)downloadedSize/totalSize) * 100;
				cur_val.setText("Downloaded " + (downloadedSize/1024)+"KB / "+(totalSize/1024)+"KB ("+(int)per+"%)"  );
    }
});

				
				
			}
			
			// Both streams are closed before the runnable is posted, so the file is complete when
			// SettingDialog uses it.
			fileOutput.close();
			inputStream.close();
			activity.runOnUiThread(new Runnable() {
		    @Override
		    public void run() {
				dialog.dismiss();
			new SettingDialog(activity, localStoreFilePath).showDialog();
		    }
			});
			    
		
		} catch (Exception e) {
			// Any failure during the copy ends up here; the streams opened so far are closed, and
			// showError closes the progress dialog, which the user cannot cancel.
			try {
				if (fileOutput != null) fileOutput.close();
				if (inputStream != null) inputStream.close();
			} catch (IOException ignored) {
			}
			showError("Error : Please check your internet connection "+ e);
		}
	}
	
	
	/**
	 * Can be called from the worker thread; the toast is posted to the UI thread, where the
	 * progress dialog is dismissed.
	 */
	void showError(final String err){
		 activity.runOnUiThread(new Runnable() {
			    @Override
			    public void run() {
			dialog.dismiss();
            Toast.makeText(activity, err, Toast.LENGTH_LONG).show();
        	}
    		});
	}

	
	void showProgress(int file_id){
    
        dialog = new Dialog(activity);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.myprogressdialog);
        dialog.setTitle("Download Progress");
        // The user cannot close it, so only the success path or showError dismisses it.
        dialog.setCancelable(false);

        

        // set the progressbar message
        TextView tv1 = dialog.findViewById(R.id.tv1);
		tv1.setText("Downloading... ");
		
		cur_val = dialog.findViewById(R.id.cur_pg_tv);
		cur_val.setText("Starting download...");
		dialog.show();
	
        // The layout must contain tv1, cur_pg_tv and progress_bar. Otherwise findViewById returns
        // null and the next call on it throws.
        progressBar = dialog.findViewById(R.id.progress_bar);
		progressBar.setProgress(0);
		progressBar.setProgressDrawable(activity.getResources().getDrawable(R.drawable.green_progress));


	}
   
}
