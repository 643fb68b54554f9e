package com.soldavex.card.maker.pstr;

/**
 * One entry of the more-apps list: the logo's file name on the server and the link it opens.
 */
public class MoreAppData {

	/**
	 * Both stay null until their setters run.
	 */
	String logo;
	String link;

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}
}
