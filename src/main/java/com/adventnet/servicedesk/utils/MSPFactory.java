/*
 * Hands out a new AccountUtil on every call; nothing is cached.
 */
package com.adventnet.servicedesk.utils;

public class MSPFactory {

	public static AccountUtil getAccountUtil() {
		return new AccountUtil();
	}
}
