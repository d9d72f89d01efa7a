/*
 * Serializable pair whose two values can both be reassigned, unlike Kotlin's read-only Pair.
 */
package business.find

import kotlinx.serialization.Serializable

@Serializable
class MyPair<A, B>(
    var first: A,
    var second: B
)
