/*
 * Looks up an account's sites as a map from site id to display name, handing the query to
 * ServiceDeskUtil.getIdNames.
 */
package com.adventnet.servicedesk.utils;

import java.sql.SQLException;
import java.util.HashMap;

public class AccountUtil {

	public HashMap getSitesForAccount(Long accountId, Long userId) throws SQLException {
		return getSitesForAccount(accountId, userId, false);
	}

	// The account's sites that the user is mapped to
	public HashMap getSitesForAccount(Long accountId, Long userId, boolean appendAccountName) throws SQLException {
		// The flag binds to the first placeholder and drives the CASE. With appendAccountName true
		// a label reads like "Alpha (Acme)"; the two-argument form passes false.
		return ServiceDeskUtil.getIdNames("SELECT s.site_id, CASE WHEN ? THEN s.name || ' (' || a.name || ')' ELSE s.name END"
				+ " FROM site s JOIN account a ON a.account_id = s.account_id JOIN tech_site t ON t.site_id = s.site_id"
				+ " WHERE s.account_id = ? AND t.user_id = ?", appendAccountName, accountId, userId);
	}
}
