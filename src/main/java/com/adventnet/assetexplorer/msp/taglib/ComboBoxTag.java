/*
 * Builds an HTML select element as one string for a JSP tag and prints it to the page. Subclasses
 * call startSelectTag, then addOptionElement once per option, then closeSelectTag, then
 * publishTag. All four share the select field, so startSelectTag must run first to reset it.
 */
package com.adventnet.assetexplorer.msp.taglib;

import javax.servlet.jsp.tagext.TagSupport;

public class ComboBoxTag extends TagSupport {

	private String name = null;
	private String value = "";
	private String userId = null;
	private String accountId = null;
	private String select = null;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setName(String name) {
		this.name = name;
	}

	protected void startSelectTag() {
		select = "<select name=\"" + name + "\">";
	}

	protected void addOptionElement(String key, String label, boolean selected) {
		// A true selected flag adds the bare selected attribute to the option tag.
		select += "<option value=\"" + key + "\"" + (selected ? " selected" : "") + ">" + label + "</option>";
	}

	protected void closeSelectTag() {
		select += "</select>";
	}

	protected void publishTag() throws Exception {
		pageContext.getOut().print(select);
	}
}
