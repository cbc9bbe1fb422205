/*
 * Draws a drawable through one Matrix, which fit() resets to a centred, fitted view and the
 * gesture listeners then scale and translate. Pinches multiply the zoom, clamped between 1 and
 * maxZoom relative to the fitted size, and one-finger drags shift the image. After every change,
 * keepInView() re-centres or re-clamps the image before the matrix is applied. fit() runs whenever
 * the drawable or the view size changes, so a new image or a new size discards any zoom.
 */
package com.da.suprawallpapers.utility;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that shows its image fitted, zooms it by pinching from that fitted size up to
 * maxZoom times it, and pans it while zoomed. A long press reaches the OnLongClickListener.
 */
public class TouchImageView extends ImageView {
	/**
	 * fit() and both gestures edit this one matrix; setImageMatrix follows each edit so the view
	 * draws the change.
	 */
	private Matrix matrix = new Matrix();
	private float maxZoom = 3f;
	/**
	 * Zoom relative to the fitted size, kept in [1, maxZoom]; 1 means fitted.
	 */
	private float saveScale = 1f;
	private ScaleGestureDetector scaleDetector;
	private GestureDetector gestureDetector;

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// Clamps the running zoom before applying it: with saveScale 2.5, maxZoom 3 and a
				// detector factor of 1.5, scale is 3 and the matrix gets factor 1.2, so the image
				// never passes 3 times fitted.
				float scale = Math.max(1f, Math.min(maxZoom, saveScale * detector.getScaleFactor()));
				float factor = scale / saveScale;
				saveScale = scale;
				// Scaling about the focus keeps the image point under the fingers in place.
				matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				keepInView();
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// No panning while a pinch runs, so two-finger moves only zoom.
				if (!scaleDetector.isInProgress()) {
					// Scroll distances are the old position minus the new one, so they are negated
					// to move the image with the finger.
					matrix.postTranslate(-distanceX, -distanceY);
					keepInView();
				}
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				// onTouchEvent never calls super, so View's own long-click timing never runs; this
				// forwards the detector's long press to the OnLongClickListener instead.
				performLongClick();
			}
		});
	}

	/**
	 * Takes effect on the next pinch step; a current zoom above the new maximum is clamped down
	 * then.
	 */
	public void setMaxZoom(float maxZoom) {
		this.maxZoom = maxZoom;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// Refits after the drawable is set, so a new image starts fitted at zoom 1.
		fit();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Before the first layout the size is 0 and fit() returns early, so this is where an image
		// set earlier is first fitted.
		fit();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Both detectors see every event; returning true keeps the rest of the gesture coming to
		// this view.
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		return true;
	}

	/** Scales the image to fit the view, centred, and resets the zoom. */
	private void fit() {
		Drawable drawable = getDrawable();
		// With no drawable or no size yet there is nothing to fit, and the matrix stays as it was.
		if (drawable == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		float width = drawable.getIntrinsicWidth(), height = drawable.getIntrinsicHeight();
		// The smaller ratio makes the whole image fit: a 40x30 image in a 400x600 view gets
		// min(10, 20) = 10, so it is drawn at 400x300.
		float scale = Math.min(getWidth() / width, getHeight() / height);
		matrix.setScale(scale, scale);
		// Centres the leftover space: (400 - 400) / 2 = 0 across and (600 - 300) / 2 = 150 down.
		matrix.postTranslate((getWidth() - width * scale) / 2, (getHeight() - height * scale) / 2);
		// The fitted state is zoom 1, the lower bound that onScale clamps to.
		saveScale = 1f;
		setImageMatrix(matrix);
	}

	/** Centres a side that is smaller than the view, and keeps a larger one covering it. */
	private void keepInView() {
		Drawable drawable = getDrawable();
		if (drawable == null) {
			return;
		}
		// Maps the image's own bounds through the matrix to find where it now sits in the view.
		RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		matrix.mapRect(rect);
		matrix.postTranslate(shift(rect.left, rect.right, getWidth()), shift(rect.top, rect.bottom, getHeight()));
		setImageMatrix(matrix);
	}

	private static float shift(float start, float end, float size) {
		// A side no longer than the view is centred: 300 px starting at 100 inside 600 gives (600
		// - 400 - 100) / 2 = 50, which moves its start to 150.
		if (end - start <= size) {
			return (size - end - start) / 2;
		}
		// A larger side may leave no gap: a start past 0 is pulled back to 0.
		if (start > 0) {
			return -start;
		}
		// Otherwise an end short of the view is pushed out to its edge, and a side already
		// covering the view stays put.
		return end < size ? size - end : 0;
	}
}
