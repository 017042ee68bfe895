/*
 * Accessors that expose a ComponentActivity's default view-model factory, ViewModelStore and
 * creation extras for building a ViewModelProvider.
 */
package word.office.pelrevik.document.docx.reader.billing.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras

inline fun ComponentActivity.defaultViewModelFactory(): ViewModelProvider.Factory = defaultViewModelProviderFactory

inline fun ComponentActivity.viewModelStoreOf(): ViewModelStore = viewModelStore

inline fun ComponentActivity.defaultViewModelExtras(
    noinline extrasProducer: (() -> CreationExtras?)? = null
): CreationExtras {
    // Falls back to the activity's default extras when the producer is absent or returns null.
    return extrasProducer?.invoke() ?: defaultViewModelCreationExtras
}
