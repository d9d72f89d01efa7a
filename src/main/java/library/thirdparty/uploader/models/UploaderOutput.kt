/*
 * Joins baseUrl and remoteName into url with no separator added.
 */
package library.thirdparty.uploader.models

/**
 * uploader 输出
 */
open class UploaderOutput(val localPath: String, baseUrl: String, remoteName: String) {
    val url = baseUrl + remoteName
}
