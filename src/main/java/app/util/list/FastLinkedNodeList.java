/*
 * LinkedNodeList variant whose addLast links each new node before the current head. Reading from
 * the head therefore yields the newest value first; the inherited append still adds at the tail.
 */
package app.util.list;

public final class FastLinkedNodeList extends LinkedNodeList {
    public FastLinkedNodeList() {
        head = null;
        tail = null;
        size = 0;
    }

    public final void addLast(Object value) {
        Node new_link = new Node();
        new_link.prev = null;
        new_link.next = null;
        new_link.value = value;

        // On an empty list the new node becomes both head and tail.
        if (size == 0) {
            Node link = new_link;
            head = link;
            tail = link;
        } else {
            new_link.next = head;
            head.prev = new_link;
            head = new_link;
        }

        ++size;
    }
}
