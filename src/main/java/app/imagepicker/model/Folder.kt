package app.imagepicker.model

/**
 * A device folder of images: its name and the paths of its images (the first one is the cover
 * FolderAdapter loads through the image loader).
 */
class Folder(val name: String, val images: MutableList<String> = mutableListOf())
