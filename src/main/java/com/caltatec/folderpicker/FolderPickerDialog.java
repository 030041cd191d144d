/*
 * Modal folder chooser. The constructor inflates the layout, wires the three buttons and the list,
 * sets the start directory from AppUtils.getOutputPath and fills the list with refreshList.
 * Tapping a row makes it currentDir and rebuilds the list, so ".." moves up and a subfolder moves
 * down. In showFiles mode, tapping a file records it in selectedItem instead. OK reports a path
 * ending in "/" to the FolderSelectListener, "use default" reports android.support.v4.c.b.c, and
 * every button closes the dialog.
 */
package com.caltatec.folderpicker;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.caltatec.convert2image.R;
import com.caltatec.convert2image.util.AppUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;

public final class FolderPickerDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    private FolderSelectListener listener;
    private FolderItem selectedItem;
    private ListView folderList;
    private FolderItem currentDir;
    private TextView currentFolderLabel;
    private FolderAdapter adapter;
    private boolean showFiles;
    private View okButton;
    private File rootDir;
    /**
     * refreshList applies this filter and the next one separately, so subfolders are listed before
     * files.
     */
    private FileFilter directoryFilter = new DirectoryFilter(this);
    private FileFilter fileFilter = new FileOnlyFilter(this);

    public FolderPickerDialog(Context context, FolderSelectListener listener) {
        this(context, listener, (byte) 0);
    }

    private FolderPickerDialog(Context context, FolderSelectListener listener, byte unused) {
        super(context);
        this.listener = listener;
        // With showFiles false, only directories are listed and OK reports currentDir.
        this.showFiles = false;
        this.setTitle(R.string.pick_folder);
        this.setContentView(R.layout.pick_folders);
        // The ".." row is left out only when currentDir equals this path.
        this.rootDir = new File("/");
        this.okButton = this.findViewById(R.id.ok_btn);
        this.okButton.setOnClickListener(this);
        this.findViewById(R.id.use_default_btn).setOnClickListener(this);
        this.findViewById(R.id.cancel_btn).setOnClickListener(this);
        this.currentFolderLabel = (TextView) this.findViewById(R.id.current_folder);
        this.currentFolderLabel.setSelected(true);
        this.folderList = (ListView) this.findViewById(R.id.folders);
        this.folderList.setOnItemClickListener(this);
        this.adapter = new FolderAdapter(this);
        this.folderList.setAdapter(this.adapter);
        this.currentDir = new FolderItem(this, AppUtils.getOutputPath(context));
        this.refreshList();
    }

    public final void onClick(View view) {
        if (this.listener != null) {
            int id = view.getId();
            if (R.id.ok_btn == id) {
                // File mode reports the tapped file, otherwise the directory being viewed. For
                // example, a currentDir of /sdcard/Pictures is reported as "/sdcard/Pictures/".
                String current = this.showFiles ? (this.selectedItem == null ? null : this.selectedItem.getAbsolutePath()) : this.currentDir.getAbsolutePath();
                this.listener.onFolderSelected(current + "/");
            } else if (R.id.use_default_btn == id) {
                // This value is passed on as it is, with no "/" appended.
                this.listener.onFolderSelected(android.support.v4.c.b.c);
            }
        }
        // This runs for every button, including cancel, and also when there is no listener.
        this.dismiss();
    }

    /**
     * Rebuilds the rows for currentDir in a fixed order: the ".." entry, then the sorted
     * subfolders, then the sorted files if showFiles is set. It then resets the list to the top.
     */
    private void refreshList() {
        this.currentFolderLabel.setText(this.currentDir.getAbsolutePath());
        this.adapter.clearItems();
        // File.equals compares pathnames, so at "/" no parent entry is built and the null parent
        // never reaches FolderItem.
        if (!this.currentDir.equals(this.rootDir)) {
            this.adapter.addItem(new FolderItem(this, this.currentDir, (byte) 0));
        }

        File[] files;
        // listFiles returns null for unreadable or non-directory paths, and then the list holds
        // only the ".." row.
        if ((files = this.currentDir.listFiles(this.directoryFilter)) != null) {
            // File ordering compares pathnames lexicographically, so on a case-sensitive
            // filesystem "B" sorts before "a".
            Arrays.sort(files);

            for (File file : files) {
                this.adapter.addItem(new FolderItem(this, file));
            }
        }

        if (this.showFiles && (files = this.currentDir.listFiles(this.fileFilter)) != null) {
            Arrays.sort(files);

            for (File file : files) {
                this.adapter.addItem(new FolderItem(this, file));
            }
        }

        this.adapter.notifyDataSetChanged();
        this.folderList.setSelection(0);
        this.folderList.startLayoutAnimation();
    }

    /**
     * The ".." row is a FolderItem for the parent path, so tapping it navigates exactly like
     * tapping a subfolder.
     */
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        FolderItem item;
        if (this.showFiles) {
            item = (FolderItem) this.adapter.getItem(position);
            if (item.isDirectory()) {
                this.currentDir = item;
                this.refreshList();
                // Entering a folder drops any earlier file choice.
                this.selectedItem = null;
            } else {
                this.currentFolderLabel.setText(item.getAbsolutePath());
                this.selectedItem = item;
            }
        } else {
            // Without files, every row is a folder or the parent entry, so it becomes the new
            // directory directly.
            this.currentDir = (FolderItem) this.adapter.getItem(position);
            this.refreshList();
        }

    }
}
