/*
 * Stand-in for Sketch's Compose-resource URIs (com.github.panpf.sketch.fetch.newComposeResourceUri),
 * part of the small working Sketch replacement in stubs/. The engine reads such a URI through
 * Compose Multiplatform's resource reader.
 */
package com.github.panpf.sketch.fetch

const val COMPOSE_RESOURCE_URI_PREFIX = "file:///compose_resource/"

/** [resourcePath] as Compose resources name it, e.g. "composeResources/<package>/drawable/a.png". */
fun newComposeResourceUri(resourcePath: String): String = COMPOSE_RESOURCE_URI_PREFIX + resourcePath.trimStart('/')
