/* Stand-in for the maker's ad mediation library (not served): the request filter that names the events a request list reports (their prefix and name). It holds what it is given; no network reads it here. */
package events;

public final class FileEvent {
    public final String prefix;
    public final String name;

    public FileEvent(String prefix, String name) {
        this.prefix = prefix;
        this.name = name;
    }
}
