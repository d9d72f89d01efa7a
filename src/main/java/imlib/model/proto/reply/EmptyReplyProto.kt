/*
 * A serializable reply type with no fields, for replies that carry no data.
 */
package imlib.model.proto.reply

import kotlinx.serialization.Serializable

@Serializable
class EmptyReplyProto
