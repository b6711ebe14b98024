package com.SydaTro.IslamicCalFree.message;

/**
 * One message of the messages asset: its title and description.
 */
public class MessageValues {
	private String title;
	private String description;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
