/*
 * Serializable deep-link target: a path, empty by default, plus an optional map of string
 * parameters.
 */
package business.home.model

import java.util.HashMap

import kotlinx.serialization.Serializable

/**
 *  功能描述：deep link
 *
 */
@Serializable
public class DeepLink {
     var  path: String = ""
     var  params : HashMap<String, String>? = null

}
