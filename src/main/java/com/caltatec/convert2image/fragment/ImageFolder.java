/*
 * One entry of fragment.folders, holding a directory path, display name, thumbnail path and image
 * count. The count starts at 0 and the image list starts empty.
 */
package com.caltatec.convert2image.fragment;

import java.util.ArrayList;

final class ImageFolder {
	final ImageFolderFragment owner;
	public String thumbnailPath;
	public int count;
	public String path;
	public String name;
	public ArrayList images;
	
	ImageFolder(ImageFolderFragment owner) {
		this.owner = owner;
		count = 0;
		images = new ArrayList();
	}
}
