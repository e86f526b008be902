/*
 * Builds a select control of users sorted by name, choosing the source from the tag attributes:
 * technicians of one site, or of all sites the user can access when siteId is -1; else requesters
 * of an account's sites when accountId is set without siteId; else requesters of the single site
 * siteId. Each source gives an id-to-name map that doStartTag sorts and emits as options, and
 * doEndTag closes and publishes the control.
 */
package com.adventnet.assetexplorer.msp.taglib;

import com.adventnet.servicedesk.helpdesk.CommonListForm;
import com.adventnet.servicedesk.utils.MSPFactory;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.manageengine.servicedesk.utils.TechSiteMappingUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.logging.Logger;

import javax.servlet.jsp.JspException;

public class UsersTag extends ComboBoxTag {
	
    private String siteId   = null;
	private String value    = null;
	private Long userId     = null;
	/**
	 * Stays false unless setIsTechnician gets "true" or "false" in any letter case.
	 */
	private boolean isTechnician = false;
	private String accountId = null;
	private boolean showMSPTech = false;

    private static Logger logger = Logger.getLogger(UsersTag.class.getName());
    
	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}

	@Override
	public void setAccountId(String accountId) {
	    this.accountId = accountId;
	}
	
	public void setmsp(boolean msp) {
	    this.showMSPTech = msp;
	}
	
	public void setIsTechnician(String isTech) {
		// Other strings only log and keep the current flag; a null argument throws
		// NullPointerException.
		if (!isTech.equalsIgnoreCase("true") && !isTech.equalsIgnoreCase("false")) {
            logger.info("Getting the Requesters list (isTechnician should be set to either true or false)");
        } else {
        	isTechnician= Boolean.parseBoolean(isTech);
        }
	}

	public int doStartTag() throws JspException {
		value = this.getValue();
		this.startSelectTag();
		try {

			java.util.Map userHash = null;
			
			if (isTechnician) {
				Long siteIDL = new Long(siteId);
				if(siteIDL.longValue() != -1) {
					userHash = TechSiteMappingUtil.getInstance().getAssociatedTechNames(siteIDL);
				} else {
					// No specific site: list technicians of all sites the user can access
					if (this.getUserId() != null) {
						// The tag's own userId attribute takes precedence over the logged-in user.
						userId = new Long(this.getUserId());
					} else {
						userId = ServiceDeskUtil.getInstance().getUserId();
					}

					userHash = TechSiteMappingUtil.getInstance().getAssociatedTechNames(TechSiteMappingUtil.getInstance().getAccessibleSites(this.userId, "Assets"));
				}
			}else if (accountId != null && siteId==null) {
			    // This local shadows the userId field and always takes the logged-in user,
			    // ignoring any userId attribute.
			    Long userId = ServiceDeskUtil.getInstance().getUserId();
				if(showMSPTech){
				    // The account's site ids come from the map's key set; the extra true argument
				    // is passed only when setmsp(true) was called.
				    userHash = ServiceDeskUtil.getInstance().getRequestersForSites(MSPFactory.getAccountUtil().getSitesForAccount(new Long(accountId),userId).keySet().toArray(),true);
				}
				else {
				    userHash = ServiceDeskUtil.getInstance().getRequestersForSites(MSPFactory.getAccountUtil().getSitesForAccount(new Long(accountId),userId).keySet().toArray());
				}
			}
			else {
				// Needs siteId; a null or non-numeric value makes the Long constructor throw.
				userHash = ServiceDeskUtil.getInstance().getRequestersForSites(new Object[]{new Long(siteId)});
			}
			 // With a null or empty map no options are added, yet the select is still opened here
			 // and closed in doEndTag.
			 java.util.ArrayList list = new java.util.ArrayList();
			if (userHash != null && userHash.size() != 0) {

			
			   	java.util.Set set =userHash.keySet(); 
				java.util.Iterator iterator =set.iterator(); 
				while(iterator.hasNext()){
					Long key =(Long)iterator.next();
					String val =(String)userHash.get(key);
					CommonListForm clf = new CommonListForm();
					clf.setId("" +key);
					clf.setName(val);
					list.add(clf);			
				}
				// String.compareTo orders by character code, so "Zed" sorts before "adam"; a null
				// name throws.
				Collections.sort(list, new Comparator() {
					public int compare(Object o1, Object o2) {
						CommonListForm clf1 = (CommonListForm) o1;
						CommonListForm clf2 = (CommonListForm) o2;
						return clf1.getName().compareTo(clf2.getName());
					}
					public boolean equals (Object o) {
						return false;
				}
				public int hashCode() {
						return super.hashCode();
				}});
				for (Iterator iter = list.iterator(); iter.hasNext();) {
					CommonListForm clf = (CommonListForm) iter.next();
					String key=clf.getId();
					String val=clf.getName();

					// Ids were built as "" + key, so a value of "42" selects user 42.
					if (value.equals(key)) {
						this.addOptionElement(key, val, true);
					} else {
						this.addOptionElement(key, val, false);
					}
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
		}
		catch (Exception e) {
			throw new JspException(e);
		}
		return EVAL_PAGE;
	}
}
