/*
 * Runs each plug-in job in turn on one activity and prints what it leads to, rather than
 * asserting. Log output goes to standard out so that UnitySendMessage lines appear. After each
 * job, tapAndPrint presses the positive button and prints the intent that followed. The screenshot
 * job is given a small file written into the cache, and its image-store insert is printed before
 * its dialog is tapped.
 */
package com.zenrotec.utilities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

// The start: does Unity's part, calling each job with the game's Activity and tapping the dialog.
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
	/**
	 * Set at the start of run, before any job, because tapAndPrint reads it.
	 */
	private Activity activity;

	private void tapAndPrint(String job){
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// Prints "nothing" when the tap started no activity; otherwise it prints the action,
		// categories, data and type of the next recorded intent.
		System.out.println(job + " started: " + (intent == null ? "nothing" : intent.getAction() + " " + intent.getCategories() + " data=" + intent.getData() + " type=" + intent.getType()));
	}

	@Test
	public void run() throws Exception {
		// Must be set before the jobs run so that each Unity-tagged log line is echoed.
		ShadowLog.stream = System.out;
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		AlertHelper.openAlertWithCallback(activity, "Quit mission?", "Progress will be lost.", "Quit", "Stay", "MissionMenu", "OnAlertAnswer");
		tapAndPrint("openAlertWithCallback");
		AlertHelper.openURLAlert(activity, "https://example.com/charnwood", "Website", "Open the website?", "Open", "Back");
		tapAndPrint("openURLAlert");
		AlertHelper.closeAppAlert(activity, "Leave", "Leave the game?", "Leave", "Stay");
		tapAndPrint("closeAppAlert");
		File png = new File(activity.getCacheDir(), "screenshot.png");
		try(FileOutputStream out = new FileOutputStream(png)){
			// Writes eight fixed bytes so the file exists with content before its path is handed
			// over.
			out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
		}
		ScreenshotHelper.startScreenshotHandling(activity, png.getPath(), "Screenshot saved", "Open it?", "Open", "Back");
		// Prints the values from the first recorded insert into the image store; get(0) throws if
		// no insert happened.
		System.out.println("image store: " + shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues());
		tapAndPrint("startScreenshotHandling");
	}
}
