/*
 * Builds the JSON-ready data for a page by walking its parsys containers and handing each typed
 * child component to a PropertyHelper created reflectively from the class name XMLUtil maps to its
 * resource type. The page path picks the shape of the output: pages whose path contains "about",
 * "culture" or "home" get a keyed map of known components plus "meta" (and "feed" for about and
 * home), serialized with JSONUtils. Every other page gets either a list of helper results or a
 * single result, depending on how many typed children were counted. Content-targeting components
 * are skipped throughout. The maps and list are created once per call and shared across all parsys
 * nodes of the page.
 */
package com.calranix.utilities;

import com.calranix.helper.meta.MetaHelper;
import com.calranix.helper.page.PropertyHelper;
import com.calranix.model.culturelist.CultureListCompositeVO;
import com.calranix.model.generalfeed.GeneralFeedVO;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.jcr.Node;
import javax.jcr.NodeIterator;
import javax.jcr.RepositoryException;

import org.apache.sling.api.SlingHttpServletRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility to fetch the component details from the repository.
 * 
 */
public class NodePropertiesUtil {

	private static final Logger logger = LoggerFactory.getLogger(NodePropertiesUtil.class);

	/**
	 *
	 * Read the page content from the page root node, parse and returning the list of components added on the page.
	 * 
	 * @param request
	 * @param pageNode
	 * @return
	 */
	public static Object getNodeList(final SlingHttpServletRequest request, final Node pageNode){
		// These collections live for the whole call, so a second parsys adds to the same list or
		// map; each parsys overwrites propertyObj, and the last one's result, which then includes
		// the earlier entries, is returned.
		final List<Object> nodeList = new ArrayList<Object>();
		Object propertyObj = null;
		HashMap<String,Object> aboutComponentList = new HashMap<String, Object>();
        HashMap<String,Object> cultureComponentList = new HashMap<String, Object>();
		HashMap<String,Object> featuredCasestudyList = new HashMap<String, Object>();
		
		// Running total of typed children over every parsys seen so far, not per parsys; it
		// includes target components that are later skipped.
		int componentsSize = 0;
		try{
			NodeIterator parsysNodeIt = pageNode.getNodes();
			while(parsysNodeIt.hasNext()){
				final Node parsysNode = parsysNodeIt.nextNode();
				// Only direct children of the page node whose type is exactly the foundation
				// parsys are walked; other children, and components nested deeper, are ignored.
				if((parsysNode.hasProperty("sling:resourceType")) && (null != parsysNode.getProperty("sling:resourceType")) && parsysNode.getProperty("sling:resourceType").getString().equals("wcm/foundation/components/parsys")){
					NodeIterator childNodeIt = parsysNode.getNodes();
					
					while(childNodeIt.hasNext()){
						final Node childNode = childNodeIt.nextNode();
						if((childNode.hasProperty("sling:resourceType")) && (null != childNode.getProperty("sling:resourceType"))){
							componentsSize++;
						}
					}
					// The counting loop consumed the iterator, so a fresh one is needed before the
					// children can be handed to the builders.
					childNodeIt = parsysNode.getNodes();
					
					//About page json
					if((pageNode.getPath()).contains("about")){		
						// Branches are tested in order and the test is a substring match on the
						// full path, so "/content/site/home/about-us" takes the about branch, and
						// any path containing "culture" or "home" anywhere takes those branches.
						propertyObj = aboutPageJson(childNodeIt,aboutComponentList, request, pageNode);
					}
					else if((pageNode.getPath()).contains("culture")){		
						propertyObj = culturePageJson(childNodeIt,cultureComponentList, request, pageNode);
					}
					//Home page json
					else if((pageNode.getPath()).contains("home")){		
						propertyObj = homePageJson(childNodeIt,featuredCasestudyList, request, pageNode);
					}
					else{
					//Other pages
					propertyObj = formatJsonStructure(componentsSize,childNodeIt,nodeList, request, propertyObj);
					}
				}		
			}
		}catch(RepositoryException repoExp){
			// A repository error ends the walk, and whatever propertyObj held at that point,
			// possibly null, is returned.
			logger.error("RepositoryException :",repoExp);
		}	
		return propertyObj;	
	}

