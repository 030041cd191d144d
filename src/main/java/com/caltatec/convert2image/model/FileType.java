/*
 * Kinds of folder-list rows, each with its own icon in FolderListAdapter.
 */
package com.caltatec.convert2image.model;

public enum FileType {
	PARENT, DIR, DOC
}
