/*
 * Marks an extension target that carries ITarget's id, avatar, name and extras.
 */
package imlib.model.bean

interface IExtend : ITarget
