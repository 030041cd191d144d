/*
 * A File subclass used as a picker list entry. Each entry keeps the dialog it belongs to, and a
 * flag marks the ".." row that points one level up.
 */
package com.caltatec.folderpicker;

import java.io.File;

final class FolderItem extends File {
    final FolderPickerDialog picker;
    boolean isParentEntry;

    public FolderItem(FolderPickerDialog folderPickerDialog, File file) {
        super(file.getAbsolutePath());
        this.picker = folderPickerDialog;
    }

    // Entry that points to the parent directory of the given file
    public FolderItem(FolderPickerDialog folderPickerDialog, File file, byte unused) {
        // getParent is null for a root path, and File(String) throws on null. The dialog only
        // builds this entry when the current directory is not "/". The byte argument only selects
        // this overload.
        super(file.getParent());
        this.picker = folderPickerDialog;
        this.isParentEntry = true;
    }

    public FolderItem(FolderPickerDialog folderPickerDialog, String path) {
        super(path);
        this.picker = folderPickerDialog;
    }
}
