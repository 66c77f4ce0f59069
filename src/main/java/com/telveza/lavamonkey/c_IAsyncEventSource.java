/*
 * Declares the one callback that c_MonkeyStore implements to learn when its native request has
 * ended.
 */
package com.telveza.lavamonkey;

/**
 * Something bb_asyncevent polls once per update while it is registered.
 */
interface c_IAsyncEventSource{
	void p_UpdateAsyncEvents();
}
