/*
 * Lists the subscription plans, including the trial lengths, that the purchase screens can offer.
 */
package pdf.pdfreader.viewer.editor.free.billing;

/**
 * The plans that the subscription screens sell.
 */
public enum SubscriptionType {
    MONTH, YEAR, YEAR_TRIAL_3D, YEAR_TRIAL_14D, ONETIME, TRIAL
}
