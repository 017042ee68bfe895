package tracking

/** The timer of a screen's events; the dispatch that receives one only touches it. */
class TimeTracker
