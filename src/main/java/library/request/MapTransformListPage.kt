/*
 * Turns a page of raw items into a ListPage: each item is transformed with one shared map, sort
 * runs last, and paging fields carry over.
 */
package library.request

import kotlinx.serialization.Serializable

@Serializable
abstract class MapTransformListPage<T, R, E> : TransformListPage<E>() {

    var items: List<T> = emptyList()

    abstract var map: Map<String, R>

    override fun transform(): ListPage<E> {
        // Reads the map property once, so every item gets the same map.
        val map = map
        return ListPage.create(items.map { transform(it, map) }.let(::sort), nextPageToken, pageMore)
    }

    open fun sort(items: List<E>): List<E> = items

    abstract fun transform(item: T, map: Map<String, R>): E
}
