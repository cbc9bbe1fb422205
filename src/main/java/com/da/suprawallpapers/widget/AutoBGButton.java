/*
 * Dims its background to half alpha while pressed by hooking the drawable-state change; mutate()
 * keeps the change off other views sharing that drawable resource.
 */
package com.da.suprawallpapers.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A Button whose own background is dimmed while it is pressed, so any background set on it gets a
 * pressed look.
 */
public class AutoBGButton extends Button {
	public AutoBGButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		Drawable background = getBackground();
		if (background != null) {
			// An alpha of 128 out of 255 is about half opacity; 255 restores it fully.
			background.mutate().setAlpha(isPressed() ? 128 : 255);
		}
	}
}
