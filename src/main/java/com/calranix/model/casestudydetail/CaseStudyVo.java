/*
 * Mutable bean holding one String-to-String map, work, stored as the caller's own map.
 */
package com.calranix.model.casestudydetail;

import java.util.Map;

public class CaseStudyVo {
	private Map<String,String> work;

	public Map<String,String> getWork() {
		return work;
	}

	public void setWork(final Map<String,String> work) {
		this.work = work;
	}
}
