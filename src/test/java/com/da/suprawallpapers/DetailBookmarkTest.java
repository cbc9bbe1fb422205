/*
 * Robolectric tests of the bookmark viewer. open() stores a bookmark and starts DetailBookmark on
 * it, and the tests then drive its TouchImageView with hand-built MotionEvents. One test
 * long-presses and confirms the delete. The other checks the fitted scale of the 40x30 image, that
 * a pinch zooms up to four times that and back, and that a drag after zooming moves the image
 * without uncovering the view's left edge.
 */
package com.da.suprawallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.da.suprawallpapers.activity.DetailBookmark;
import com.da.suprawallpapers.database.BookmarkProcess;
import com.da.suprawallpapers.object.ImageBookmark;
import com.da.suprawallpapers.utility.TouchImageView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailBookmarkTest {
	/**
	 * Shared by every event of one gesture, since each event after ACTION_DOWN must carry that
	 * gesture's down time.
	 */
	private long downTime;

	private DetailBookmark open(String url) {
		ImageBookmark bookmark = new ImageBookmark();
		bookmark.setIdImage("7");
		bookmark.setImageBookmark(url);
		// An activity that is built but not started serves only as a Context; the database is
		// opened by name, so the screen reads the same file.
		DetailBookmark activity = Robolectric.buildActivity(DetailBookmark.class).get();
		// Stored first, so the delete check later starts from exactly one row.
		BookmarkProcess.insertBookmark(activity, bookmark);
		Bundle bundle = new Bundle();
		// The screen is given the image id and URL under "id" and "tenanh" in the "mybundle"
		// Bundle.
		bundle.putString("id", "7");
		bundle.putString("tenanh", url);
		Intent intent = new Intent(activity, DetailBookmark.class).putExtra("mybundle", bundle);
		return Robolectric.buildActivity(DetailBookmark.class, intent).setup().get();
	}

	/** A touch event with one pointer per x, all at y = 200. */
	private MotionEvent touch(int action, float... xs) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
		for (int i = 0; i < xs.length; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			// Pointer ids run 0 to n-1, so index i and id i refer to the same finger.
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xs[i];
			coords[i].y = 200;
		}
		if (action == MotionEvent.ACTION_DOWN) {
			downTime = SystemClock.uptimeMillis();
		}
		// The fixed arguments are meta state 0, button state 0, x and y precision 1, device 0,
		// edge flags 0, source 0 and flags 0.
		return MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, xs.length, properties, coords,
				0, 0, 1, 1, 0, 0, 0, 0);
	}

	/**
	 * Reads the matrix the view last applied; MSCALE_X is its horizontal scale and MTRANS_X its
	 * horizontal offset.
	 */
	private static float[] matrix(TouchImageView view) {
		float[] values = new float[9];
		view.getImageMatrix().getValues(values);
		return values;
	}

	@Test
	public void longPressAndOkDeleteTheBookmark() throws Exception {
		DetailBookmark activity = open(TestImages.url("7"));
		TouchImageView image = activity.findViewById(R.id.imgDetailBookmark);
		// AQuery answers from its own threads, so the test pumps the main looper until the bitmap
		// is set.
		TestImages.waitFor(() -> image.getDrawable() != null);

		// A single down with no up: once the long-press timeout passes, a confirm dialog is
		// expected.
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100));
		// Two seconds of looper time passes the long-press timeout, so GestureDetector calls
		// onLongPress and the view's long-click listener runs.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		// BUTTON_POSITIVE is the OK button of the dialog the long press opened.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs anything the click posted before the store and the toast are checked.
		ShadowLooper.idleMainLooper();
		assertTrue(BookmarkProcess.getListBookmark(activity).isEmpty());
		assertEquals("Delete Successfully", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pinchZoomsBetweenTheFittedSizeAndFourTimesItAndPans() throws Exception {
		TouchImageView image = open(TestImages.url("8")).findViewById(R.id.imgDetailBookmark);
		TestImages.waitFor(() -> image.getDrawable() != null);
		// The server always sends a 40x30 image, so the fitted scale is the smaller of width / 40
		// and height / 30.
		float fitted = matrix(image)[Matrix.MSCALE_X];
		assertEquals(Math.min(image.getWidth() / 40f, image.getHeight() / 30f), fitted, 0.01f);

		// Pointer index 1 goes into the action's index bits to mark the second finger's down.
		int secondDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 60));
		// Two fingers 200 px apart, at x 60 and 260.
		image.dispatchTouchEvent(touch(secondDown, 60, 260));
		// The span grows to 240, 400, 1000 and 2200, up to 11 times the start; the expected 4
		// times fitted needs a maxZoom of 4, where TouchImageView's default is 3.
		for (float spread : new float[] { 20, 100, 400, 1000 }) {
			image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 60 - spread, 260 + spread));
		}
		assertEquals(4 * fitted, matrix(image)[Matrix.MSCALE_X], 0.01f);
		// Back at span 200, one step gives 4 × 200 / 2200 ≈ 0.36, which onScale clamps to 1, so
		// the zoom must be exactly fitted.
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 60, 260));
		assertEquals(fitted, matrix(image)[Matrix.MSCALE_X], 0.01f);
		// CANCEL ends the pinch, so the next DOWN starts a new gesture.
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_CANCEL, 60, 260));

		// A second pinch, from span 200 to 240 and then 300, zooms by 1.2 and then 1.25, about 1.5
		// times fitted, before the drag.
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 60));
		image.dispatchTouchEvent(touch(secondDown, 60, 260));
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 40, 280));
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 10, 310));
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_CANCEL, 10, 310));
		// The horizontal offset after the zoom and before any drag.
		float left = matrix(image)[Matrix.MTRANS_X];
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100));
		// Dragging right by 30 px and then 10 px must move the image right, but never so far that
		// its left edge leaves a gap.
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 130));
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 140));
		assertTrue(matrix(image)[Matrix.MTRANS_X] > left);
		assertTrue(matrix(image)[Matrix.MTRANS_X] <= 0);
	}
}
