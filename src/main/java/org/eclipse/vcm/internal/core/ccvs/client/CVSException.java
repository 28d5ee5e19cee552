package org.eclipse.vcm.internal.core.ccvs.client;

import org.eclipse.vcm.internal.core.VCMException;

/**
 * A failure to talk to the CVS server.
 */
public class CVSException extends VCMException {
	/**
	 * Client wraps IOExceptions in it, keeping only their message.
	 */
	public CVSException(String message) {
		super(message);
	}
}
