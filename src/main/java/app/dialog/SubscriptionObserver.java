package app.dialog;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import billing.BillingState;

public final class SubscriptionObserver implements Observer<BillingState> {
    public SubscriptionObserver(@NonNull SubscriptionDialog owner) {
        this.owner = owner;
    }

    public final SubscriptionDialog owner;

    @Override
    public final void onChanged(BillingState state) {
        (owner).refreshLabels();
    }
}
