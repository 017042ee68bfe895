/*
 * Gives dialogs one setup path through initialize(), which calls its hooks in a fixed order.
 */
package app.dispatch

import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatDialog
import androidx.viewbinding.ViewBinding

/**
 * Base of the dialogs that bind their own layout. A subclass inflates its binding; initialize()
 * runs beforeInflate(), makes the binding's root the content, then runs afterInflate(),
 * initViews() and initData(), each a no-op unless the subclass fills it.
 */
abstract class BindingView(context: Context) : AppCompatDialog(context) {
    /**
     * Null until initialize() runs; after that it holds whatever inflateBinding returned.
     */
    var binding: ViewBinding? = null

    abstract fun inflateBinding(layoutInflater: LayoutInflater): ViewBinding

    open fun beforeInflate() {}

    open fun afterInflate() {}

    open fun initViews() {}

    open fun initData() {}

    fun initialize() {
        beforeInflate()
        val inflated = inflateBinding(layoutInflater)
        binding = inflated
        // The content is set before afterInflate and initViews run, so both can already find the
        // layout's views.
        setContentView(inflated.root)
        afterInflate()
        initViews()
        initData()
    }
}
