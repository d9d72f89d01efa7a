/*
 * Holds a Ktor multipart file item together with its content type string.
 */
package library.request

import io.ktor.http.content.PartData

class UploadPair(val contentType: String, val file: PartData.FileItem)
