/*
 * Checks under Robolectric how the three AlertHelper dialogs used here react to button presses.
 * The callback alert passes the pressed button on to the named game object. The URL alert starts a
 * view intent only on the positive button. The close alert starts the home screen. Each test opens
 * a dialog, taps a button through press, and then inspects either the Unity-tagged log lines
 * gathered by sentToGame or the next activity recorded on the activity's shadow.
 */
package com.zenrotec.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AlertHelperTest {
	/**
	 * JUnit makes a new instance for each test method, so each test gets a freshly set-up activity
	 * to build dialogs on and record started intents against.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	private static void press(int button){
		// Clicks a button on the most recently shown dialog, so it must follow the matching open
		// call with no other dialog opened in between.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Runs pending main-thread work so that whatever the click posts has finished before the
		// test checks results.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Joins, in log order, each message under the Unity tag that starts with UnitySendMessage,
	 * ending each with a newline, which is the format the shown UnityPlayer logs; if there are
	 * none, it returns the empty string.
	 */
	private static String sentToGame(){
		String sent = "";
		for(ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")){
			if(item.msg.startsWith("UnitySendMessage")){
				sent += item.msg + "\n";
			}
		}
		return sent;
	}

	@Test
	public void callbackAlertSendsTheButtonPressedToTheGameObject(){
		AlertHelper.openAlertWithCallback(activity, "Quit?", "Progress is lost.", "Quit", "Stay", "Menu", "OnAnswer");
		press(DialogInterface.BUTTON_POSITIVE);
		AlertHelper.openAlertWithCallback(activity, "Quit?", "Progress is lost.", "Quit", "Stay", "Menu", "OnAnswer");
		press(DialogInterface.BUTTON_NEGATIVE);
		// Both presses appear in press order, each addressed to Menu's OnAnswer: the positive
		// button gives POSITIVE and the negative gives NEGATIVE.
		assertEquals("UnitySendMessage(Menu, OnAnswer, POSITIVE)\nUnitySendMessage(Menu, OnAnswer, NEGATIVE)\n", sentToGame());
	}

	@Test
	public void callbackAlertWithoutGameObjectSendsNothing(){
		// With a null game object, no message is logged at all, so the joined text stays empty.
		AlertHelper.openAlertWithCallback(activity, "Quit?", "Progress is lost.", "Quit", "Stay", null, "OnAnswer");
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("", sentToGame());
	}

	@Test
	public void urlAlertOpensTheAddressOrNothing(){
		AlertHelper.openURLAlert(activity, "https://example.com/range", "Visit", "Open the site?", "Open", "Back");
		press(DialogInterface.BUTTON_NEGATIVE);
		// Pressing Back declines, so no activity is recorded as started.
		assertNull(shadowOf(activity).getNextStartedActivity());
		AlertHelper.openURLAlert(activity, "https://example.com/range", "Visit", "Open the site?", "Open", "Back");
		press(DialogInterface.BUTTON_POSITIVE);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("https://example.com/range"), intent.getData());
	}

	@Test
	public void closeAppAlertGoesToTheHomeScreen(){
		AlertHelper.closeAppAlert(activity, "Leave", "Leave the game?", "Leave", "Stay");
		press(DialogInterface.BUTTON_POSITIVE);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, intent.getAction());
		assertTrue(intent.hasCategory(Intent.CATEGORY_HOME));
		// The flags must equal exactly FLAG_ACTIVITY_NEW_TASK, so any extra flag on the intent
		// fails this check.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
	}
}
