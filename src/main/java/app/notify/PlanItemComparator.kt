/*
 * Compares two plan items by id in ascending order; the constructor argument plays no part in the
 * order.
 */
package app.notify

import app.update.data.UpdateItemA

/** Orders plan A's items by their id. kind is the caller's selector; the update prompt passes 0. */
class PlanItemComparator(@Suppress("unused") private val kind: Int) : Comparator<UpdateItemA> {
    override fun compare(a: UpdateItemA, b: UpdateItemA): Int = a.id.compareTo(b.id)
}
