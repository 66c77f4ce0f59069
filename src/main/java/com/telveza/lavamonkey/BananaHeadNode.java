/*
 * Sentinel of a circular banana list; init must run before any node is linked to it.
 */
package com.telveza.lavamonkey;

class BananaHeadNode extends BananaNode {
    /**
     * A head node linked to itself marks an empty circular list.
     */
    public final BananaHeadNode init() {
        this.succ = this;
        this.pred = this;
        return this;
    }
}
