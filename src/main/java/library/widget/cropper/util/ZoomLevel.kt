/*
 * Defines three zoom steps that getNextZoomLevel cycles through in order.
 */
package library.widget.cropper.util

enum class ZoomLevel { Min, Mid, Max }
