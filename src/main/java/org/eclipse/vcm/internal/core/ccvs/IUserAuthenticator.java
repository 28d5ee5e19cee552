package org.eclipse.vcm.internal.core.ccvs;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.vcm.internal.core.VCMException;
import org.eclipse.vcm.internal.core.base.IRepositoryLocation;

/**
 * User editable user authentication information. Used for interactive with users.
 * It may extend a dialog to get both user and password from the user.
 */
public interface IUserAuthenticator {
	/**
	 * Implementation will properly fill user info with password and user name.
	 */
	public IStatus authenticateUser(IRepositoryLocation location, IUserInfo userInfo, boolean canUseCachedPassword,
			String errorMessage) throws VCMException;
}
