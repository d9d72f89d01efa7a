/*
 * Three modes for an exchange list: Hall, MineListing and MineDone.
 */
package business.activity.pharmacy404

internal enum class ExchangeListMode {
    Hall,
    MineListing,
    MineDone,
}
