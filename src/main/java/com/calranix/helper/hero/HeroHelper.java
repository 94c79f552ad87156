/*
 * Reads the title and subtitle properties of the current resource's node into a new HeroVo when
 * activate runs, passing each through CommonUtil.getTextAreaData, and keeps it for getHero.
 * getProperties only logs and returns null. Until activate or setHero runs, getHero returns null.
 */
package com.calranix.helper.hero;

import com.calranix.helper.page.PropertyHelper;
import com.calranix.model.hero.HeroItemVo;
import com.calranix.model.hero.HeroVo;
import com.calranix.utilities.CommonUtil;

import javax.jcr.Node;

import org.apache.felix.scr.annotations.Reference;
import org.apache.sling.api.SlingHttpServletRequest;
import org.apache.sling.api.resource.ResourceResolver;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HeroHelper extends PropertyHelper {

    /**
     * Declaring a private static constant of type {@link Logger}.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(HeroHelper.class);

    /**
     * Replaced whole on each activate call.
     */
    private HeroVo hero;

    /**
     * Declaring a {@link ResourceResolver} variable.
     */
    @Reference
    private ResourceResolver resourceResolver;

    @Override
    public HeroItemVo getProperties(final SlingHttpServletRequest request,
            final Node node) {
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("Getting Text Holder properties");
        }

        // Always null; callers get hero data only through getHero.
        return null;
    }


    /**
     * This method is called during activation.
     *
     * @throws Exception
     */
    public void activate() throws Exception {
        HeroVo heroVo = new HeroVo();
        // adaptTo returns null when the resource has no JCR node, and the hasProperty call below
        // then throws NullPointerException.
        final Node heroNode = getResource().adaptTo(Node.class);

        // An absent property leaves that field unset on the new HeroVo.
        if (heroNode.hasProperty("title")) {
            String title = heroNode.getProperty("title").getString();
            heroVo.setTitle(CommonUtil.getTextAreaData(title));
        }

        if (heroNode.hasProperty("subtitle")) {
            String subtitle = heroNode.getProperty("subtitle").getString();
            heroVo.setSubtitle(CommonUtil.getTextAreaData(subtitle));
        }

        // Assigned only after both reads succeed, so an exception part-way leaves the previous
        // hero in place.
        hero = heroVo;
    }



    /**
     * @return the hero
     */
    public HeroVo getHero() {
        return hero;
    }


    /**
     * @param hero the hero to set
     */
    public void setHero(HeroVo hero) {
        this.hero = hero;
    }

}
