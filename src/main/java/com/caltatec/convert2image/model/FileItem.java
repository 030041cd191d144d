/*
 * Immutable row data for the folder list: a row kind and the text to show.
 */
package com.caltatec.convert2image.model;

public final class FileItem {

	public final FileType type;
	public final String name;

	public FileItem(FileType type, String name) {
		this.type = type;
		this.name = name;
	}

}
