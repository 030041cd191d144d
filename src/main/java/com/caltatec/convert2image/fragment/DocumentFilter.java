/*
 * Accepts plain files whose lowercased name ends in one of the listed document or image
 * extensions, and rejects every directory. RefreshTask uses it to fill the document rows.
 */
package com.caltatec.convert2image.fragment;

import java.io.File;
import java.io.FileFilter;

final class DocumentFilter implements FileFilter {
	final RefreshTask owner;

	DocumentFilter(RefreshTask owner) {
		this.owner = owner;
	}

	@Override
	public boolean accept(File file) {
		if (file.isDirectory())
			return false;
		// Lowercasing makes the suffix checks case-insensitive, so "SCAN.JPG" matches ".jpg".
		final String name = file.getName().toLowerCase();

		if (name.endsWith(".pdf")) {
			return true;
		}
		if (name.endsWith(".xps")) {
			return true;
		}
		if (name.endsWith(".cbz")) {
			return true;
		}
		if (name.endsWith(".png")) {
			return true;
		}
		if (name.endsWith(".jpe")) {
			return true;
		}
		if (name.endsWith(".jpeg")) {
			return true;
		}
		if (name.endsWith(".jpg")) {
			return true;
		}
		if (name.endsWith(".jfif")) {
			return true;
		}
		if (name.endsWith(".jfif-tbnl")) {
			return true;
		}
		if (name.endsWith(".tif")) {
			return true;
		}
		if (name.endsWith(".tiff")) {
			return true;
		}
		return false;
	}
}
