/*
 * Stand-in for Sketch's decode interceptors (com.github.panpf.sketch.decode.DecodeInterceptor,
 * DecodeResult), part of the small working Sketch replacement in stubs/: each interceptor added to
 * a Sketch runs around the decode of every image that is not in the memory cache.
 */
package com.github.panpf.sketch.decode

import com.github.panpf.sketch.Image
import com.github.panpf.sketch.request.ImageRequest

interface DecodeInterceptor {
    val key: String?
    val sortWeight: Int

    suspend fun intercept(chain: Chain): Result<DecodeResult>

    interface Chain {
        val request: ImageRequest

        suspend fun proceed(): Result<DecodeResult>
    }
}

class DecodeResult(val image: Image)
