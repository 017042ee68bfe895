/*
 * Holds a fixed name paired with a timestamp that may change after construction.
 */
package app.timing;

public final class NamedTimestamp {
    public final String name;
    public long timestamp;

    public NamedTimestamp(String name, long timestamp) {
        this.name = name;
        this.timestamp = timestamp;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }
}
