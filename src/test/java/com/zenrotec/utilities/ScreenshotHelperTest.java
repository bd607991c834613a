/*
 * Checks under Robolectric that ScreenshotHelper, given a saved image path, records the file in
 * the shared image store and then shows a dialog whose positive button opens that file. The test
 * writes a file into the cache and hands its path to startScreenshotHandling. It then reads the
 * first insert recorded by the shadow content resolver, taps the dialog and inspects the intent
 * that was started.
 */
package com.zenrotec.utilities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore.Images;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
public class ScreenshotHelperTest {
	@Test
	public void screenshotIsAddedToTheGalleryAndOpened() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		File file = new File(activity.getCacheDir(), "shot.png");
		try(FileOutputStream out = new FileOutputStream(file)){
			// Writes 42 zero bytes so the SIZE value checked below has a known length to match.
			out.write(new byte[42]);
		}
		ScreenshotHelper.startScreenshotHandling(activity, file.getPath(), "Saved", "Open it?", "Open", "Back");

		// Only the first recorded insert is checked, and get(0) throws if nothing was inserted.
		ShadowContentResolver.InsertStatement insert = shadowOf(activity.getContentResolver()).getInsertStatements().get(0);
		assertEquals(Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
		ContentValues values = insert.getContentValues();
		// DATA must be the absolute path, while the path passed in was the path from getPath.
		assertEquals(file.getAbsolutePath(), values.getAsString(Images.Media.DATA));
		assertEquals(Long.valueOf(42), values.getAsLong(Images.Media.SIZE));
		assertEquals("image/png", values.getAsString(Images.Media.MIME_TYPE));
		assertEquals("Charnwood Live Fire", values.getAsString(Images.Media.TITLE));

		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs pending main-thread work so the click's effects are done before the started intent
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The view intent points at the file itself as a file URI and carries the same image type
		// as the store entry.
		assertEquals(Uri.fromFile(file), intent.getData());
		assertEquals("image/png", intent.getType());
	}
}
