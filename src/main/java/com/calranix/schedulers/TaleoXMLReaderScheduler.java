package com.calranix.schedulers;

import com.day.cq.replication.ReplicationActionType;
import com.day.cq.replication.ReplicationException;
import com.day.cq.replication.Replicator;
import com.calranix.helper.config.GlobalConfig;
import com.calranix.listeners.JcrUtilService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import javax.jcr.AccessDeniedException;
import javax.jcr.InvalidItemStateException;
import javax.jcr.ItemExistsException;
import javax.jcr.PathNotFoundException;
import javax.jcr.ReferentialIntegrityException;
import javax.jcr.RepositoryException;
import javax.jcr.lock.LockException;
import javax.jcr.nodetype.ConstraintViolationException;
import javax.jcr.nodetype.NoSuchNodeTypeException;
import javax.jcr.version.VersionException;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.felix.scr.annotations.Component;
import org.apache.felix.scr.annotations.Properties;
import org.apache.felix.scr.annotations.Property;
import org.apache.felix.scr.annotations.Reference;
import org.apache.felix.scr.annotations.Service;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * This Scheduler is used to read the Job openings from Taleo XML Feed and store
 * that in JCR under /etc/designs/the-community/taleoXML - "TALEO_BASE_PATH +
 * "/" + TALEO_BASE_NODE".
 */

@Component(immediate = true, label = "The Community Taleo XML Job Scheduler", description = "The Community Taleo XML Job Scheduler", metatype = true)
@Service(Runnable.class)
@Properties({
		// By Quartz cron fields, this fires at second 0, minute 0 of hours 0 and 12 every day.
		// scheduler.concurrent=false keeps a run from starting while the previous one is still
		// rebuilding the taleoXML node.
		@Property(name = "service.description", value = "The Community Taleo XML Job Scheduler"),
		@Property(name = "service.vendor", value = "The Community"),
		@Property(name = "run.modes", value = "author", cardinality = 2),
		@Property(name = "scheduler.concurrent", boolValue = false),
		@Property(name = "scheduler.expression", value = "0 0 0/12 * * ?", description = "Scheduler Cron Expression. Follow the link "
				+ "http://www.docjar.com/docs/api/org/quartz/CronExpression.html for more details.") })
public class TaleoXMLReaderScheduler implements Runnable {

	/**
	 * Logger variable is used to log the statements of this scheduler
	 */
	private Logger logger = LoggerFactory
			.getLogger(TaleoXMLReaderScheduler.class);

	@Reference
	private Replicator replicator;

	/**
	 * TALEO_BASE_PATH is the base path for taleo xml node creation
	 */
	private static String TALEO_BASE_PATH = "/etc/designs/the-community";

	/**
	 * TALEO_BASE_NODE is the taleo node that will contain all the jobs in
	 * individual nodes
	 */
	private static String TALEO_BASE_NODE = "taleoXML";

	/**
	 * <p>
	 * The overridden method of the Runnable interface. Invoked by the run code,
	 * based on scheduler expression
	 * </p>
	 * 
	 * 
	 */
	@Override
	public void run() {
		logger.info("The Community TaleoJobScheduler: Inside run method");
		readXMLFile();
	}

