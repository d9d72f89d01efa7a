/*
 * Integer value holder that also exposes incrementAndGet as a property, so it is read rather than
 * called.
 */
package platform.util

interface IAtomicInt : IAtomic<Int> {
  val incrementAndGet: Int
}
