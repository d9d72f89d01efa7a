/*
 * The platform pop function exposed as a plain lambda value.
 */
package business.me

import platform.pop

val popCropPage: () -> Unit = ::pop
