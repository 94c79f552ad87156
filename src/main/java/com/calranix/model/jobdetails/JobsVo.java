/*
 * Holds four text fields with plain getters and setters. Each setter stores the given String
 * reference as is, with no check, trimming or null guard, and each field stays null until its
 * setter is called.
 */
package com.calranix.model.jobdetails;

public class JobsVo {
	private String overview;
	private String responsibilities;
	private String requirements;
	private String apply;

	public String getOverview() {
		return overview;
	}

	public void setOverview(final String overview) {
		this.overview = overview;
	}

	public String getResponsibilities() {
		return responsibilities;
	}

	public void setResponsibilities(final String responsibilities) {
		this.responsibilities = responsibilities;
	}

	public String getRequirements() {
		return requirements;
	}

	public void setRequirements(final String requirements) {
		this.requirements = requirements;
	}

	public String getApply() {
		return apply;
	}

	public void setApply(final String apply) {
		this.apply = apply;
	}
}
