/*
 * Narrows the generic content parser to message content.
 */
package imlib.model.parser

import imlib.model.content.IMessageContent

interface IMessageContentParser : IContentParser<IMessageContent>
