/*
 * Lists four network quality levels, with no numeric code or lookup.
 */
package imlib.model.enumerate

enum class NetworkQuality {
    Good,
    Normal,
    Poor,
    NotAvailable
}
