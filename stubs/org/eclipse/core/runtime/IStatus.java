/* Stand-in for the runtime's status type: the severity ICVSStatus uses. */
package org.eclipse.core.runtime;

public interface IStatus {
	public static final int ERROR = 4;
}