	/**
	 * <p>
	 * This method is to read the XML and create a nt:unstructured node in the
	 * TALEO_BASE_PATH + "/" + TALEO_BASE_NODE and store all the jobs properties
	 * into that using individual node
	 * </p>
	 * 
	 * 
	 */
	private void readXMLFile() {
		// The whole job sits in one try block. Any file, parse or repository error ends the run at
		// that point, and replication happens only when every earlier step succeeded.
		try {
			// regular expression for removing the <font> </font> tags and span
			// tags
			final String capFontRegex = "<FONT[^><]*>|<.FONT[^><]*>'";
			// Each pattern removes opening tags with any attributes, e.g. '<font color="red">'.
			// The second alternative ends in a quote character, so plain closing tags are removed
			// by the literal replacements below. Matching is case-sensitive, which is why upper-
			// and lower-case forms exist; mixed case such as "<Font>" is left in.
			final String smallFontRegex = "<font[^><]*>|<.font[^><]*>'";
			final String capSpanRegex = "<SPAN[^><]*>|<.SPAN[^><]*>'";
			final String smallSpanRegex = "<span[^><]*>|<.span[^><]*>'";
			final String replacement = "";

			// XML path fetched from the global configuration
			String xmlFilename = GlobalConfig
					.getStringPropertyValue(GlobalConfig.THECOMMUNITYTALEOXMLPATH);

			// Creating the InputStream object which contains the reference to
			// the XML
			InputStream inputStream = new FileInputStream(new File(xmlFilename));
			// Reading the XMLDocument Builder Factory
			DocumentBuilderFactory builderFactory = DocumentBuilderFactory
					.newInstance();
			// External entities are not resolved
			builderFactory.setFeature(
					"http://xml.org/sax/features/external-general-entities", false);
			builderFactory.setFeature(
					"http://xml.org/sax/features/external-parameter-entities", false);
			builderFactory.setXIncludeAware(false);
			builderFactory.setExpandEntityReferences(false);
			DocumentBuilder builder = builderFactory.newDocumentBuilder();
			Document document;
			try {
				// The file is read and parsed in full before the existing taleoXML node is
				// touched, so a missing or malformed file leaves the previous jobs in place.
				document = builder.parse(inputStream);
			} finally {
				inputStream.close();
			}

			// All the record inside the XML file
			NodeList itemList = document.getElementsByTagName("record");

			// Child nodes of the record tag
			NodeList childNodes = null;

			// Child node of the record node which will point to each single
			// field that will be processed
			org.w3c.dom.Node childNode = null;
			Element childElement = null;

			// String variable to store each field of the XML
			String elementName = null;
			String elementValue = null;
			org.w3c.dom.Node itemNode = null;

			// Checking of the taleoXML node already exists or not
			if (JcrUtilService.getSession().nodeExists(
					TALEO_BASE_PATH + "/" + TALEO_BASE_NODE)) {
				javax.jcr.Node jobParentNode = JcrUtilService.getSession().getNode(
						TALEO_BASE_PATH + "/" + TALEO_BASE_NODE);
				jobParentNode.remove();
				JcrUtilService.getSession().save();
			}
			// Creating the taleoXML node
			javax.jcr.Node parentNode = JcrUtilService.getSession().getNode(TALEO_BASE_PATH);
			// The node is added under the literal "taleoXML", while the check above and
			// replication use TALEO_BASE_NODE. The two must hold the same name.
			javax.jcr.Node jobParentNode = parentNode.addNode("taleoXML",
					"nt:unstructured");
			JcrUtilService.getSession().save();

			// Check if any child node is present inside all the record node
			if (null != itemList && itemList.getLength() > 0) {
				// child fields
				for (int i = 0; i < itemList.getLength(); i++) {
					itemNode = itemList.item(i);
					childNodes = itemNode.getChildNodes();
					if (null != childNodes && childNodes.getLength() > 0) {
						// Nodes are numbered by the record's position in the file. For example, if
						// records 0 and 2 have fields and record 1 has none, the nodes are
						// jobopenings_0 and jobopenings_2. A record is skipped only when it has no
						// child nodes at all; whitespace text counts as a child.
						javax.jcr.Node jobNode = jobParentNode.addNode("jobopenings_" + i,
								"nt:unstructured");
						// Iterating through the child nodes to fetch the
						// individual job description
						for (int j = 0; j < childNodes.getLength(); j++) {
							childNode = childNodes.item(j);
							if (childNodes.item(j).getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {
								childElement = (Element) childNode;
								// getAttribute returns "" when "name" is absent, so the
								// comparisons below never see null. Names match ignoring case,
								// unknown names are skipped, and a repeated name overwrites the
								// earlier value.
								elementName = childElement
										.getAttribute("name");
								// getTextContent joins the text of all descendants, so real XML
								// elements are already gone. The replacements below affect only
								// markup carried as text, such as CDATA or escaped tags.
								elementValue = childElement.getTextContent();

								// Getting the different fields of the job
								// description
								if (elementName
										.equalsIgnoreCase("RequisitionId")) {
									jobNode.setProperty(
											"RequisitionId",
											elementValue);
								} else if (elementName
										.equalsIgnoreCase("Title")) {
									jobNode.setProperty("Title",
											elementValue);
								} else if (elementName
										.equalsIgnoreCase("JobType")) {
									jobNode.setProperty(
											"JobType",
											elementValue);
								} else if (elementName
										.equalsIgnoreCase("Location")) {
									// Mapping the state names from the XML to
									// city names

									if (elementValue
											.equalsIgnoreCase("Karnataka")) {
										// State names match ignoring case: "Karnataka" is stored
										// as "Bangalore", "Uttar Pradesh" as "Noida", and any
										// other value as given.
										jobNode.setProperty(
												"Location",
												"Bangalore");
									} else if (elementValue
											.equalsIgnoreCase("Uttar Pradesh")) {
										jobNode.setProperty(
												"Location",
												"Noida");
									} else {
										jobNode.setProperty(
												"Location",
												elementValue);
									}

								} else if (elementName
										.equalsIgnoreCase("JobField")) {
									jobNode.setProperty(
											"JobField",
											elementValue);

								} else if (elementName
										.equalsIgnoreCase("Description")) {
									// Removing the Font tags <font> </font>
									// from the description
									elementValue = elementValue.replaceAll(
											"</font>",
											replacement);
									elementValue = elementValue.replaceAll(
											"</FONT>",
											replacement);
									elementValue = elementValue.replaceAll(
											smallFontRegex, replacement);
									elementValue = elementValue.replaceAll(
											capFontRegex, replacement);
									// Removing the Span tags <span> </span>
									elementValue = elementValue.replaceAll(
											"</span>",
											replacement);
									elementValue = elementValue.replaceAll(
											"</SPAN>",
											replacement);
									elementValue = elementValue.replaceAll(
											smallSpanRegex, replacement);
									elementValue = elementValue.replaceAll(
											capSpanRegex, replacement);

									jobNode.setProperty(
											"Description",
											elementValue);

								} else if (elementName
										.equalsIgnoreCase("DeepLink")) {
									jobNode.setProperty(
											"DeepLink",
											elementValue);
								}
								
								// Saved after every field, so a later error leaves the jobs
								// written so far in the repository but skips replication.
								JcrUtilService.getSession().save();
							}
						}
					}
				}
			}
			logger.info("taleoXML node successfully created, now replicating to publish");
			
			try{
				replicator.replicate(JcrUtilService.getSession(), ReplicationActionType.ACTIVATE, TALEO_BASE_PATH + "/" + TALEO_BASE_NODE);
			}
			catch(ReplicationException e)
			{
				logger.error("ReplicationException occoured while replicating taleo feeds, {}", e);
			}

		} catch (FileNotFoundException e) {
			logger.error("XML FileNotFoundException in Taleo component {}", e);
		} catch (ParserConfigurationException e) {
			logger.error("XML ParserConfigurationException in Taleo component {}",
					e);
		} catch (SAXException e) {
			logger.error("XML SAXException in Taleo component {}", e);
		} catch (IOException e) {
			logger.error("IOException in Taleo component {}", e);
		} catch (AccessDeniedException e) {
			logger.error("AccessDeniedException in Taleo component {}", e);
		} catch (PathNotFoundException e) {
			logger.error("PathNotFoundException in Taleo component {}", e);
		} catch (VersionException e) {
			logger.error("VersionException in Taleo component {}", e);
		} catch (LockException e) {
			logger.error("LockException in Taleo component {}", e);
		} catch (ConstraintViolationException e) {
			logger.error("ConstraintViolationException in Taleo component {}", e);
		} catch (ItemExistsException e) {
			logger.error("ItemExistsException in Taleo component {}", e);
		} catch (ReferentialIntegrityException e) {
			logger.error("ReferentialIntegrityException in Taleo component {}",
					e);
		} catch (InvalidItemStateException e) {
			logger.error("InvalidItemStateException in Taleo component {}", e);
		} catch (NoSuchNodeTypeException e) {
			logger.error("NoSuchNodeTypeException in Taleo component {}", e);
		} catch (RepositoryException e) {
			logger.error("RepositoryException in Taleo component {}", e);
		}
		logger.info("taleo jobs successfully created and published");
	}
	
	protected void bindReplicator(Replicator replicator) {
		this.replicator = replicator;
	}

	protected void unbindReplicator(Replicator replicator) {
		// The field is cleared only if this is the instance held, so a late unbind cannot drop a
		// newer binding.
		if (this.replicator == replicator) {
			this.replicator = null;
		}
	}

}
