/*
 * Collects Compose content for a list: one optional sticky header with its key function, ordered
 * headers and footers, and a renderer per item class, via chained builder calls that each return
 * the same instance. rememberPolymee builds it once and keeps it across recompositions.
 */
@file:JvmName("PolymeeKt")

package library.polymer

import androidx.compose.runtime.Composable
import kotlin.reflect.KClass
import androidx.compose.runtime.remember

class Polymee {
    internal var stickyHeader: Pair<(Any) -> Any?, @Composable (Any) -> Unit>? = null

    internal val headers: MutableList<@Composable () -> Unit> = mutableListOf()
    internal val headerCount: Int get() = headers.size

    internal val footers: MutableList<@Composable () -> Unit> = mutableListOf()
    internal val footerCount: Int get() = footers.size

    internal val itemContentMap: MutableMap<Int, @Composable (Any) -> Unit> = mutableMapOf()

    /**
     * Calling this again replaces the earlier key and content, since only one pair is held.
     */
    fun stickyHeader(key: (Any) -> Any?, content: @Composable (Any) -> Unit): Polymee {
        stickyHeader = key to content
        return this
    }
    fun header(header: @Composable () -> Unit): Polymee {
        headers.add(header)
        return this
    }
    fun footer(footer: @Composable () -> Unit): Polymee {
        footers.add(footer)
        return this
    }

    /**
     * Registering the same class twice overwrites the earlier renderer, because both map to one
     * hash key.
     */
    fun <T: Any> register(clazz: KClass<T>, itemContent: @Composable (T) -> Unit): Polymee {
        // Content is stored untyped, keyed by the class hash; the item is cast back to T when rendered
        @Suppress("UNCHECKED_CAST")
        itemContentMap[clazz.hashCode()] = { itemContent(it as T) }
        return this
    }

    inline fun <reified T : Any> register(noinline itemContent: @Composable (T) -> Unit): Polymee = register(T::class, itemContent)
}

@Composable
fun rememberPolymee(polymeeBuilder: Polymee.() -> Unit): Polymee {
    // With no keys, the builder runs only on first composition, so values it captures later are
    // ignored.
    return remember {
        Polymee().apply {
            polymeeBuilder()
        }
    }
}
