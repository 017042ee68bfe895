/*
 * Final class with no members, holding no state or behavior.
 */
package word.office.docxviewer.document.docx.reader;

public final class EmptyHolder
{
}
