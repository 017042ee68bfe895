package app.ads.base;

/** What hands an ad network adapter its work. */
public interface AdProvider {
    /** Hears how an adapter's load went; each kind of adapter hears it through its own callbacks. */
    interface LoadListener {
    }
}
