/*
 * Walks a circular PlatformList from the node after the head until it is back at the head; call
 * hasNext before each nextObject.
 */
package com.telveza.lavamonkey;

/**
 * Steps past a node before handing out its data, so the caller may remove that element.
 */
class PlatformEnumerator {
    PlatformList list = null;
    PlatformNode node = null;

    public final PlatformEnumerator init(PlatformList list) {
        this.list = list;
        this.node = list.head.succ;
        return this;
    }

    public final boolean hasNext() {
        return this.node != this.list.head;
    }

    public final Platform nextObject() {
        Platform data = this.node.data;
        this.node = this.node.succ;
        return data;
    }
}
