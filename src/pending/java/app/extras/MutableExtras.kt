package app.extras

/**
 * A mutable set of [Extras].
 */
public class MutableExtras public constructor(initialExtras: Extras) : Extras() {
    init {
        // Copies the entries present at construction time.
        map.putAll(initialExtras.map)
    }

    public constructor() : this(Extras.Empty)
}
