package entries;

/**
 * An entry of a list that its caller fills in after adding it.
 */
public class Entry {
}
