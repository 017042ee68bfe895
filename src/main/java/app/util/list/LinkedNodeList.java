/*
 * Doubly linked list of object values with head and tail pointers and a size count. append links
 * at the tail, unlink removes a given node and returns its value, and toString prints values from
 * head to tail as [a, b]. The fields are public and are shared with FastLinkedNodeList, which adds
 * at the head.
 */
package app.util.list;

public class LinkedNodeList {
    public Node tail;
    public Node head;
    public int size;

    public final void append(Object value) {
        Node new_link = new Node();
        new_link.prev = null;
        new_link.next = null;
        new_link.value = value;

        if (size == 0) {
            Node one_link = new_link;
            head = one_link;
            tail = one_link;
        } else {
            new_link.prev = tail;
            tail.next = new_link;
            tail = new_link;
        }
        ++size;
    }

    /**
     * The node must belong to this list; this is not checked. On an empty list the method returns
     * null and leaves the node alone.
     */
    public final Object unlink(Node link) {
        if (size == 0) {
            return null;
        } else {
            Object value = link.value;

            // Removing the only node clears both head and tail.
            if (link == head) {
                head = head.next;
                if (head == null) {
                    tail = null;
                } else {
                    head.prev = null;
                }
            } else if (link == tail) {
                // The removed node keeps its own prev and next links.
                tail = tail.prev;
                tail.next = null;
            } else {
                link.prev.next = link.next;
                link.next.prev = link.prev;
            }

            --size;
            return value;
        }
    }

    @Override
    public final String toString() {
        // Six characters per element is only a starting capacity; the buffer grows as needed.
        StringBuffer builder = new StringBuffer(size * 6);
        builder.append('[');
        Node it = head;

        // The first value is written without a separator, and an empty list prints [].
        if (it != null) {
            builder.append(it.value);
            it = it.next;
        }

        while (it != null) {
            builder.append(", ");
            builder.append(it.value);
            it = it.next;
        }
        return builder.append(']').toString();
    }

    public static final class Node {
        public Object value;
        public Node next;
        public Node prev;
    }
}
