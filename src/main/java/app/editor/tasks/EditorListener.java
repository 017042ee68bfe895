package app.editor.tasks;

/** What the editor's hidden text field hands its typed characters and backspaces to (the reader view). */
public interface EditorListener {
    /** Characters typed, as code points; -1 stands for a backspace. */
    void onCharsTyped(int[] codes);

    /** A backspace typed into an empty field. */
    void onBackspaceOnEmpty();
}
