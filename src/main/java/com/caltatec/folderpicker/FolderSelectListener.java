/*
 * Callback through which the picker dialog hands the chosen path string back to its caller.
 */
package com.caltatec.folderpicker;

public interface FolderSelectListener {
    void onFolderSelected(String path);
}
