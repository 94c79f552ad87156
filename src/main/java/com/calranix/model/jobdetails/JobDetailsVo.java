/*
 * Mutable bean for one entry: title and tagline strings, four string lists, and nested FormVo and
 * MetaVo beans kept by reference. The four list setters store read-only views instead of the lists
 * themselves.
 */
package com.calranix.model.jobdetails;

import com.calranix.model.meta.MetaVo;
import java.util.Collections;
import java.util.List;

public class JobDetailsVo {
	private String title;
	private String tagline;
	/**
	 * overview, responsibilities, requirements and list are independent lists; each getter returns
	 * the read-only view, so adding or removing through it throws UnsupportedOperationException.
	 */
	private List<String> overview;
	private List<String> responsibilities;
	private List<String> requirements;
	private List<String> list;
	private FormVo form;
	private MetaVo meta;

	public String getTitle() {
		return title;
	}

	public void setTitle(final String title) {
		this.title = title;
	}

	public String getTagline() {
		return tagline;
	}

	public void setTagline(final String tagline) {
		this.tagline = tagline;
	}

	public List<String> getOverview() {
		return overview;
	}

	public void setOverview(final List<String> overview) {
		// Null is stored as null, not as an empty list, so readers must check; later changes
		// through the caller's original list still show through the view.
		this.overview = null == overview ? null : Collections.unmodifiableList(overview);
	}

	public List<String> getResponsibilities() {
		return responsibilities;
	}

	public void setResponsibilities(final List<String> responsibilities) {
		this.responsibilities = null == responsibilities ? null : Collections.unmodifiableList(responsibilities);
	}

	public List<String> getRequirements() {
		return requirements;
	}

	public void setRequirements(final List<String> requirements) {
		this.requirements = null == requirements ? null : Collections.unmodifiableList(requirements);
	}

	public List<String> getList() {
		return list;
	}

	public void setList(final List<String> list) {
		this.list = null == list ? null : Collections.unmodifiableList(list);
	}

	public FormVo getForm() {
		return form;
	}

	public void setForm(final FormVo form) {
		this.form = form;
	}

	public MetaVo getMeta() {
		return meta;
	}

	public void setMeta(final MetaVo meta) {
		this.meta = meta;
	}
}
