/*
 * Starts a cvs server child process and talks to it over its standard input and output. Each
 * execute call lets a Request write its lines, flushes them, then reads the answer until ok, error
 * or the end of the stream. Callers such as CVSAdapter run one or more requests on one client,
 * then call disconnect in a finally block so the process ends even when a request fails.
 */
package org.eclipse.vcm.internal.core.ccvs.client;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.vcm.internal.core.ccvs.CVSAdapter;

/**
 * A connection to a "cvs server" child process, speaking the CVS client/server protocol over
 * its pipes. One client serves several requests in turn.
 */
public class Client {
	CVSAdapter adapter;

	Process process;

	Writer out;

	BufferedReader in;

	public Client(CVSAdapter adapter, IProgressMonitor monitor) throws CVSException {
		this.adapter = adapter;
		try {
			// The server's standard error goes straight to this process's, so execute never sees
			// it.
			process = new ProcessBuilder("cvs", "server").redirectError(ProcessBuilder.Redirect.INHERIT).start();
		} catch (IOException e) {
			throw new CVSException("cannot start cvs server: " + e.getMessage());
		}
		// Writes stay buffered until execute flushes, so the two opening lines below reach the
		// server together with the first request.
		out = new OutputStreamWriter(process.getOutputStream());
		in = new BufferedReader(new InputStreamReader(process.getInputStream()));
		sendLine("Root " + getRepositoryRoot());
		sendLine("Valid-responses ok error Valid-requests Checked-in New-entry Updated Merged Removed Remove-entry M E");
	}

	public String getRepositoryRoot() {
		return adapter.getRepositoryRoot();
	}

	public void sendLine(String line) throws CVSException {
		try {
			out.write(line + "\n");
		} catch (IOException e) {
			throw new CVSException("cannot write to cvs server: " + e.getMessage());
		}
	}

	public void sendArgument(String argument) throws CVSException {
		sendLine("Argument " + argument);
	}

	/**
	 * Sends the request and hands it each "M" and "E" line until "ok". On "error" throws a
	 * CVSServerException with the "E" text.
	 */
	public void execute(Request request) throws CVSException {
		request.sendRequest(this);
		StringBuffer errors = new StringBuffer();
		try {
			out.flush();
			for (String line = in.readLine(); line != null; line = in.readLine()) {
				if (line.equals("ok"))
					return;
				// The message holds only the E lines seen so far, trimmed, and can be empty.
				if (line.startsWith("error"))
					throw new CVSServerException(errors.toString().trim());
				if (line.startsWith("M ")) {
					request.receiveLine(line.substring(2), false);
				} else if (line.startsWith("E ")) {
					errors.append(line.substring(2)).append('\n');
					request.receiveLine(line.substring(2), true);
				}
			}
		} catch (IOException e) {
			throw new CVSException("cannot talk to cvs server: " + e.getMessage());
		}
		// Reached when the server closes its output without sending ok or error.
		throw new CVSException("cvs server ended: " + errors.toString().trim());
	}

	public void disconnect() {
		try {
			out.close();
			// Closing the writer ends the server's input, so it can exit; if waiting fails, the
			// process is killed instead.
			process.waitFor();
		} catch (Exception e) {
			process.destroy();
		}
	}
}
