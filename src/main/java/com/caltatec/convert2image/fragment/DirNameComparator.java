/*
 * Orders File objects by name without regard to case, so "b" sorts after "A"; RefreshTask uses it
 * to sort sub-folders.
 */
package com.caltatec.convert2image.fragment;

import java.io.File;
import java.util.Comparator;

final class DirNameComparator implements Comparator {
	final RefreshTask owner;

	DirNameComparator(RefreshTask owner) {
		this.owner = owner;
	}

	public final int compare(Object lhs, Object rhs) {
		File file1 = (File) lhs;
		File file2 = (File) rhs;
		return file1.getName().compareToIgnoreCase(file2.getName());
	}
}
