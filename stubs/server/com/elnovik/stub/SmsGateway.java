/*
 * Stand-in for the SMS gateway of the app's server (registration password, verification codes,
 * recovered password). It sends nothing: each SMS goes to the server's log and is kept so that it
 * can be read back.
 */
package com.elnovik.stub;

import java.util.ArrayList;
import java.util.List;

public class SmsGateway {

	private final List<String[]> sent = new ArrayList<String[]>();

	public synchronized void send(String mobile, String text) {
		System.out.println("[SMS to " + mobile + "] " + text);
		sent.add(new String[] { mobile, text });
	}

	/** The last SMS sent to this number, or null. */
	public synchronized String last(String mobile) {
		for (int i = sent.size() - 1; i >= 0; i--) {
			if (sent.get(i)[0].equals(mobile)) {
				return sent.get(i)[1];
			}
		}
		return null;
	}
}
