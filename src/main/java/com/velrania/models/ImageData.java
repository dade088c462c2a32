/*
 * Plain holder pairing an alpha value with an index, both public and mutable.
 */
package com.velrania.models;

public class ImageData{
	public int alpha;
	public int index;
	public ImageData(int alpha, int index) {
		super();
		this.alpha = alpha;
		this.index = index;
	}
}
