/*
 * Mutable bean gathering the nested settings that GlobalConfigVo holds as its i18n field: string
 * maps, a month list, typed section beans and two untyped values. Each setter stores the value it
 * is given and each getter returns it, so nested beans and maps are shared with the caller rather
 * than copied. months is the only field wrapped on the way in. Fields never set stay null, and
 * nothing here checks that the sections fit together.
 */
package com.calranix.model.config;

import com.calranix.model.casestudydetail.CaseStudyVo;
import com.calranix.model.hero.HeroItemVo;
import com.calranix.model.jobdetails.JobsVo;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class I18nVo {
	/**
	 * navigation and footer map to Object, so their values can be nested maps, lists or strings of
	 * any shape, while langs and header map String to String.
	 */
	private Map<String,Object> navigation;
	private Map<String,String> langs;
	private Map<String,String> header;
	private Map<String,Object> footer;
	private List<String> months;
	private SharingVo sharing;
	private CultureVo culture;
	private AboutVo about;
	/**
	 * news, home, privacy and terms all use HeroItemVo; one object set into several of them would
	 * be shared by all of them.
	 */
	private HeroItemVo news;
	private BrowserVo browser;
	private HeroItemVo home;
	private CaseStudyVo casestudy;
	private WorkConfigVo work;
	private ContactConfigVo contact;
	private HeroItemVo privacy;
	private HeroItemVo terms;
	/**
	 * locations and notFound are typed Object, so any value is stored as is and readers must cast
	 * it back to what was put in.
	 */
	private Object locations;
	private Object notFound;
	private JobsVo jobs;

	public Map<String,Object> getNavigation() {
		return navigation;
	}

	public void setNavigation(final Map<String,Object> navigation) {
		this.navigation = navigation;
	}

	public Map<String,String> getLangs() {
		return langs;
	}

	public void setLangs(final Map<String,String> langs) {
		this.langs = langs;
	}

	public Map<String,String> getHeader() {
		return header;
	}

	public void setHeader(final Map<String,String> header) {
		this.header = header;
	}

	public Map<String,Object> getFooter() {
		return footer;
	}

	public void setFooter(final Map<String,Object> footer) {
		this.footer = footer;
	}

	public List<String> getMonths() {
		return months;
	}

	public void setMonths(final List<String> months) {
		// Stores a read-only view of the list; the caller can still change it through the original
		// reference, and null stays null.
		this.months = null == months ? null : Collections.unmodifiableList(months);
	}

	public SharingVo getSharing() {
		return sharing;
	}

	public void setSharing(final SharingVo sharing) {
		this.sharing = sharing;
	}

	public CultureVo getCulture() {
		return culture;
	}

	public void setCulture(final CultureVo culture) {
		this.culture = culture;
	}

	public AboutVo getAbout() {
		return about;
	}

	public void setAbout(final AboutVo about) {
		this.about = about;
	}

	public HeroItemVo getNews() {
		return news;
	}

	public void setNews(final HeroItemVo news) {
		this.news = news;
	}

	public BrowserVo getBrowser() {
		return browser;
	}

	public void setBrowser(final BrowserVo browser) {
		this.browser = browser;
	}

	public HeroItemVo getHome() {
		return home;
	}

	public void setHome(final HeroItemVo home) {
		this.home = home;
	}

	public CaseStudyVo getCasestudy() {
		return casestudy;
	}

	public void setCasestudy(final CaseStudyVo casestudy) {
		this.casestudy = casestudy;
	}

	public WorkConfigVo getWork() {
		return work;
	}

	public void setWork(final WorkConfigVo work) {
		this.work = work;
	}

	public ContactConfigVo getContact() {
		return contact;
	}

	public void setContact(final ContactConfigVo contact) {
		this.contact = contact;
	}

	public HeroItemVo getPrivacy() {
		return privacy;
	}

	public void setPrivacy(final HeroItemVo privacy) {
		this.privacy = privacy;
	}

	public HeroItemVo getTerms() {
		return terms;
	}

	public void setTerms(final HeroItemVo terms) {
		this.terms = terms;
	}

	public Object getLocations() {
		return locations;
	}

	public void setLocations(final Object locations) {
		this.locations = locations;
	}

	public Object getNotFound() {
		return notFound;
	}

	public void setNotFound(final Object notFound) {
		this.notFound = notFound;
	}

	public JobsVo getJobs() {
		return jobs;
	}

	public void setJobs(final JobsVo jobs) {
		this.jobs = jobs;
	}
}
