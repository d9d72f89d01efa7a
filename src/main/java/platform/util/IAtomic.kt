/*
 * Declares a single read-write value of type T. The interface itself adds no synchronization.
 */
package platform.util

interface IAtomic<T> {
  var value: T
}
