/*
 * FileFilter that accepts an entry only when isFile is true. The picker uses it to list plain
 * files after the subfolders.
 */
package com.caltatec.folderpicker;

import java.io.File;
import java.io.FileFilter;

final class FileOnlyFilter implements FileFilter {
    final FolderPickerDialog picker;

    FileOnlyFilter(FolderPickerDialog folderPickerDialog) {
        this.picker = folderPickerDialog;
    }

    public final boolean accept(File file) {
        return file.isFile();
    }
}
