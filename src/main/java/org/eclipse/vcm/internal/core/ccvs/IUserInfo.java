package org.eclipse.vcm.internal.core.ccvs;

/**
 * To be implemented by user authentication information holds password and user
 * name.
 */
public interface IUserInfo {

  /*
   * Called to set the user name
   */
  public void setUsername(String name);

  /*
   * Called to set the password
   */
  public void setPassword(String password);
}
