package app.editor.tasks;

/** What the editor's hidden text field hands its typed characters and backspaces to (the reader view). */
public interface EditorListener {
}
