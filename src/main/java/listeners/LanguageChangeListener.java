package listeners;

/** Marks the holder that a language list tells which language was picked. */
public interface LanguageChangeListener {
}
