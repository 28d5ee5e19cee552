package org.eclipse.vcm.internal.core.ccvs.requests;

import java.util.Date;

/**
 * Told each tag record that a history request reports.
 */
public interface IHistoryListener {
	/**
	 * History passes the record's sixth field as module and its fifth as author.
	 */
	public void historyLine(String module, String tag, String author, Date creationDate);
}
