/*
 * Holds a single album image URL with a getter and a setter.
 */
package com.example.homeuser;

/**
 * An album image.
 */
public class Albums {
	String albumUrl;

	public String getAlbumUrl() {
		return albumUrl;
	}
	public void setAlbumUrl(String albumUrl) {
		this.albumUrl = albumUrl;
	}
}
