package com.zenrotec.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

/**
 * Static helpers that show two-button native dialogs for the Unity activity. Each method returns
 * as soon as the dialog is shown, and the user's choice is handled later in the button listeners.
 */
public class AlertHelper {
	/**
	* Native alert exposed to Unity, sends "POSITIVE" or "NEGATIVE" to the callback gameObject's method.
	* @param parentActivity
	* 	The current Unity parent Activity.
	* @param alertTitle
	* 	Title of the alert dialog.
	* @param alertMessage
	* 	Message of the alert dialog.
	* @param positiveButton
	* 	Text to show on the positive button.
	* @param negativeButton
	* 	Text to show on the negative button.
	* @param callbackObj
	* 	The gameObject to return the alert response to.
	* @param callbackMethod
	* 	The receiving method for the alert response.
	*/
	public static void openAlertWithCallback(final Activity parentActivity, String alertTitle, String alertMessage, String positiveButton, String negativeButton, final String callbackObj, final String callbackMethod){
		// Creating a dialog needs a thread with a Looper, normally the activity's UI thread. The
		// dialog belongs to parentActivity's window.
		AlertDialog.Builder builder = new AlertDialog.Builder(parentActivity);
		builder.setTitle(alertTitle);
		builder.setMessage(alertMessage);
		builder.setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Log.d("Unity", "Returning from native alert with positive button.");
				// The receiving Unity method gets exactly "POSITIVE" or "NEGATIVE", so the C# side
				// must compare against these same strings.
				handleCallback(callbackObj, callbackMethod, "POSITIVE");
			}
		});
		builder.setNegativeButton(negativeButton, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Log.d("Unity", "Returning from native alert with negative button.");
				handleCallback(callbackObj, callbackMethod, "NEGATIVE");
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	
	/**
	* Native alert exposed to Unity, opens the URL with an ACTION_VIEW intent or dismisses the alert.
	* @param parentActivity
	* 	The current Unity parent Activity.
	* @param URL
	* 	The URL the user is taken to if they follow through on the alert.
	* @param alertTitle
	* 	Title of the alert dialog.
	* @param alertMessage
	* 	Message of the alert dialog.
	* @param openButton
	* 	Text to show on the affirmative / open button.
	* @param backButton
	* 	Text to show on the negative / go back button.
	*/
	public static void openURLAlert(final Activity parentActivity, final String URL, String alertTitle, String alertMessage, String openButton, String backButton){
		AlertDialog.Builder builder = new AlertDialog.Builder(parentActivity);
		builder.setTitle(alertTitle);
		builder.setMessage(alertMessage);
		builder.setPositiveButton(openButton, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Log.d("Unity", "Opening URL " + URL + " with ACTION_VIEW intent.");
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				// Uri.parse does not validate the string. If no installed app can view the result,
				// startActivity throws ActivityNotFoundException.
				intent.setData(Uri.parse(URL));
				parentActivity.startActivity(intent);
			}
		});
		// This button only logs. AlertDialog closes itself after any button click, so no explicit
		// dismiss is needed.
		builder.setNegativeButton(backButton, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Log.d("Unity", "Dismissed alert, back to app.");
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	* Native alert exposed to Unity, on confirm sends the user to the home screen.
	*/
	public static void closeAppAlert(final Activity parentActivity, String alertTitle, String alertMessage, String confirmButton, String cancelButton){
		AlertDialog.Builder builder = new AlertDialog.Builder(parentActivity);
		builder.setTitle(alertTitle);
		builder.setMessage(alertMessage);
		builder.setPositiveButton(confirmButton, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
		        Log.d("Unity", "Exit from app fired.");
		        // Starting the launcher only moves this task to the background. The activity is
		        // not finished and the process keeps running.
		        Intent intent = new Intent(Intent.ACTION_MAIN);
		        intent.addCategory(Intent.CATEGORY_HOME);
		        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		        parentActivity.startActivity(intent);
			}
		});
		builder.setNegativeButton(cancelButton, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Log.d("Unity", "Dismissed alert, back to app.");
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	private static void handleCallback(String obj, String method, String argument){
		// If the object or method name is null, no Unity message is sent. Callers can pass null
		// when they do not need the answer.
		if(obj != null && method != null){
			UnityPlayer.UnitySendMessage(obj, method, argument);
		}
	}
}
