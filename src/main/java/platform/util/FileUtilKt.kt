@file:JvmName("FileUtilKt")

package platform.util

/**
 * 20 MiB, that is 20,971,520 bytes.
 */
const val ImageMaxFileSize: Int = 20 * 1024 * 1024

/**
 * 图片最大宽高尺寸
 */
const val ImageMaxWH: Int = 15000
