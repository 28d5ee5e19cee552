/* Stand-in for the framework's repository location; only IUserAuthenticator names it. */
package org.eclipse.vcm.internal.core.base;

public interface IRepositoryLocation {
}
