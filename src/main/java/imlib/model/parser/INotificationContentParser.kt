/*
 * Narrows the generic content parser to notification content.
 */
package imlib.model.parser

import imlib.model.content.INotificationContent

interface INotificationContentParser : IContentParser<INotificationContent>
