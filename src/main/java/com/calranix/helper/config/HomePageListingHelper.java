/*
 * Builds, for the page being rendered, a list of the pages up to five levels below it, each with a
 * display title and path, for a Sightly template. activate passes the current page and request to
 * getPageListDetails, which stores the list in pageList. The template then reads that list through
 * getPageList.
 */
package com.calranix.helper.config;

import com.adobe.cq.sightly.WCMUse;
import com.day.cq.wcm.api.Page;
import com.day.cq.wcm.api.PageFilter;
import com.day.cq.wcm.api.PageManager;
import com.calranix.model.config.HomePageListingVO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.sling.api.SlingHttpServletRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * Helper Class to provide the Page listing
 *
 */
public class HomePageListingHelper extends WCMUse {
	private static final Logger LOGGER = LoggerFactory.getLogger(HomePageListingHelper.class);
    private List<HomePageListingVO>  pageList;
     
    
    /**
     * @return the pageList
     */
    public List<HomePageListingVO>  getPageList(){
        return this.pageList;
    }


    /**
     * @param pageList the pageList to set
     */
    public void setPageList(List<HomePageListingVO> pageList){
       // Stores a read-only view of the given list; a null argument throws NullPointerException.
       this.pageList =  Collections.unmodifiableList( pageList); 
    }

    @Override
   
    public void activate() throws Exception {
        
        Page currentPage = getCurrentPage();
        SlingHttpServletRequest request = getRequest();
        getPageListDetails(request, currentPage);
        LOGGER.info("activate() completed in PageListingHelper");
    }
    
    
    
    /**
     * Method which returns List of Page Listing VO.
     * 
     * @param request Sling HTTP Request object.
     * 
     * @param currentPage Current Page object.
     * 
     * @return List of links details.
     */
    public List<HomePageListingVO> getPageListDetails(final SlingHttpServletRequest request, Page currentPage)
    {
    	// Each call replaces pageList, so getPageList returns the list from the latest call.
    	pageList=new ArrayList<HomePageListingVO>();
        String path = currentPage.getPath();
        int requiredDepth = 5;
        int relativeDepth = 0;
        PageManager pageManager = request.getResourceResolver().adaptTo(PageManager.class);
        // For a page path, getContainingPage returns that page itself, so its descendants are
        // listed; if it returns null, the method returns an empty list.
        Page parentPage = pageManager.getContainingPage(path);
        HomePageListingVO pagelistingvo = new HomePageListingVO();
        if (parentPage != null)
        {
           int rootDepth = parentPage.getDepth();
           // The true argument walks all descendants rather than only direct children; the default
           // PageFilter leaves out invalid and hidden pages.
           Iterator<Page> children = parentPage.listChildren(new PageFilter(), true);
           
           while(children.hasNext()){
             Page child = children.next();
             relativeDepth = child.getDepth() - rootDepth;
             // Depth is counted from the containing page: with rootDepth 3, a page at depth 8
             // (relative 5) is kept, and one at depth 9 (relative 6) is skipped even though the
             // walk still visits it.
             if (relativeDepth <= requiredDepth){
                // Pages without a title fall back to their node name.
                String title = (child.getTitle()==null? child.getName(): child.getTitle());
                pagelistingvo.setName(title);
                pagelistingvo.setPath(child.getPath());
                pageList.add(pagelistingvo);
                pagelistingvo = new HomePageListingVO();
                }
            }       
        }
        return pageList;
    }

}
