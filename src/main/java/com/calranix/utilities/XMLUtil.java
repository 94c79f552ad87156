package com.calranix.utilities;

import com.calranix.helper.page.ComponentPropertyHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.sling.api.SlingHttpServletRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads the component mapping (component-mapping.xml in this package): which PropertyHelper
 * renders a component of a given sling:resourceType, and which properties the generic
 * ComponentPropertyHelper copies for it.
 */
public class XMLUtil {

	private static final Logger LOGGER = LoggerFactory.getLogger(XMLUtil.class);

	private static final String MAPPING_FILE = "component-mapping.xml";

	/**
	 * Returns the helper class name mapped to the resource type, or ComponentPropertyHelper when
	 * the type has no helper of its own.
	 */
	public static String getComponentHelperClass(final SlingHttpServletRequest request, final String resourceType) {
		final Element component = getComponent(resourceType);
		if (null != component && component.hasAttribute("helper")) {
			return component.getAttribute("helper");
		}
		return ComponentPropertyHelper.class.getName();
	}

	/**
	 * Returns the property names listed for the resource type, or null when it is not mapped.
	 */
	public static List<String> getComponentPropertiesMap(final SlingHttpServletRequest request, final String resourceType) {
		final Element component = getComponent(resourceType);
		if (null == component) {
			return null;
		}
		final List<String> properties = new ArrayList<String>();
		final NodeList propertyNodes = component.getElementsByTagName("property");
		for (int i = 0; i < propertyNodes.getLength(); i++) {
			properties.add(propertyNodes.item(i).getTextContent().trim());
		}
		return properties;
	}

	/** The mapping's component elements by resource type, read once on first use. */
	private static volatile Map<String, Element> components;

	private static Element getComponent(final String resourceType) {
		if (null == components) {
			components = readMapping();
		}
		return components.get(resourceType);
	}

	private static Map<String, Element> readMapping() {
		final Map<String, Element> mapping = new HashMap<String, Element>();
		try (InputStream inputStream = XMLUtil.class.getResourceAsStream(MAPPING_FILE)) {
			final DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
			// External entities are not resolved
			builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builderFactory.setXIncludeAware(false);
			builderFactory.setExpandEntityReferences(false);
			final Document document = builderFactory.newDocumentBuilder().parse(inputStream);
			final NodeList componentNodes = document.getElementsByTagName("component");
			for (int i = 0; i < componentNodes.getLength(); i++) {
				final Element component = (Element) componentNodes.item(i);
				mapping.put(component.getAttribute("resourceType"), component);
			}
		} catch (ParserConfigurationException | SAXException | IOException e) {
			LOGGER.error("Could not read the component mapping {}", MAPPING_FILE, e);
		}
		return mapping;
	}
}
