/* Stand-in for JClass PageLayout's EndOfFrameException: written for this project from its callers.
   Thrown when text or an inline object no longer fits in a fixed-size frame. */
package com.klg.jclass.page;

public class EndOfFrameException extends Exception {
	public EndOfFrameException() {
		super("end of frame");
	}
}
