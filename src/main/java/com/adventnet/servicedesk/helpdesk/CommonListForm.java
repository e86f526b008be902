/*
 * Holds an id and name pair as a plain bean; both stay null until set.
 */
package com.adventnet.servicedesk.helpdesk;

public class CommonListForm {

	private String id   = null;
	private String name = null;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
