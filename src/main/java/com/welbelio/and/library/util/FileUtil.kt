package com.welbelio.and.library.util

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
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

/**
 * 获取Uri对应的文件绝对路径
 * A file uri gives its path. A content uri is copied into the cache folder under its display
 * name, and the copy's path is returned. null when the uri can't be read.
 */
fun getFileAbsolutePath(context: Context, uri: Uri): String? {
    if (uri.scheme == null || uri.scheme == ContentResolver.SCHEME_FILE) {
        return uri.path
    }
    return try {
        val name = context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { cursor -> if (cursor.moveToFirst()) cursor.getString(0) else null }
            ?.let { File(it).name }?.takeIf { it.isNotEmpty() && it != "." && it != ".." }
            ?: "${System.currentTimeMillis()}"
        val file = File(context.cacheDir, name)
        context.contentResolver.openInputStream(uri)?.use { input ->
            file.outputStream().use { input.copyTo(it) }
        } ?: return null
        file.absolutePath
    } catch (e: Exception) {
        null
    }
}
