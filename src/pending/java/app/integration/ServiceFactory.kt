/*
 * Pairs a primary object with a secondary one, whose roles depend on which methods are used. When
 * built from a ComponentHelper, the secondary is a new lock object, and every work method runs its
 * access to the helper's RescanTask map inside `synchronized(secondary)`. `provide` and `get`
 * instead cast both values to other types, so one instance serves either the locking role or the
 * factory role.
 */
package app.integration

import android.content.Context
import androidx.datastore.core.h_2
import androidx.work.impl.StartStopToken
import strings.StringDecoder
import com.google.android.play.core.assetpacks.H_2
import com.google.android.play.core.assetpacks.I0_2
import com.google.android.play.core.assetpacks.c1_2
import deferred.DeferredValue
import factory.InstanceFactory
import java.util.LinkedHashMap
import kotlinx.coroutines.F_2
import app.inject.InstanceProvider
import provider.LazyProvider
import work.RescanTask

class ServiceFactory(provider: InstanceProvider, value: Any) : InstanceFactory,
    InstanceProvider {
    val primary: Any = provider
    val secondary: Any = value

    // Synchronized view over the helper's token map; the second value serves as lock.
    constructor(helper: ComponentHelper) : this(helper, Any())

    override fun provide(): Any {
        val context: Context = ((primary as h_2).b as c1_2).a
        val service = (secondary as LazyProvider).provide()
        return H_2(context, service as I0_2)
    }

    /**
     * Each of the four work methods holds the lock only for its own call. A `containsWork` check
     * followed by `getOrCreateWork` is therefore not atomic as a pair.
     */
    fun containsWork(id: RescanTask): Boolean = synchronized(secondary) {
        ((primary as ComponentHelper).target as LinkedHashMap<Any?, Any?>).containsKey(id)
    }

    fun removeWork(id: RescanTask): StartStopToken? = synchronized(secondary) {
        ((primary as ComponentHelper).target as LinkedHashMap<Any?, Any?>).remove(id) as StartStopToken?
    }

    fun removeAllByWorkSpecId(workSpecId: String): List<*> {
        synchronized(secondary) {
            return (primary as ComponentHelper).removeByWorkSpecId(workSpecId)
        }
    }


    fun getOrCreateWork(id: RescanTask): StartStopToken = synchronized(secondary) {
        (primary as ComponentHelper).getOrCreateWorkSpec(id)
    }

    /**
     * Builds a new EventStorage on each call. It requires the helper's `get()` to return a
     * PanelHost, which happens for kind 0, and `secondary` to be a DeferredValue.
     */
    override fun get(): Any =
        EventStorage(F_2(), StringDecoder(), FontManager.BaseFont.INSTANCE.get() as InterstitialAdHelper,
            (this.primary as ComponentHelper).get() as PanelHost, this.secondary as DeferredValue)
}
