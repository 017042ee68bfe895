/*
 * A section element that keeps its children in insertion order; appended paragraphs go into the
 * same list, and its text is the children's text joined in that order.
 */
package app.params;

/**
 * A section of the document: its paragraphs and the page attributes that govern them.
 */
public class Window2 extends ElementBase {
    public final ElementList elements = new ElementList(16);

    public void addElement(TextElement element) {
        elements.add(element);
    }

    public void appendChild(Paragraph paragraph) {
        addElement(paragraph);
    }

    @Override
    public String getText() {
        StringBuilder sb = new StringBuilder();
        // Only the first count slots of items hold elements, so the loop stops at count rather
        // than at the array's length.
        for (int i = 0; i < elements.count; i++) {
            sb.append(elements.items[i].getText());
        }
        return sb.toString();
    }
}
