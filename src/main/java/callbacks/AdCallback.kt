package callbacks

/** Marks a listener that the ad managers report an ad's progress to. */
interface AdCallback
