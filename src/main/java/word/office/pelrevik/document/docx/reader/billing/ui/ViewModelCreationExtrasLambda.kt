/*
 * Supplies view-model creation extras: the producer's result if it is non-null, otherwise the
 * activity's defaults, which are also used when there is no producer.
 */
package word.office.pelrevik.document.docx.reader.billing.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelCreationExtrasLambda(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
