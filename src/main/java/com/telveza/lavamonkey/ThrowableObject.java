/*
 * Unchecked exception that always carries the same fixed message and no cause.
 */
package com.telveza.lavamonkey;

class ThrowableObject extends RuntimeException{
	ThrowableObject(){
		super( "Uncaught Monkey Exception" );
	}
}
