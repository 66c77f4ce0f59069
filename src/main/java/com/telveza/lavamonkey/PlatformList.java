/*
 * Keeps platforms in a circular doubly linked list around one sentinel head node, the same way
 * BananaList keeps bananas, plus first() for reading the oldest entry. An empty list is the head
 * linked to itself in both directions, and every walk runs from head.succ until it reaches the
 * head again.
 */
package com.telveza.lavamonkey;

class PlatformList {
    PlatformNode head = new PlatformHeadNode().init();

    public final PlatformList init() {
        return this;
    }

    /**
     * The new node goes between the current last node and the head, so insertion order is kept and
     * the first entry is always the oldest.
     */
    public final PlatformNode addLast(Platform data) {
        return new PlatformNode().init(this.head, this.head.pred, data);
    }

    public final PlatformList initFrom(Platform[] data) {
        for (Platform platform : data) {
            addLast(platform);
        }
        return this;
    }

    public final PlatformEnumerator objectEnumerator() {
        return new PlatformEnumerator().init(this);
    }

    public final int clear() {
        this.head.succ = this.head;
        this.head.pred = this.head;
        return 0;
    }

    /**
     * Walks the whole ring; Level calls toArray, and so this method, only to read the size.
     */
    public final int count() {
        int n = 0;
        PlatformNode node = this.head.succ;
        while (node != this.head) {
            node = node.succ;
            n++;
        }
        return n;
    }

    public final Platform[] toArray() {
        Platform[] arr = new Platform[count()];
        int i = 0;
        PlatformEnumerator enumerator = objectEnumerator();
        while (enumerator.hasNext()) {
            arr[i] = enumerator.nextObject();
            i++;
        }
        return arr;
    }

    /**
     * On an empty list this reads the head's own data; Level calls it only after a size check
     * above its cap.
     */
    public final Platform first() {
        return this.head.succ.data;
    }

    public final Platform removeFirst() {
        Platform data = this.head.succ.data;
        this.head.succ.remove();
        return data;
    }

    public final boolean isSameAs(Platform lhs, Platform rhs) {
        return lhs == rhs;
    }

    /**
     * Compares by reference and returns null once the walk reaches the head.
     */
    public final PlatformNode find(Platform value, PlatformNode start) {
        while (start != this.head) {
            if (isSameAs(value, start.data)) {
                return start;
            }
            start = start.succ;
        }
        return null;
    }

    public final PlatformNode find(Platform value) {
        return find(value, this.head.succ);
    }

    /**
     * Removes only the first node holding this exact object; a value not in the list is ignored.
     */
    public final void removeValue(Platform value) {
        PlatformNode node = find(value);
        if (node != null) {
            node.remove();
        }
    }
}