	/**format the helper classes based on componentsSize
	 * @param componentsSize
	 * @param childNodeIt
	 * @param nodeList
	 * @param request
	 * @param propertyObj
	 * @return
	 * @throws RepositoryException
	 */
	private static Object formatJsonStructure(int componentsSize,
			NodeIterator childNodeIt, final List<Object> nodeList, final SlingHttpServletRequest request, Object propertyObj)
			throws RepositoryException {
		Object propObj = null;
		while(childNodeIt.hasNext()){
			final Node childNode = childNodeIt.nextNode();
			PropertyHelper helper = null ;
			if((childNode.hasProperty("sling:resourceType")) && (null != childNode.getProperty("sling:resourceType"))){
				String resourceType = childNode.getProperty("sling:resourceType").getString();
				
				// exclude the component when it is of the type content targeting.
				if(resourceType.equalsIgnoreCase("cq/personalization/components/target")){
					continue;
				}
				helper = getHelperClass(request,resourceType);
			}
			if(helper != null){
				// With more than one counted child, every helper result goes into the list;
				// otherwise only a single object is returned. For example, a text component plus a
				// target component counts 2, so the result is a one-element list; a single text
				// component returns its object directly.
				if(componentsSize > 1 ){
				nodeList.add(helper.getProperties(request,childNode));
				}else{
					// With at most one counted child, a later helper result would overwrite an
					// earlier one, so propObj holds the last.
					propObj =  helper.getProperties(request,childNode);
				}
			}
		}
		if(componentsSize > 1 ){
			return nodeList;
		}else{
			// Null when no child had a resolvable helper, such as an empty parsys.
			return propObj;
		}
	}
	
	
	/**
	 * @param childNodeIt
	 * @param aboutComponentList
	 * @param request
	 * @param pageNode
	 * @throws RepositoryException
	 */
	private static Object aboutPageJson(NodeIterator childNodeIt, HashMap<String,Object> aboutComponentList, final SlingHttpServletRequest request, final Node pageNode)
			throws RepositoryException {
		// Recognized about components go under fixed keys ("team", "origin", "intro", "facts");
		// other types with a helper are called nowhere and left out of the map, and a repeated
		// type overwrites its earlier entry.
		while(childNodeIt.hasNext()){
			final Node childNode = childNodeIt.nextNode();
			PropertyHelper helper = null ;
			
			if((childNode.hasProperty("sling:resourceType")) && (null != childNode.getProperty("sling:resourceType"))){
				String resourceType = childNode.getProperty("sling:resourceType").getString();
				
				// exclude the component when it is of the type content targeting.
				if(resourceType.equalsIgnoreCase("cq/personalization/components/target")){
					continue;
				}
				helper = getHelperClass(request,resourceType);
				
				if (helper != null) {
					if (resourceType.equalsIgnoreCase("the-community/components/content/leadershipglobal")) {
						aboutComponentList.put("team", helper.getProperties(request, childNode));
					} else if (resourceType.equalsIgnoreCase("the-community/components/content/aboutorigin")) {
						aboutComponentList.put("origin",helper.getProperties(request, childNode));
					} else if (resourceType.equalsIgnoreCase("the-community/components/content/aboutintro")) {
						aboutComponentList.put("intro",helper.getProperties(request, childNode));
					} else if (resourceType.equalsIgnoreCase("the-community/components/content/communityfacts")) {
						aboutComponentList.put("facts",helper.getProperties(request, childNode));
					}
				}
				// Put once per typed, non-target child, even when no helper was found; the value
				// always comes from the page node, so repeats are the same. The "feed" key is
				// absent only when no such child exists.
				aboutComponentList.put("feed",getFeedConfiguration(pageNode));
			}
		}
		// "meta" is added after the loop, so it is present even when the parsys has no components.
		aboutComponentList.put("meta", new MetaHelper().getProperties(request, pageNode));
		return JSONUtils.convertToJson(aboutComponentList);
	}
	
	/**
	 * @param childNodeIt
	 * @param cultureComponentList
	 * @param request
	 * @param pageNode
	 * @throws RepositoryException
	 */
	private static Object culturePageJson(NodeIterator childNodeIt, HashMap<String,Object> cultureComponentList, final SlingHttpServletRequest request, final Node pageNode)
			throws RepositoryException {
		CultureListCompositeVO cultureListCompositeVO =null;
		while(childNodeIt.hasNext()){
			final Node childNode = childNodeIt.nextNode();
			PropertyHelper helper = null ;
			
			if((childNode.hasProperty("sling:resourceType")) && (null != childNode.getProperty("sling:resourceType"))){
				String resourceType = childNode.getProperty("sling:resourceType").getString();
				
				// exclude the component when it is of the type content targeting.
				if(resourceType.equalsIgnoreCase("cq/personalization/components/target")){
					continue;
				}
				helper = getHelperClass(request,resourceType);
				
				if (helper != null) {
					if (resourceType.equalsIgnoreCase("the-community/components/content/culturelist")) {
						// The culture list is wrapped so the component's own enabled and
						// themelight flags travel with its items; the helper's result is cast to a
						// raw List and must be a List.
						cultureListCompositeVO = new CultureListCompositeVO();
					    cultureListCompositeVO.setEnabled(CommonUtil.getEnabledData(childNode));
					    cultureListCompositeVO.setThemeLight(CommonUtil.getThemeLightData(childNode));
						cultureListCompositeVO.setItems((List) helper.getProperties(request, childNode));
						
						cultureComponentList.put("tiles", cultureListCompositeVO );
					} else if (resourceType.equalsIgnoreCase("the-community/components/content/text")) {
						cultureComponentList.put("text", helper.getProperties(request, childNode));
					} else if (resourceType.equalsIgnoreCase("the-community/components/content/imagegallery")) {
						cultureComponentList.put("gallery",helper.getProperties(request, childNode));
					
					}else if (resourceType.equalsIgnoreCase("the-community/components/content/weeklylist")) {
						cultureComponentList.put("weekly",helper.getProperties(request, childNode));
					
					}
				}
			}
		}
		// Unlike the about and home builders, no "feed" entry is added here.
		cultureComponentList.put("meta", new MetaHelper().getProperties(request, pageNode));
		return JSONUtils.convertToJson(cultureComponentList);
	}
	
