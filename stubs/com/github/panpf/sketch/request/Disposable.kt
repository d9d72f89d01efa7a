/*
 * Stand-in for Sketch's handle on an enqueued load (com.github.panpf.sketch.request.Disposable),
 * part of the small working Sketch replacement in stubs/.
 */
package com.github.panpf.sketch.request

import kotlinx.coroutines.Deferred

class Disposable internal constructor(val job: Deferred<ImageResult>) {
    val isDisposed: Boolean get() = !job.isActive

    fun dispose() {
        job.cancel()
    }
}
