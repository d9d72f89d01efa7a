/*
 * Narrows the generic content parser to room notification content.
 */
package imlib.model.parser

import imlib.model.content.IRoomNotificationContent

interface IRoomNotificationContentParser : IContentParser<IRoomNotificationContent>
