/*
 * Stand-in for the ad service's AdSize (Google Mobile Ads), which no registry serves: a size in dp,
 * where a width of -1 fills the parent.
 */
package com.google.android.gms.ads;

public class AdSize {

	public static final AdSize SMART_BANNER = new AdSize(-1, 50);
	public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

	final int width;
	final int height;

	AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
