/*
 * Answers which technicians are mapped to which sites through the tech_site table. Each query goes
 * through ServiceDeskUtil.getIdNames.
 */
package com.manageengine.servicedesk.utils;

import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.sql.SQLException;
import java.util.HashMap;

public class TechSiteMappingUtil {

	private static TechSiteMappingUtil instance = new TechSiteMappingUtil();

	public static TechSiteMappingUtil getInstance() {
		return instance;
	}

	public HashMap getAssociatedTechNames(Long siteId) throws SQLException {
		// Wraps the single id in an array so it shares the ANY(?) query.
		return getAssociatedTechNames(new Object[]{siteId});
	}

	public HashMap getAssociatedTechNames(Object[] siteIds) throws SQLException {
		return ServiceDeskUtil.getIdNames("SELECT u.user_id, u.name FROM sd_user u JOIN tech_site t ON t.user_id = u.user_id"
				+ " WHERE t.site_id = ANY(?)", (Object) siteIds);
	}

	public Object[] getAccessibleSites(Long userId, String module) throws SQLException {
		// Only the key set of the id map is kept, so each site appears once however many rows
		// match. The module column just fills the name slot.
		return ServiceDeskUtil.getIdNames("SELECT site_id, module FROM tech_site WHERE user_id = ? AND module = ?", userId, module).keySet().toArray();
	}
}
