/*
 * ViewModelHolder wraps three untyped objects whose types decide which method can be used.
 * getViewModel treats them as a view model store, factory and creation extras, returning a cached
 * model or creating and storing one. provide and get treat them as providers, calling them in
 * store, factory, extras order and assembling the results. A method called with objects of the
 * wrong types fails with ClassCastException.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import app.decoder.StringDecoder
import app.dependency.DependencyFactory
import app.dependency.DependencyProvider
import app.inject.InstanceFactory
import app.scheduling.Scheduler
import app.scheduling.SchedulerProvider
import app.upload.Uploader
import app.upload.UploaderProvider
import app.upload.WorkInitializer
import app.upload.WorkInitializerProvider
import com.google.android.play.core.assetpacks.H_2
import com.google.android.play.core.assetpacks.P_2
import com.google.android.play.core.assetpacks.q0_2
import com.google.android.play.core.assetpacks.s0_2
import kotlinx.coroutines.F_2
import kotlin.reflect.KClass

/**
 * Holds three objects whose meaning depends on the use: a view model store, factory and
 * extras for [getViewModel], or the providers of the dependencies built in [provide] and [get].
 */
class ViewModelHolder(
    @JvmField val store: Any?,
    @JvmField val factory: Any?,
    @JvmField val extras: Any?
) : InstanceFactory, DependencyFactory {

    constructor(
        store: ViewModelStore,
        factory: ViewModelProvider.Factory,
        extras: CreationExtras
    ) : this(
        store as Any?,
        factory as Any?,
        extras as Any?
    )

    override fun provide(): Any {
        // Each provider's result is cast to the type s0_2 expects, so a mismatched provider fails
        // here.
        val first = (store as DependencyProvider).provide()
        val second = (factory as DependencyProvider).provide()
        val third = (extras as DependencyProvider).provide()
        return s0_2(first as q0_2, second as H_2, third as P_2)
    }

    fun <T : ViewModel> getViewModel(
        modelClass: KClass<T>,
        key: String
    ): T {
        val store = this.store as ViewModelStore
        // A cached model of the requested class is reused after an optional onRequery. A missing
        // key or a model of another class leads to creation, and the new model replaces whatever
        // was stored under that key.
        val cachedViewModel = store[key]
        val factory = this.factory as ViewModelProvider.Factory
        if (modelClass.isInstance(cachedViewModel)) {
            (factory as? ViewModelProvider.OnRequeryFactory)?.onRequery(cachedViewModel!!)
            @Suppress("UNCHECKED_CAST")
            return cachedViewModel as T
        } else {
            // The extras are copied and given the key, so the factory sees which key it is
            // creating for while the held extras stay unchanged.
            val modifiedExtras = MutableCreationExtras(extras as CreationExtras).apply {
                set(ViewModelProvider.VIEW_MODEL_KEY, key)
            }

            return try {
                factory.create(modelClass, modifiedExtras)
            } catch (e: AbstractMethodError) {
                try {
                    @Suppress("DEPRECATION")
                    factory.create(modelClass.java, modifiedExtras)
                } catch (e: AbstractMethodError) {
                    @Suppress("DEPRECATION")
                    factory.create(modelClass.java)
                }
            }.also { store.put(key, it) }
        }
    }

    override fun get(): Any {
        // TransportRuntime receives a fresh F_2 and StringDecoder plus the three provider results.
        val primary = F_2()
        val secondary = StringDecoder()
        val scheduler = (store as SchedulerProvider).get() as Scheduler
        val uploader = (factory as UploaderProvider).get() as Uploader
        val workInitializer = (extras as WorkInitializerProvider).get() as WorkInitializer
        return TransportRuntime(primary, secondary, scheduler, uploader, workInitializer)
    }
}
