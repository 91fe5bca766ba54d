/*
 * Checked exception for failed renderer registration; a wrapped exception survives only as its
 * toString text.
 */
package vrts.reporter.render.core;

public class RendererRegistrationException extends Exception {


	public RendererRegistrationException (Exception e) {
		this ("Nested Exception is: " + e.toString());
	}

	public RendererRegistrationException (String message) {
		super("Renderer Registration Failed. " + message);
 	}

}
