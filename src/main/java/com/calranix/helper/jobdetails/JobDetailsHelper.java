/*
 * Builds a job posting value object from repository properties: title, tagline, four text-area
 * fields run through CommonUtil.getTextAreaData, and a form with email and subject. getProperties
 * reads these from the parsys/jobdetails child of the given node and adds page metadata, and
 * getConfigJSON serializes that result. activate reads the same properties straight from the
 * helper's own resource and stores them in a field that getJobDetails returns, so getJobDetails
 * gives a filled object only after activate has run.
 */
package com.calranix.helper.jobdetails;

import com.calranix.helper.meta.MetaHelper;
import com.calranix.helper.page.PropertyHelper;
import com.calranix.model.jobdetails.FormVo;
import com.calranix.model.jobdetails.JobDetailsVo;
import com.calranix.utilities.CommonUtil;
import com.calranix.utilities.JSONUtils;

import javax.jcr.Node;
import javax.jcr.RepositoryException;

import org.apache.sling.api.SlingHttpServletRequest;
import org.apache.sling.api.resource.Resource;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JobDetailsHelper extends PropertyHelper {

	/**
	 * The Constant LOGGER.
	 */
	private static final Logger LOGGER = LoggerFactory.getLogger(JobDetailsHelper.class);
	
	/**
	 * Holds the result of activate; before activate runs it is an empty JobDetailsVo.
	 */
	private JobDetailsVo jobs = new JobDetailsVo();
	
	/**
	 * Filled and returned by getProperties; one instance is created per helper and handed back by
	 * every call.
	 */
	private final JobDetailsVo jobDetailVo = new JobDetailsVo();
	

	public String getConfigJSON(SlingHttpServletRequest request, Node currentNode) {
		return JSONUtils.convertToJson(getProperties(request, currentNode));
	}

	@Override
	public JobDetailsVo getProperties(SlingHttpServletRequest request, Node node) {

		FormVo formVo = new FormVo();
		try {
			// Properties come from the jobdetails component under the node's parsys, not from the
			// node itself; if no resource exists there, only the metadata is set.
			String nodepath = node.getPath() + "/parsys/jobdetails";
		
		Resource resource = request.getResourceResolver().getResource(nodepath);
		   if(null != resource){
				Node nodetemp = resource.adaptTo(Node.class);

				if (nodetemp.hasProperty("title")) {
					
					jobDetailVo.setTitle(this.getNodeProperty(nodetemp,"title"));
				}

				if (nodetemp.hasProperty("tagline")) {
					
					jobDetailVo.setTagline(this.getNodeProperty(nodetemp,"tagline"));   
					
				}


				// Text-area values are read as raw strings and converted by
				// CommonUtil.getTextAreaData, unlike the single-line fields read through
				// getNodeProperty.
				if (nodetemp.hasProperty("overviewtext")) {
					
					String overview=nodetemp.getProperty("overviewtext").getValue().getString();
					
					jobDetailVo.setOverview(CommonUtil.getTextAreaData(overview));   
					
				}
				
				if (nodetemp.hasProperty("responsibilitiestext")) {
					
					String responsiblities=nodetemp.getProperty("responsibilitiestext").getValue().getString();
					
					jobDetailVo.setResponsibilities(CommonUtil.getTextAreaData(responsiblities));   
					
				}
				
				if (nodetemp.hasProperty("requirementstext")) {
					
					String requirements=nodetemp.getProperty("requirementstext").getValue().getString();
					
					jobDetailVo.setRequirements(CommonUtil.getTextAreaData(requirements));   
					
				}
				
				if (nodetemp.hasProperty("listtext")) {
					
					String list=nodetemp.getProperty("listtext").getValue().getString();
					
					jobDetailVo.setList(CommonUtil.getTextAreaData(list));   
					
				}
				
				if (nodetemp.hasProperty("email")) {
					 

					formVo.setEmail(this.getNodeProperty(nodetemp,"email"));
					
				}
				
				if (nodetemp.hasProperty("subject")) {
					 

					formVo.setSubject(this.getNodeProperty(nodetemp,"subject"));
					
				}
				
				 // The form is attached whenever the jobdetails resource exists, even if it has
				 // neither email nor subject.
				 jobDetailVo.setForm(formVo);

			}  
			
		} catch (RepositoryException e) {
			// A repository failure stops reading at the failing property; fields set before it
			// stay, and execution continues to the metadata step.
			LOGGER.debug("Exception"+e);
		}
		
		// Metadata is read from the original node and set on every path, including after a caught
		// exception.
		jobDetailVo.setMeta(new MetaHelper().getProperties(request, node));
		
		return jobDetailVo;

	}

	public void activate() throws Exception  {
		
		JobDetailsVo jobDetailsVo = new JobDetailsVo();
		FormVo formVo = new FormVo();
		// Reads from this helper's own resource rather than a parsys child, with the same property
		// names and conversions as getProperties.
		Node currentNode = getResource().adaptTo(Node.class);
		try {
			
			
		
			if (currentNode.hasProperty("title")) {
				
				jobDetailsVo.setTitle(this.getNodeProperty(currentNode,"title"));
			}

			if (currentNode.hasProperty("tagline")) {
				
				jobDetailsVo.setTagline(this.getNodeProperty(currentNode,"tagline"));   
				
			}


			if (currentNode.hasProperty("overviewtext")) {
				
				String overview=currentNode.getProperty("overviewtext").getValue().getString();
				
				jobDetailsVo.setOverview(CommonUtil.getTextAreaData(overview));   
				
			}
			
			if (currentNode.hasProperty("responsibilitiestext")) {
				
				String responsiblities=currentNode.getProperty("responsibilitiestext").getValue().getString();
				
				jobDetailsVo.setResponsibilities(CommonUtil.getTextAreaData(responsiblities));   
				
			}
			
			if (currentNode.hasProperty("requirementstext")) {
				
				String requirements=currentNode.getProperty("requirementstext").getValue().getString();
				
				jobDetailsVo.setRequirements(CommonUtil.getTextAreaData(requirements));   
				
			}
			
			if (currentNode.hasProperty("listtext")) {
				
				String list=currentNode.getProperty("listtext").getValue().getString();
				
				jobDetailsVo.setList(CommonUtil.getTextAreaData(list));   
				
			}
			
			if (currentNode.hasProperty("email")) {

				formVo.setEmail(this.getNodeProperty(currentNode,"email"));
				
			}
			
			if (currentNode.hasProperty("subject")) {

				formVo.setSubject(this.getNodeProperty(currentNode,"subject"));
				
			}
			
			 jobDetailsVo.setForm(formVo);
		} catch (RepositoryException e) {
			LOGGER.debug("Exception"+e);
		}
		
		
		// Assigned after the try block, so a caught exception still stores the partly filled
		// object.
		this.jobs = jobDetailsVo;
		
				
		}
	
	public JobDetailsVo getJobDetails(){
		return jobs;
	}
	
}
