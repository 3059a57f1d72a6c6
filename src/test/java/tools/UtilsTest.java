/*
 * Checks that Utils.canCloseDialog keeps an AlertDialog open after its positive button is pressed
 * with invalid input, and lets it close once the input is valid.
 */
package tools;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	/**
	 * Read by the button listener at click time; the test sets it to true between the two clicks.
	 */
	private boolean valid;

	@Test
	public void canCloseDialogKeepsDialogOpenOnBadInput() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AlertDialog dialog = new AlertDialog.Builder(activity).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				Utils.canCloseDialog(d, valid);
			}
		}).create();
		dialog.show();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work posted to the main looper so that any dismissal is applied before
		// isShowing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(dialog.isShowing());
		valid = true;
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}
}
