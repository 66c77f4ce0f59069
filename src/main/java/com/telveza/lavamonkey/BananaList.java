/*
 * Keeps bananas in a circular doubly linked list built around one sentinel head node: an empty
 * list is the head pointing to itself in both directions, and every walk starts at head.succ and
 * stops on reaching the head again. Nodes are linked in by BananaNode.init and unlinked by
 * BananaNode.remove. Level appends new bananas, enumerates them to update and draw, drops the
 * oldest with removeFirst and deletes single bananas with removeValue.
 */
package com.telveza.lavamonkey;

class BananaList {
    BananaNode head = new BananaHeadNode().init();

    public final BananaList init() {
        return this;
    }

    /**
     * The new node is given the head as its successor and the current last node (head.pred) as its
     * predecessor, so it lands at the tail; the node itself is returned.
     */
    public final BananaNode addLast(c_Banana data) {
        return new BananaNode().init(this.head, this.head.pred, data);
    }

    public final BananaList initFrom(c_Banana[] data) {
        for (c_Banana banana : data) {
            addLast(banana);
        }
        return this;
    }

    public final BananaEnumerator objectEnumerator() {
        return new BananaEnumerator().init(this);
    }

    /**
     * Only the head's links are reset, so the old nodes are left unreachable rather than unlinked
     * one by one.
     */
    public final int clear() {
        this.head.succ = this.head;
        this.head.pred = this.head;
        return 0;
    }

    public final boolean isEmpty() {
        return this.head.succ == this.head;
    }

    /**
     * Walks the whole ring, so each call costs one step per element; toArray and Level's size
     * checks pay this on every call.
     */
    public final int count() {
        int n = 0;
        BananaNode node = this.head.succ;
        while (node != this.head) {
            node = node.succ;
            n++;
        }
        return n;
    }

    public final c_Banana[] toArray() {
        c_Banana[] arr = new c_Banana[count()];
        int i = 0;
        BananaEnumerator enumerator = objectEnumerator();
        while (enumerator.hasNext()) {
            arr[i] = enumerator.nextObject();
            i++;
        }
        return arr;
    }

    /**
     * Callers must make sure the list is not empty, because on an empty list head.succ is the head
     * itself; Level calls this only after a size check above its cap.
     */
    public final c_Banana removeFirst() {
        c_Banana data = this.head.succ.data;
        this.head.succ.remove();
        return data;
    }

    public final boolean isSameAs(c_Banana lhs, c_Banana rhs) {
        return lhs == rhs;
    }

    /**
     * Matches by reference through isSameAs and returns the first matching node, or null once the
     * walk reaches the head; start should be a node of this list or the head.
     */
    public final BananaNode find(c_Banana value, BananaNode start) {
        while (start != this.head) {
            if (isSameAs(value, start.data)) {
                return start;
            }
            start = start.succ;
        }
        return null;
    }

    public final BananaNode find(c_Banana value) {
        return find(value, this.head.succ);
    }

    /**
     * Removes only the first node holding this exact object; a value not in the list is ignored.
     */
    public final void removeValue(c_Banana value) {
        BananaNode node = find(value);
        if (node != null) {
            node.remove();
        }
    }
}
