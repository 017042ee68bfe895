/*
 * One method that returns the name of the file to write to.
 */
package naming;

/** Names the file that a file printer writes its log to. */
public interface FileNameGenerator {
    String generateFileName();
}
