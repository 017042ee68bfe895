/*
 * FileHeader with nothing added, so two instances are equal when their file names match.
 */
package app.archive;

public final class LocalFileHeader extends FileHeader
{
}
