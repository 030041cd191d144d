/*
 * Accepts only directories, which lets RefreshTask list a folder's sub-folders and skip plain
 * files.
 */
package com.caltatec.convert2image.fragment;

import java.io.File;
import java.io.FileFilter;

final class DirectoryFilter implements FileFilter {
	final RefreshTask owner;

	DirectoryFilter(RefreshTask owner) {
		this.owner = owner;
	}

	public final boolean accept(File file) {
		return file.isDirectory();
	}
}
