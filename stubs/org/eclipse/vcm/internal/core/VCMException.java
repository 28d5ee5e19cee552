/* Stand-in for the framework's checked exception. */
package org.eclipse.vcm.internal.core;

public class VCMException extends Exception {
	public VCMException(String message) {
		super(message);
	}
}
