/*
 * Handles one content type; transaction hooks default to no-ops around handle.
 */
package imlib.core.processor

import imlib.IMConfig
import imlib.model.content.IContent

interface IHandler<in T : IContent> {
    fun beginTransaction() {}

    fun endTransaction() {}

    suspend fun handle(config: IMConfig, data: T?)
}
