/*
 * Asks the server's history command for tag records of one module and passes each record line it
 * can read to the listener. Lines that are errors, or that do not split into exactly seven fields
 * starting with "T", are skipped; a record whose date cannot be parsed ends the request with a
 * CVSException.
 */
package org.eclipse.vcm.internal.core.ccvs.requests;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.eclipse.vcm.internal.core.ccvs.client.CVSException;
import org.eclipse.vcm.internal.core.ccvs.client.Client;
import org.eclipse.vcm.internal.core.ccvs.client.Request;

/**
 * The history request for the tag records of a module, from a date on when one is given.
 */
public class History extends Request {
	String module;

	String date;

	IHistoryListener listener;

	public History(String module, String date, IHistoryListener listener) {
		this.module = module;
		this.date = date;
		this.listener = listener;
	}

	protected void sendRequest(Client client) throws CVSException {
		client.sendArgument("-T");
		client.sendArgument("-a");
		client.sendArgument("-n");
		client.sendArgument(module);
		// Without a date no -D argument is sent, so the server's own default range applies.
		if (date != null) {
			client.sendArgument("-D");
			client.sendArgument(date);
		}
		client.sendLine("history");
	}

	// "T yyyy-MM-dd HH:mm +zzzz user module [tag:rev]"
	protected void receiveLine(String line, boolean error) throws CVSException {
		// Runs of spaces count as one separator, so aligned columns still give seven fields.
		String[] fields = line.split(" +");
		if (error || fields.length != 7 || !fields[0].equals("T"))
			return;
		try {
			// The last field looks like "[v1:1.1]"; taking from index 1 up to the colon gives
			// "v1".
			String tag = fields[6].substring(1, fields[6].indexOf(':'));
			// Field 5 is the module, 4 the user, and fields 1 to 3 are joined back into date, time
			// and zone for the parser.
			listener.historyLine(fields[5], tag, fields[4], new SimpleDateFormat("yyyy-MM-dd HH:mm Z").parse(fields[1] + " " + fields[2] + " " + fields[3]));
		} catch (ParseException e) {
			throw new CVSException("bad history line: " + line);
		}
	}
}
