/*
 * Holds the fields shared by content-bearing records. The content must be assigned before it is
 * read, and a contentType of -1 marks it as unset.
 */
package imlib.model.bean

import imlib.model.content.IContent

abstract class Information<CONTENT : IContent> : IExtras {
    lateinit var content: CONTENT
    var createTime: Long = 0
    override var extras: MutableMap<String, String>? = null
    var id: ULong = 0uL
    var contentType: Int = -1
}
