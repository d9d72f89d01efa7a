/*
 * Default content type that gives every preview topic a null type.
 */
package business.message.room.voice

val SubTopicPreviewRowDefaultContentType = { _: String -> null }
