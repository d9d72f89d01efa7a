/*
 * The base target: a mutable id, an optional avatar, a name, and extras from IExtras.
 */
package imlib.model.bean

interface ITarget : IExtras {
    var id: String
    var avatar: String?
    var name: String
}
