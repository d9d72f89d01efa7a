/*
 * Default content type that gives every dialog topic a null type.
 */
package business.message.room.voice

val SubTopicRecommendDialogDefaultContentType = { _: String -> null }
