/*
 * Builds a select control of an account's sites, ordered by site name, with the option whose id
 * equals the tag's value marked selected. doStartTag opens the select, fetches an id-to-name site
 * map for the account and user, re-keys it by name and adds one option per entry; doEndTag closes
 * and publishes the control.
 */
package com.adventnet.assetexplorer.msp.taglib;

import com.adventnet.servicedesk.utils.MSPFactory;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;

import javax.servlet.jsp.JspException;

public class OrgTag extends ComboBoxTag {

	private String value                   = null;
	private String userId =null;
	private String accountId =null;
	public int doStartTag() throws JspException {
		value = this.getValue();
		userId=this.getUserId();
		accountId=this.getAccountId();
		Long accountIdl = null;
		Long userIdl = null;
		// A missing account id, including the literal string "null", falls back to account 0.
		if(accountId==null || "null".equals(accountId)) {
			accountId ="0";
		}
		if (userId != null) {
			// Parsed before the try block, so a non-numeric user id throws NumberFormatException
			// without the JspException wrapping.
			userIdl = new Long(userId);
		}
		this.startSelectTag();
		try {

			
			if (userIdl == null) {
				userIdl = ServiceDeskUtil.getInstance().getUserId();
			}
			HashMap sites = MSPFactory.getAccountUtil().getSitesForAccount( new Long(accountId),userIdl, appendAccountName);
				// Re-key by site name so the options come out sorted by name
				TreeMap sortedSites = new TreeMap();
				for (Iterator<Long> iterator = sites.keySet().iterator() ; iterator.hasNext();){
					Long key= iterator.next();
					String val=(String)sites.get(key);
					// Two sites with the same name share one key, so only the id put last survives
					// as an option.
					sortedSites.put(val,key);
				}
				for (Iterator<String> iterator =  sortedSites.keySet().iterator(); iterator.hasNext();) {
	                String siteName = iterator.next();
	                Long siteId = (Long) sortedSites.get(siteName);
	                // The id is turned into its decimal string, so a value of "5" selects site 5.
	                if (value.equals("" +siteId)) {
	                    this.addOptionElement("" +siteId, siteName, true);
	                } else {
	                    this.addOptionElement("" +siteId, siteName, false);
	                }
				 }		
		} 
		catch (Exception e) {
			throw new JspException(e);
		}
		return EVAL_BODY_INCLUDE;
	}
	public int doEndTag() throws JspException {
		try {
			this.closeSelectTag();
			this.publishTag();
		} catch (Exception e) {
			throw new JspException(e);
		}
		return EVAL_PAGE;
	}
	
	public void setAppendAccountName(boolean appendAccountName) {
		this.appendAccountName = appendAccountName;
	}

	/**
	 * Passed unchanged to getSitesForAccount; stays false unless the setter is called.
	 */
	private boolean appendAccountName = false;

}
