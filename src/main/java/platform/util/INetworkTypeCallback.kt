/*
 * Single-method callback, usable as a lambda, that receives network types packed into one Int.
 */
package platform.util

fun interface INetworkTypeCallback {
  fun onNetworkTypesChanged(networkTypes: Int)
}
