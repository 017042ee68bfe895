package lines;

/** One laid-out line of a word view, as its host hands it out by number. */
public final class LineInfo {
}
