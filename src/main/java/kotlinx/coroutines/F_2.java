package kotlinx.coroutines;

/**
 * The app's analytics helper, which the Application hands to {@code app.analytics2.AnalyticsManager}
 * as it starts; the code that reaches it asks only that it be there.
 */
public final class F_2 {
}
