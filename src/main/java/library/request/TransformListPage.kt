/*
 * Abstract serializable TokenPage subclass that is also an ITransform yielding ListPage<T>.
 */
package library.request

import kotlinx.serialization.Serializable

@Serializable
abstract class TransformListPage<T> : TokenPage(), ITransform<ListPage<T>>
