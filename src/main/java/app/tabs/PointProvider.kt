/*
 * Supplies a Point for a given integer position.
 */
package app.tabs

import android.graphics.Point

interface PointProvider {

    fun getPoint(position: Int): Point
}
