/*
 * Builds the page meta block of title, description, keywords and image from one node's properties.
 * The description and keywords fall back to values from GlobalConfig, while a missing title or
 * image becomes the literal text "null". NewsListHelper calls getProperties to attach this block
 * to its own result.
 */
package com.calranix.helper.meta;

import com.day.cq.tagging.Tag;
import com.day.cq.tagging.TagManager;
import com.calranix.helper.config.GlobalConfig;
import com.calranix.helper.page.PropertyHelper;
import com.calranix.model.meta.MetaVo;

import javax.jcr.Node;

import org.apache.sling.api.SlingHttpServletRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MetaHelper extends PropertyHelper {
	private static final Logger LOGGER = LoggerFactory.getLogger(MetaHelper.class);

	public void activate() throws Exception {

	}

	@Override
	public MetaVo getProperties(SlingHttpServletRequest request, Node node) {
		LOGGER.info("BEGIN: getProperties method");
		String title;
		String desc;
		String img;
		MetaVo metaVo = new MetaVo();

		// An absent or empty jcr:title is stored as the four-letter string "null", not as a Java
		// null, so that text ends up in the output.
		title = getNodeProperty(node, "jcr:title");
		if (null == title || title.isEmpty()) {
			metaVo.setTitle("null");
		} else {
			metaVo.setTitle(title);
		}

		desc = getNodeProperty(node, "jcr:description");
		if (desc == null || desc.isEmpty()) {
			metaVo.setDesc(GlobalConfig.getStringPropertyValue("TheCommunity_DEFAULT_DESCRIPTION"));
		} else {
			metaVo.setDesc(desc);
		}

		TagManager tagManager = request.getResourceResolver().adaptTo(TagManager.class);

		// Each cq:tags ID is resolved to its tag title and joined with commas, and the counter i
		// puts a comma after every entry but the last. An ID that resolves to no tag adds the
		// configured default keywords in its place, so IDs a, missing, b give "A,<defaults>,B".
		String[] tagIds = getMultiNodeProperty(node, "cq:tags");
		StringBuilder sb = new StringBuilder();
		int size = tagIds.length, i = 1;
		for (String tagId : tagIds) {
			Tag tag = tagManager.resolve(tagId);
			if (null == tag) {
				sb.append(GlobalConfig.getStringPropertyValue("TheCommunity_DEFAULT_KEYWORDS"));
			} else {
				sb.append(tag.getTitle());
			}
			if (i < size) {
				sb.append(",");
			}
			i++;
		}
		metaVo.setKeywords(sb.toString());

		img = getNodeProperty(node, "jcr:image");
		if (img == null || img.isEmpty()) {
			metaVo.setImg("null");
		} else {
			metaVo.setImg(img);
		}
		LOGGER.info("END: getProperties method");
		return metaVo;
	}

}
