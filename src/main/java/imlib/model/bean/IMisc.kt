/*
 * Marks a target that also carries a type through IType.
 */
package imlib.model.bean

interface IMisc : ITarget, IType
