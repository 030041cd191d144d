package com.caltatec.convert2image.fragment;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts files by extension, ignoring case: pdf, xps, cbz and common PNG, JPEG and TIFF endings.
 */
final class DocumentFilter implements FileFilter {
	final RefreshTask owner;

	DocumentFilter(RefreshTask owner) {
		this.owner = owner;
	}

	@Override
	public boolean accept(File file) {
		// Checked first so a folder named "x.pdf" is not listed as a document.
		if (file.isDirectory())
			return false;
		final String fileName = file.getName();
		final String ext = fileName.toLowerCase();

		if (ext.endsWith(".pdf")) {
			return true;
		}
		if (ext.endsWith(".xps")) {
			return true;
		}
		if (ext.endsWith(".cbz")) {
			return true;
		}
		if (ext.endsWith(".png")) {
			return true;
		}
		if (ext.endsWith(".jpe")) {
			return true;
		}
		if (ext.endsWith(".jpeg")) {
			return true;
		}
		if (ext.endsWith(".jpg")) {
			return true;
		}
		if (ext.endsWith(".jfif")) {
			return true;
		}
		if (ext.endsWith(".jfif-tbnl")) {
			return true;
		}
		if (ext.endsWith(".tif")) {
			return true;
		}
		if (ext.endsWith(".tiff")) {
			return true;
		}
		return false;
	}
}
