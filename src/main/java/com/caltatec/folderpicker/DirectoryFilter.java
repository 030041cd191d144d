/*
 * FileFilter that accepts an entry only when isDirectory is true. The picker passes it to
 * listFiles to get the subfolder rows.
 */
package com.caltatec.folderpicker;

import java.io.File;
import java.io.FileFilter;

final class DirectoryFilter implements FileFilter {
    final FolderPickerDialog picker;

    DirectoryFilter(FolderPickerDialog folderPickerDialog) {
        this.picker = folderPickerDialog;
    }

    public final boolean accept(File file) {
        return file.isDirectory();
    }
}
