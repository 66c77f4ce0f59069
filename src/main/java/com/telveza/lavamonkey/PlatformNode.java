/*
 * Node of a circular doubly linked platform list whose ends meet at a PlatformHeadNode.
 */
package com.telveza.lavamonkey;

class PlatformNode {
    PlatformNode succ = null;
    PlatformNode pred = null;
    Platform data = null;

    /**
     * Links the node in between pred and succ.
     */
    public final PlatformNode init(PlatformNode succ, PlatformNode pred, Platform data) {
        this.succ = succ;
        this.pred = pred;
        this.data = data;
        // With pred the head and succ the head's old succ, the new node becomes first in the list.
        succ.pred = this;
        pred.succ = this;
        return this;
    }

    /**
     * Unlinks the node; its own links are kept, so an enumerator standing on it can go on.
     */
    public final void remove() {
        this.succ.pred = this.pred;
        this.pred.succ = this.succ;
    }
}
