/*
 * Plain holder for one bookmark row: setters fill it from a database cursor or from the caller,
 * and getters feed the insert.
 */
package com.da.suprawallpapers.object;

/**
 * One bookmark: the image id and the URL of the image.
 */
public class ImageBookmark {
	/**
	 * Both start null until set; imageBookmark holds the image URL.
	 */
	private String idImage, imageBookmark;

	public String getIdImage() {
		return idImage;
	}

	public void setIdImage(String idImage) {
		this.idImage = idImage;
	}

	public String getImageBookmark() {
		return imageBookmark;
	}

	public void setImageBookmark(String imageBookmark) {
		this.imageBookmark = imageBookmark;
	}
}
