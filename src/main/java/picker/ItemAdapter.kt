package picker

/** A picker's list: each row holds its item, and a tap on a row hands the item to [onItemClick]. */
class ItemAdapter(@JvmField val onItemClick: (Any?) -> Unit) {
    /** A row of the list and the item it shows. */
    class ItemHolder(@JvmField var item: Any?)
}
