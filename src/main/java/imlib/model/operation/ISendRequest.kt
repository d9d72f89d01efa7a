/*
 * Describes an outgoing send: typed content plus conversions to an untyped packet body and a
 * matching Information object.
 */
package imlib.model.operation

import imlib.model.bean.Information
import imlib.model.content.IContent

interface ISendRequest<CONTENT : IContent, INFORMATION : Information<CONTENT>> {
    val contentType: Int
    val content: CONTENT
    fun toPacketBody(): Any
    fun toInformation(): INFORMATION
}
