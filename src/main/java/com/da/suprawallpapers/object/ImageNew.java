/*
 * Immutable value for one image, holding its id, album id, name and URL, all given at
 * construction. It is Serializable, so it can be put in an Intent or a Bundle.
 */
package com.da.suprawallpapers.object;

import java.io.Serializable;

/**
 * One wallpaper image of an album.
 */
public class ImageNew implements Serializable {
	/**
	 * There is no equals or hashCode, so two images with the same fields compare unequal; album
	 * filters compare idAlbum with equals.
	 */
	private String idImage, idAlbum, nameImage, urlImage;

	public ImageNew(String idImage, String idAlbum, String nameImage, String urlImage) {
		this.idImage = idImage;
		this.idAlbum = idAlbum;
		this.nameImage = nameImage;
		this.urlImage = urlImage;
	}

	public String getIdImage() {
		return idImage;
	}

	public String getIdAlbum() {
		return idAlbum;
	}

	public String getNameImage() {
		return nameImage;
	}

	public String getUrlImage() {
		return urlImage;
	}
}
