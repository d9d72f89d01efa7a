/*
 * Enumerates three dispatch options: None, Buffered and Now.
 */
package imlib.core.database

enum class DispatchOption {
    None,

    Buffered,

    Now
}
