/*
 * Produces a value picked by the kind code fixed at construction, so this one NullaryFunction
 * class can act as the supplier for several different values.
 */
package app.analytics;

import app.core.RequestClient;
import app.functions.NullaryFunction;

import android.graphics.RectF;

import kotlinx.coroutines.flow.Flow;
import androidx.lifecycle.FlowLiveDataConversions;

import word.office.pelrevik.document.docx.reader.billing.BillingConfigImpl;
import word.office.pelrevik.document.docx.reader.general.config.CustomLogHashMap;

public final class DefaultValueFactory implements NullaryFunction {
    public final int kind;

    public DefaultValueFactory(int kind) {
        this.kind = kind;
    }

    @Override // app.functions.NullaryFunction
    public final Object invoke() {
        // Kinds 0 and 1 both yield a new RequestClient and 2 a new empty RectF; any code not
        // listed, negative ones included, falls to the default and yields a new CustomLogHashMap.
        switch (this.kind) {
            case 0:
                return new RequestClient();
            case 1:
                return new RequestClient();
            case 2:
                return new RectF();
            case 3:
                BillingConfigImpl.INSTANCE.getClass();
                // Each kind-3 call returns a new LiveData adapter over the flow held by trailLazy.
                return FlowLiveDataConversions.asLiveData((Flow) BillingConfigImpl.trailLazy.getValue());
            default:
                return new CustomLogHashMap();
        }
    }
}
