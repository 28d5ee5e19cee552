package org.eclipse.vcm.internal.core.ccvs.client;

/**
 * The server's "error" answer to a request, carrying the text of its "E" lines.
 */
public class CVSServerException extends CVSException {
	/**
	 * Client.execute throws it on "error"; a lost stream gives CVSException.
	 */
	public CVSServerException(String message) {
		super(message);
	}
}
