package app.edit;

/** The cache that WordDocumentHost.createEmptyDocx may be handed; null asks for none. */
public class CacheIndex {
}
