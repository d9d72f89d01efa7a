/*
 * Two-way text conversion contract; create may yield null, extract must not.
 */
package imlib.model.parser

import imlib.model.content.IContent

interface IContentParser<T : IContent> {
    fun create(contentType: Int, content: String): T?
    fun extract(contentType: Int, content: T): String
}
