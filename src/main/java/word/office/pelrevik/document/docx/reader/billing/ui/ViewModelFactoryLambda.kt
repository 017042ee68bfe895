/*
 * Returns the activity's default view-model factory, read anew on each invocation rather than
 * captured when constructed.
 */
package word.office.pelrevik.document.docx.reader.billing.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryLambda(
    private val activity: ComponentActivity,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
