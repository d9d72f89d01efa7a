/*
 * Computes a content fingerprint for a local file or content URI, plus simple existence, delete,
 * rename, size and read helpers. fileETag opens the source and passes the stream and its byte
 * length to stream. stream splits the data into 4 MiB blocks, hashes each block with oneBlock, and
 * resultEncode turns the block digests into a prefixed, URL-safe Base64 string. Most failures are
 * printed and turned into empty or null results instead of being thrown.
 */
@file:JvmName("FileUtilKt")

package platform.util

import android.net.Uri
import android.text.TextUtils
import android.util.Base64
import com.welbelio.and.MainApp
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.UUID

object FileUtil {
  fun checkExists(filename: String?): Boolean {
    return (!filename.isNullOrEmpty() && File(filename).exists())
  }

  fun deleteFile(filename: String?) {
    if (!filename.isNullOrEmpty()) {
      File(filename).delete()
    }
  }

  fun renameFile(from: String?, to: String?) {
    if (!from.isNullOrEmpty() && !to.isNullOrEmpty()) {
      val fromFile = File(from)
      val toFile = File(to)
      fromFile.renameTo(toFile)
    }
  }

  fun fileETag(filename: String?): String {
    if (filename.isNullOrEmpty()) {
      return ""
    }
    var eTag: String? = ""
    // Strings starting with "file:" are opened through the app's content resolver. Any other
    // string is treated as a plain file path.
    if (filename.startsWith("file:")) {
      eTag = null
      val uri = Uri.parse(filename)
      val descriptor =
        MainApp.context.contentResolver.openFileDescriptor(uri, "r") ?: return ""
      val inputStream = FileInputStream(descriptor.fileDescriptor)
      try {
        eTag = stream(inputStream, descriptor.statSize)
      } catch (e: IOException) {
        e.printStackTrace()
      } finally {
        try {
          inputStream.close()
          descriptor.close()
        } catch (e: IOException) {
          e.printStackTrace()
        }
      }
      if (eTag == null || TextUtils.isEmpty(eTag)) {
        eTag = ""
      }
    } else {
      val file = File(filename)
      try {
        FileInputStream(file).use { inputStream ->
          eTag = stream(inputStream, file.length())
          // Only the plain-path branch falls back to a random UUID when hashing yields null. The
          // URI branch returns an empty string instead.
          if (eTag == null) {
            // 生成随机eTag
            eTag = UUID.randomUUID().toString()
          }
        }
      } catch (e: SecurityException) {
        e.printStackTrace()
      } catch (e: IOException) {
        e.printStackTrace()
      }
    }
    return eTag ?: ""
  }

  /**
   * 获取文件ETag
   */
  @Throws(IOException::class)
  fun stream(inputstream: InputStream, len: Long): String? {
    // An empty input skips hashing and returns a fixed value.
    if (len == 0L) {
      return "Fto5o-5ea0sNMlW_75VgGJCv2AcJ"
    }
    val BLOCK_SIZE = 4 * 1024 * 1024 // 4M
    val buffer = ByteArray(64 * 1024) // first time is 64K
    var sha1s: Array<ByteArray?> =
      arrayOfNulls(((len + BLOCK_SIZE.toLong() - 1) / BLOCK_SIZE).toInt())
    for (i in sha1s.indices) {
      var blockSize = len - i * BLOCK_SIZE.toLong()
      if (blockSize > BLOCK_SIZE) {
        blockSize = BLOCK_SIZE.toLong()
      }
      sha1s[i] = oneBlock(buffer, inputstream, blockSize.toInt())
    }
    return resultEncode(sha1s)
  }

  @Throws(IOException::class)
  private fun oneBlock(buffer: ByteArray, inputstream: InputStream, len: Int): ByteArray? {
    val sha1 = try {
      MessageDigest.getInstance("sha-1")
    } catch (exception: NoSuchAlgorithmException) {
      exception.printStackTrace()
      return null
    } ?: return null
    var blockSize = buffer.size
    var length = len
    // read may return fewer bytes than asked, so the loop repeats until exactly len bytes are
    // hashed, at most 64 KiB per read. An early end of stream throws, so the caller's length must
    // match the stream's real length.
    while (length != 0) {
      if (blockSize > length) {
        blockSize = length
      }
      val read = inputstream.read(buffer, 0, blockSize)
      if (read < 0) {
        throw IOException("Unexpected end of stream")
      }
      sha1.update(buffer, 0, read)
      length -= read
    }
    val sha10 = sha1.digest()
    return sha10
  }

  private fun resultEncode(sha1s: Array<ByteArray?>): String? {
    // If the first block has no digest because SHA-1 was unavailable, the whole result is null.
    val firstByte = sha1s[0] ?: return null
    val sha1 = ByteArray(firstByte.size + 1)
    // With one block, the result is byte 0x16 followed by that block's SHA-1. With several blocks,
    // it is byte 0x96 followed by the SHA-1 of all block digests in order. Either way it is 21
    // bytes, which encode to 28 Base64 characters.
    if (sha1s.size == 1) {
      sha1[0] = 0x16
      System.arraycopy(firstByte, 0, sha1, 1, firstByte.size)
    } else {
      sha1[0] = 0x96.toByte()
      val msgDigest = try {
        MessageDigest.getInstance("sha-1")
      } catch (exception: NoSuchAlgorithmException) {
        exception.printStackTrace()
        return null
      } ?: return null
      for (tmp in sha1s) {
        if (tmp != null) msgDigest.update(tmp)
      }
      val digest = msgDigest.digest()
      System.arraycopy(digest, 0, sha1, 1, firstByte.size)
    }
    var result: String? = null
    try {
      result = Base64.encodeToString(sha1, Base64.URL_SAFE or Base64.NO_WRAP)
    } catch (ignored: Exception) {
    }
    return result
  }

  /**
   * 获取文件大小
   */
  fun fileSize(filePath: String?): Long {
    if (!filePath.isNullOrEmpty()) {
      val file = File(filePath)
      // Missing paths and directories report 0, as do null or empty paths.
      return if (file.exists() && file.isFile) file.length() else 0L
    }
    return 0L
  }

  /**
   * 获取文件数据
   */
  fun readBytes(filePath: String?): ByteArray? {
    if (!filePath.isNullOrEmpty()) {
      try {
        // Loads the whole file into memory. Any exception, including a missing file, yields null.
        FileInputStream(File(filePath)).use { inputStream ->
          return inputStream.readBytes()
        }
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
    return null
  }
}

/**
 * 20 MiB, i.e. 20,971,520 bytes.
 */
const val ImageMaxFileSize: Int = 20 * 1024 * 1024

/**
 * 图片最大宽高尺寸
 */
const val ImageMaxWH: Int = 15000
