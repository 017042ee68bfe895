package app.edit;

/** The adapter that WordDocumentHost.saveDocument is handed with the beans to write. */
public class DetailAdapter {
}
