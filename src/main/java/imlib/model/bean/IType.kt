/*
 * Exposes an integer type code, which Message reads as its target subtype.
 */
package imlib.model.bean

interface IType {
    val type: Int
}
