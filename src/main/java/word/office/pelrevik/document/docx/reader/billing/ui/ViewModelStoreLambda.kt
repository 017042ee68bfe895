/*
 * Returns the activity's view-model store on each call, read when needed rather than at
 * construction.
 */
package word.office.pelrevik.document.docx.reader.billing.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreLambda(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
