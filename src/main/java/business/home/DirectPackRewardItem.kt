/*
 * Immutable record pairing a product with duration, gender, subtype and sort values.
 */
package business.home

import business.model.bean.ProductModel

 data class DirectPackRewardItem(val product:ProductModel, val durationDays:Int, val genderType:Int, val subType:Int, val sort:Int)
