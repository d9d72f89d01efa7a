package com.welbelio.and.library.util

import java.io.File

/**
 * 获取文件夹大小
 * [folder] 文件路径
 * @return long 文件夹大小
 */
public fun getFolderSize(folder: File): Long {
    var size: Long = 0
    if (folder.isDirectory) {
        // listFiles returns null when the folder cannot be read, so such a folder counts as zero
        // bytes.
        val childList = folder.listFiles()
        childList?.forEach {
            size += getFolderSize(it)
        }
    } else if (folder.isFile) {
        size = folder.length()
    }
    return size
}

/**
 * 删除文件夹或文件
 * @param path 文件路径
 * @return boolean 是否删除成功
 */
public fun deleteFileOrDirectory(path: String): Boolean {
    val file = File(path)
    if (!file.exists()) {
        return false
    }
    if (file.isDirectory) {
        // Children go first because File.delete fails on a non-empty directory; a child that stays
        // behind shows up as false from the final delete.
        file.listFiles()?.forEach {
            deleteFileOrDirectory(it.absolutePath)
        }
    }
    return file.delete()
}
