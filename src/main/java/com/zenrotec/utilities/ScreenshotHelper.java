/*
 * Registers an existing PNG screenshot with the device's external image media store, then shows a
 * two-button dialog offering to view it. The open button passes the same File to
 * openGalleryForScreenshot, which fires an ACTION_VIEW intent typed image/png; the back button
 * only logs. The media insert runs before the dialog, so the image is registered whichever button
 * is chosen.
 */
package com.zenrotec.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.MediaColumns;
import android.text.format.Time;
import android.util.Log;

import java.io.File;

public class ScreenshotHelper {
	
	public static void startScreenshotHandling(final Activity parentActivity, String fullPath, String alertTitle, String alertMessage, String openButton, String backButton){
		// fullPath must name the already-written file, since its length and absolute path are read
		// below for the SIZE and DATA columns.
		final File file = new File(fullPath);
		ContentValues values = new ContentValues();
		values.put(Images.Media.TITLE, "Charnwood Live Fire");
		// One timestamp is taken and reused for all three date columns.
		Time today = new Time();
		today.setToNow();
		values.put(Images.Media.DATE_ADDED, today.toString());
		values.put(Images.Media.DATE_TAKEN, today.toString());
		values.put(Images.Media.DATE_MODIFIED, today.toString());
		values.put(Images.Media.MIME_TYPE, "image/png");
		values.put(Images.Media.ORIENTATION, 0);
		values.put(MediaColumns.SIZE, file.length());
		values.put(MediaColumns.DATA, file.getAbsolutePath());
		// The content URI returned by insert is discarded; viewing later uses the file path
		// instead.
		parentActivity.getContentResolver().insert(Images.Media.EXTERNAL_CONTENT_URI, values);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(parentActivity);
		builder.setTitle(alertTitle);
		builder.setMessage(alertMessage);
		// file is final so this click listener can capture it.
		builder.setPositiveButton(openButton, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Log.d("Unity", "Opening image with ACTION_VIEW intent.");
				openGalleryForScreenshot(parentActivity, file);
			}
		});
		builder.setNegativeButton(backButton, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Log.d("Unity", "Dismissed alert, back to app.");
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	public static void openGalleryForScreenshot(final Activity parentActivity, final File file){
		Intent intent = new Intent();
		intent.setAction(android.content.Intent.ACTION_VIEW);
		// Setting data and type together puts the explicit MIME type on the intent alongside the
		// file URI.
		intent.setDataAndType(Uri.fromFile(file), "image/png");
		parentActivity.startActivity(intent);
	}
}
