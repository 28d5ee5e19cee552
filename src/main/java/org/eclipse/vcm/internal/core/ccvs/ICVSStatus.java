package org.eclipse.vcm.internal.core.ccvs;

import org.eclipse.core.runtime.IStatus;

/**
 * Status severity codes and status patterns specific to CVS.
 */
public interface ICVSStatus extends IStatus {
	/**
	 * Request kind code indicating the status was produced during the
	 * execution of an client request.
	 */
	public static final int SERVER_ERROR = IStatus.ERROR;
	
	/**
	 *  Error status indicating a resource in the workspace was not found in the
	 * corresponding module on the team server.
	 */
	public static final int RESOURCE_NOT_FOUND = IStatus.ERROR;

	/**
	 * Error status indicating that an internal error occurred
	 * during a client request execution.
	 */
	public static final int INTERNAL_ERROR = IStatus.ERROR;
}
