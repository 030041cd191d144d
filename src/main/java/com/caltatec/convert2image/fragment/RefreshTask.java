/*
 * Rebuilds the folder browser for the fragment's currentDir. It shows the path, lists sub-folders
 * and documents, and sorts each list by name ignoring case. It then refills the adapter with a
 * parent row, the folders and the documents, in that order. It runs on the fragment's Handler, and
 * its field updates must match the adapter rows for click handling to work.
 */
package com.caltatec.convert2image.fragment;

import com.caltatec.convert2image.model.FileItem;
import com.caltatec.convert2image.model.FileType;

import java.io.File;
import java.util.Arrays;

final class RefreshTask implements Runnable {
	final FolderListFragment owner;

	RefreshTask(FolderListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.pathView.setText(owner.currentDir.toString());
		owner.parentDir = owner.currentDir.getParentFile();
		owner.subDirs = owner.currentDir
				.listFiles(new DirectoryFilter(this));
		// listFiles gives null for an unreadable folder, and the empty arrays keep the loops and
		// the click index math working.
		if (owner.subDirs == null) {
			owner.subDirs = new File[0];
		}
		owner.docFiles = owner.currentDir.listFiles(new DocumentFilter(
				this));
		if (owner.docFiles == null) {
			owner.docFiles = new File[0];
		}
		Arrays.sort(owner.docFiles, new DocNameComparator(this));
		Arrays.sort(owner.subDirs, new DirNameComparator(this));
		owner.adapter.clearItems();
		if (owner.parentDir != null) {
			owner.adapter.addItem(new FileItem(FileType.PARENT, "··"));
		}
		for (File dir : owner.subDirs) {
			owner.adapter.addItem(new FileItem(FileType.DIR, dir.getName()));
		}
		for (File doc : owner.docFiles) {
			owner.adapter.addItem(new FileItem(FileType.DOC, doc.getName()));
		}
		// Restore the scroll position remembered for this folder.
		String path = owner.currentDir.getAbsolutePath();
		try {
			if (FolderListFragment.scrollPositions.containsKey(path)) {
				owner.getListView().setSelection(
						(Integer) FolderListFragment.scrollPositions.get(path));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
