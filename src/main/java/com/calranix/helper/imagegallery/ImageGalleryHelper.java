/*
 * Turns the children of a node's "imagegallery" child into a list of alt/src pairs, in the
 * repository's child order. getProperties wraps that list with the node's enabled and themelight
 * flags in a new GalleryImagesVO per request. activate builds the list once from the current
 * resource and stores it for getImageGalleryList. Both paths share getImageGalleryProprerties.
 */
package com.calranix.helper.imagegallery;

import com.calranix.helper.casestudydetail.CaseStudyDetailHelper;
import com.calranix.helper.page.PropertyHelper;
import com.calranix.model.casestudydetail.GalleryImagesVO;
import com.calranix.model.casestudydetail.ImageGalleryVO;
import com.calranix.utilities.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import javax.jcr.Node;
import javax.jcr.NodeIterator;
import javax.jcr.RepositoryException;

import org.apache.sling.api.SlingHttpServletRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class will give all the images of gallery.
 *
 */
public class ImageGalleryHelper extends PropertyHelper {

    /**
     * Declaring a private static constant of type {@link Logger}.
     */
    private static final Logger LOGGER = LoggerFactory
            .getLogger(CaseStudyDetailHelper.class);

    /**
     * Set only by activate; null until then.
     */
    private List<ImageGalleryVO> imageGalleryList;

    @Override
    public Object getProperties(final SlingHttpServletRequest request,
            final Node node) {
        return getImageGallery(node);
    }

    private GalleryImagesVO getImageGallery(final Node node) {

        final GalleryImagesVO galleryimagesVo = new GalleryImagesVO();
        // Both flags are read as raw strings and converted by CommonUtil.getEnabledAndThemeData.
        final String enabled = getNodeProperty(node, "enabled");
        final String themelight = getNodeProperty(node, "themelight");

        galleryimagesVo.setEnabled(CommonUtil.getEnabledAndThemeData(enabled));
        galleryimagesVo.setThemeLight(CommonUtil
                .getEnabledAndThemeData(themelight));
        galleryimagesVo.setImages(getImageGalleryProprerties(node));
        return galleryimagesVo;
    }

    private List<ImageGalleryVO> getImageGalleryProprerties(final Node node) {

        // Each entry needs its own object; renewing it after every add keeps earlier entries from
        // being overwritten with the last child's values.
        ImageGalleryVO imageGalleryVo = new ImageGalleryVO();
        final List<ImageGalleryVO> imageGalleryVoList = new ArrayList<ImageGalleryVO>();
        try {
            // A node without an "imagegallery" child throws PathNotFoundException, a
            // RepositoryException, so the empty list is returned; entries added before a later
            // failure are kept.
            final Node list = node.getNode("imagegallery");

            final NodeIterator itemItr = list.getNodes();

            while (itemItr.hasNext()) {
                final Node item = itemItr.nextNode();

                imageGalleryVo.setAlt(getNodeProperty(item, "alt"));
                imageGalleryVo.setSrc(getNodeProperty(item, "src"));

                imageGalleryVoList.add(imageGalleryVo);

                imageGalleryVo = new ImageGalleryVO();
            }


        } catch (RepositoryException e) {
            LOGGER.debug("RepositoryException :", e);
        }

        return imageGalleryVoList;
    }

    public void activate() throws Exception {
        // adaptTo returns null when the resource has no JCR node, and getNode then throws
        // NullPointerException, which is not caught here.
        final Node currentNode = getResource().adaptTo(Node.class);
        imageGalleryList = getImageGalleryProprerties(currentNode);
    }

    public List<ImageGalleryVO> getImageGalleryList() {
        return imageGalleryList;
    }

}
