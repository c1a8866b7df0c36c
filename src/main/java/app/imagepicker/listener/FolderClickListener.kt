package app.imagepicker.listener

import app.imagepicker.model.Folder

/** Told which folder row was tapped in FolderAdapter. */
interface FolderClickListener {
    fun onFolderClick(folder: Folder)
}
