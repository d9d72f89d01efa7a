/*
 * Joins read-only property delegation with IDisposable, so a delegated value can also be released.
 */
package library.extension

import kotlin.properties.ReadOnlyProperty

interface DisposableLazy<T> : ReadOnlyProperty<Any?, T>, IDisposable
