/*
 * Stand-in for Sketch's results and load states (com.github.panpf.sketch.request.ImageResult,
 * LoadState), part of the small working Sketch replacement in stubs/.
 */
package com.github.panpf.sketch.request

import com.github.panpf.sketch.Image

sealed interface ImageResult {
    val request: ImageRequest

    class Success(override val request: ImageRequest, val image: Image) : ImageResult

    class Error(override val request: ImageRequest, val throwable: Throwable) : ImageResult
}

sealed interface LoadState {
    class Started(val request: ImageRequest) : LoadState
    class Success(val request: ImageRequest, val result: ImageResult.Success) : LoadState
    class Error(val request: ImageRequest, val result: ImageResult.Error) : LoadState
    class Canceled(val request: ImageRequest) : LoadState
}
