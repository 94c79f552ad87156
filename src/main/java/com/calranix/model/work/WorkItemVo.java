/*
 * Gathers work entries, page meta, and two FeaturedCasestudyListsVo sections for projects and
 * clients, which share a type but are set independently of each other.
 */
package com.calranix.model.work;

import com.calranix.model.featuredcasestudy.FeaturedCasestudyListsVo;
import com.calranix.model.meta.MetaVo;

import java.util.Collections;
import java.util.List;

public class WorkItemVo {
	private List<WorkVo> items;
	private FeaturedCasestudyListsVo projects;
	private FeaturedCasestudyListsVo clients;
	private MetaVo meta;

	public MetaVo getMeta() {
		return meta;
	}

	public void setMeta(final MetaVo meta) {
		this.meta = meta;
	}

	public List<WorkVo> getItems() {
		return items;
	}

	public void setItems(final List<WorkVo> items) {
		// Read-only view over the argument: getItems callers cannot alter it, while changes the
		// caller makes to the original still show; a null argument throws NullPointerException.
		this.items = Collections.unmodifiableList(items);
	}

	public FeaturedCasestudyListsVo getProjects() {
		return projects;
	}

	public void setProjects(final FeaturedCasestudyListsVo projects) {
		this.projects = projects;
	}

	public FeaturedCasestudyListsVo getClients() {
		return clients;
	}

	public void setClients(final FeaturedCasestudyListsVo clients) {
		this.clients = clients;
	}
}
