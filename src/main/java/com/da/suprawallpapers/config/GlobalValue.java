/*
 * Holds process-wide static state: the ad unit ids and the image list that screens read and filter
 * by album.
 */
package com.da.suprawallpapers.config;

import com.da.suprawallpapers.object.ImageNew;

import java.util.ArrayList;

/**
 * Settings and the image list shared by the screens. The screen that opens DetailAlbum or
 * DetailImage fills arrImages first.
 */
public class GlobalValue {
	// Ad unit ids; five characters or fewer turn the ad off.
	public static String admob = "ca-app-pub-3940256099942544/6300978111";
	public static String intertitals_admob_key = "ca-app-pub-3940256099942544/1033173712";

	/**
	 * Static, so it lives as long as the process and is shared, not copied, by every screen that
	 * reads it.
	 */
	public static ArrayList<ImageNew> arrImages = new ArrayList<ImageNew>();

	/**
	 * Returns the images of the album, in list order; none for a null id.
	 */
	public static ArrayList<ImageNew> getImagesByAlbum(String albumId) {
		// Scans the whole list, so an album with no images, or a null id, gives an empty list and
		// never null; each call builds a new list, but its elements are the shared ImageNew
		// objects.
		ArrayList<ImageNew> arr = new ArrayList<ImageNew>();
		for (ImageNew image : arrImages) {
			if (albumId != null && albumId.equals(image.getIdAlbum())) {
				arr.add(image);
			}
		}
		return arr;
	}
}
