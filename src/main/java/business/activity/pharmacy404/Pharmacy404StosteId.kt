/*
 * Stoste identifiers X, A, B, C and D, in declaration order.
 */
package business.activity.pharmacy404

enum class Pharmacy404StosteId {
    X,
    A,
    B,
    C,
    D,
}
