package listeners;

/** Hears how the app-open ad manager's ad fares; the manager holds one. */
public interface AdStatusListener {
}
