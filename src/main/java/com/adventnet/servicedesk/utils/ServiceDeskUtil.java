/*
 * Runs id-to-name lookups against the database and keeps the signed-in user's id per thread.
 * getIdNames connects to the URL in the sd.db.url system property, binds params in order and maps
 * column 1, read as a Long, to column 2. getRequestersForSites uses it for the users of the given
 * sites and, when asked, merges in technicians from TechSiteMappingUtil.
 */
package com.adventnet.servicedesk.utils;

import com.manageengine.servicedesk.utils.TechSiteMappingUtil;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

public class ServiceDeskUtil {

	private static ServiceDeskUtil instance = new ServiceDeskUtil();
	/**
	 * Each thread sees only the id set on it; SignInFilter sets it per request.
	 */
	private static ThreadLocal<Long> signedInUser = new ThreadLocal<Long>();

	public static ServiceDeskUtil getInstance() {
		return instance;
	}

	public Long getUserId() {
		return signedInUser.get();
	}

	public void setUserId(Long userId) {
		signedInUser.set(userId);
	}

	public HashMap getRequestersForSites(Object[] siteIds) throws SQLException {
		return getRequestersForSites(siteIds, false);
	}

	public HashMap getRequestersForSites(Object[] siteIds, boolean showMSPTech) throws SQLException {
		// The cast passes the array as one argument, so it binds to the single ANY(?) placeholder
		// instead of spreading as varargs.
		HashMap users = getIdNames("SELECT user_id, name FROM sd_user WHERE site_id = ANY(?)", (Object) siteIds);
		if (showMSPTech) {
			// Merging by user id means a user returned by both queries appears only once.
			users.putAll(TechSiteMappingUtil.getInstance().getAssociatedTechNames(siteIds));
		}
		return users;
	}

	public static HashMap getIdNames(String sql, Object... params) throws SQLException {
		HashMap idNames = new HashMap();
		try (Connection con = DriverManager.getConnection(System.getProperty("sd.db.url",
				"jdbc:h2:mem:sd;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:schema.sql'"))) {
			PreparedStatement ps = con.prepareStatement(sql);
			for (int i = 0; i < params.length; i++) {
				ps.setObject(i + 1, params[i]);
			}
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				// When ids repeat, the name from the last row wins.
				idNames.put(rs.getLong(1), rs.getString(2));
			}
		}
		return idNames;
	}
}
