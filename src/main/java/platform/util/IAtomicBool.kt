/*
 * Narrows the value holder to Boolean without adding members.
 */
package platform.util

interface IAtomicBool : IAtomic<Boolean>
