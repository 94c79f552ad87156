/*
 * Gathers the content of one case study page: plain strings for title, type, slug, tagline and
 * hero media, plus one object per page section and a meta object. Setters store the given
 * references as they are, without copying, so a section object changed after being set changes
 * here too. Any field never set stays null, so readers must check each section before using it.
 */
package com.calranix.model.casestudydetail;

import com.calranix.model.meta.MetaVo;

public class CaseStudyDetailVO {
    
    private String title;
    
    private String type;

    /**
     * The slug is stored exactly as given; nothing here trims it, checks it or makes it unique.
     */
    private String slug;

    private String tagline;

    private String heroImage;

    private String heroVideo;
    
    /**
     * TextOneVO, ImageTextVO, TextTwoVO, ResultsVO, StatementVO, GalleryImagesVO and SocialVO each
     * carry their own enabled and themeLight ints, so each section's settings are read from its
     * own object, not from this class.
     */
    private TextOneVO textOne;
    
    private ImageTextVO imageAndText;
    
    private TextTwoVO textTwo;
    
    private VideoVO video;
    
    private ResultsVO results;
    
    private StatementVO statement;
    
    
    private GalleryImagesVO gallery;
    
    private SocialVO social;
    
	private MetaVo meta;
    
    public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSlug() {
		return slug;
	}

	public void setSlug(String slug) {
		this.slug = slug;
	}

	public String getTagline() {
		return tagline;
	}

	public void setTagline(String tagline) {
		this.tagline = tagline;
	}

	public String getHeroImage() {
		return heroImage;
	}

	public void setHeroImage(String heroImage) {
		this.heroImage = heroImage;
	}

	public String getHeroVideo() {
		return heroVideo;
	}

	public void setHeroVideo(String heroVideo) {
		this.heroVideo = heroVideo;
	}

	public TextOneVO getTextOne() {
		return textOne;
	}

	public void setTextOne(TextOneVO textOne) {
		this.textOne = textOne;
	}

	public ImageTextVO getImageAndText() {
		return imageAndText;
	}

	public void setImageAndText(ImageTextVO imageAndText) {
		this.imageAndText = imageAndText;
	}

	public TextTwoVO getTextTwo() {
		return textTwo;
	}

	public void setTextTwo(TextTwoVO textTwo) {
		this.textTwo = textTwo;
	}

	public VideoVO getVideo() {
		return video;
	}

	public void setVideo(VideoVO video) {
		this.video = video;
	}

	public ResultsVO getResults() {
		return results;
	}

	public void setResults(ResultsVO results) {
		this.results = results;
	}

	public StatementVO getStatement() {
		return statement;
	}

	public void setStatement(StatementVO statement) {
		this.statement = statement;
	}

	public GalleryImagesVO getGallery() {
		return gallery;
	}

	public void setGallery(GalleryImagesVO gallery) {
		this.gallery = gallery;
	}

	public SocialVO getSocial() {
		return social;
	}

	public void setSocial(SocialVO social) {
		this.social = social;
	}

	public MetaVo getMeta() {
		return meta;
	}

	public void setMeta(MetaVo meta) {
		this.meta = meta;
	}
	
	
}
