package org.eclipse.vcm.internal.core.ccvs.client;

/**
 * A request to the CVS server: it sends its lines and takes the "M" and "E" lines of the answer.
 */
public abstract class Request {
	protected abstract void sendRequest(Client client) throws CVSException;

	/**
	 * Gets the line without its "M " or "E " prefix; error tells which prefix it had.
	 */
	protected abstract void receiveLine(String line, boolean error) throws CVSException;
}