	/**
	 * @param childNodeIt
	 * @param featuredCasestudyList
	 * @param request
	 * @param pageNode
	 * @throws RepositoryException
	 */
	private static Object homePageJson(NodeIterator childNodeIt, HashMap<String,Object> featuredCasestudyList, final SlingHttpServletRequest request, final Node pageNode)
			throws RepositoryException {
		while(childNodeIt.hasNext()){
			final Node childNode = childNodeIt.nextNode();
			PropertyHelper helper = null ;
			
			if((childNode.hasProperty("sling:resourceType")) && (null != childNode.getProperty("sling:resourceType"))){
				String resourceType = childNode.getProperty("sling:resourceType").getString();
				
				// exclude the component when it is of the type content targeting.
				if(resourceType.equalsIgnoreCase("cq/personalization/components/target")){
					continue;
				}
				helper = getHelperClass(request,resourceType);
				
				if (helper != null) {
					if (resourceType.equalsIgnoreCase("the-community/components/content/featuredcasestudy")) {
						// Only the featured case study is mapped, under "projects"; other
						// component types contribute nothing but still trigger the "feed" entry
						// below.
						featuredCasestudyList.put("projects", helper.getProperties(request, childNode));
					}
				}
				featuredCasestudyList.put("feed",getFeedConfiguration(pageNode));
			}
		}
		featuredCasestudyList.put("meta", new MetaHelper().getProperties(request, pageNode));
		return JSONUtils.convertToJson(featuredCasestudyList);
	}

	/**
	 * Instantiates the helper class configured for the given resource type, or returns null.
	 */
	public static PropertyHelper getHelperClass(final SlingHttpServletRequest request,final String resourceType){
		
		// The class name comes from XMLUtil's mapping for this resource type; the class needs a
		// public no-argument constructor and must be a PropertyHelper.
		final String componentHelperClassName = XMLUtil.getComponentHelperClass(request,resourceType);
		
		try {
			Class<?> helperClass = Class.forName(componentHelperClassName);
			Constructor<?> cons = helperClass.getConstructor();
			return (PropertyHelper)cons.newInstance();
			
		} catch (SecurityException secExp) {
			logger.error("SecurityException occurred while getting the helper class, {}",secExp);
		} catch (NoSuchMethodException noSuchMthdExp) {
			logger.error("NoSuchMethodException occurred while getting the helper class, {}",noSuchMthdExp);
		} catch (IllegalArgumentException illegalArgExp) {
			logger.error("IllegalArgumentException occurred while getting the helper class, {}",illegalArgExp);
		} catch (InstantiationException instExp) {
			logger.error("InstantiationException occurred while getting the helper class, {}",instExp);
		} catch (IllegalAccessException illegalExp) {
			logger.error("IllegalAccessException occurred while getting the helper class, {}",illegalExp);
		} catch (InvocationTargetException invcTrgExp) {
			logger.error("InvocationTargetException occurred while getting the helper class, {}",invcTrgExp);
		} catch (ClassNotFoundException classNtfExp) {
			logger.error("ClassNotFoundException occurred while getting the helper class, {}",classNtfExp);
		}	
		// Each reflective failure is logged and turned into null, which callers treat as "no
		// helper" and skip the component.
		return null;
	}
	
	/**
	 * The flags are read from the page node passed in, not from a component node, so every feed
	 * entry of a page carries the same values.
	 */
	private static Object getFeedConfiguration(final Node node){
		GeneralFeedVO generalFeedVO = new GeneralFeedVO();
		generalFeedVO.setEnabled(CommonUtil.getEnabledData(node));
		generalFeedVO.setThemeLight(CommonUtil.getThemeLightData(node));
		return generalFeedVO;
	}
	
}
