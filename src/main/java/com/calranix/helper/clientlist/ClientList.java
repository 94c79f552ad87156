/*
 * Reads the clientList child nodes under the current resource into a list of ClientVo objects and
 * exposes that list through getClientList. activate adapts the resource to a JCR node and passes
 * it to getProperties, which builds one ClientVo per child. The result is kept in the clients
 * field for later reads.
 */
package com.calranix.helper.clientlist;

import com.calranix.helper.page.PropertyHelper;
import com.calranix.model.client.ClientVo;

import java.util.ArrayList;
import java.util.List;

import javax.jcr.Node;
import javax.jcr.NodeIterator;
import javax.jcr.RepositoryException;

import org.apache.sling.api.SlingHttpServletRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClientList extends PropertyHelper{


	private static final Logger LOGGER = LoggerFactory.getLogger(ClientList.class);
	private List<ClientVo> clients;

	@Override
	public List<ClientVo> getProperties(SlingHttpServletRequest request, Node node) {

		if(LOGGER.isDebugEnabled()) {
			LOGGER.debug("Getting Text Holder properties");
		}
		List<ClientVo> items = new ArrayList<ClientVo>();
		ClientVo clientVO = new ClientVo();
		try {
			// A missing clientList child throws PathNotFoundException, which is a
			// RepositoryException, so the catch below leads to an empty list; a failure partway
			// through keeps the entries already added.
			Node list = node.getNode("clientList");
			NodeIterator itemLt = list.getNodes();
			while (itemLt.hasNext())
			{

				Node item = itemLt.nextNode();
				String name  = getNodeProperty(item, "clientName");
				String image = getNodeProperty(item, "clientImage");
				String url   = getNodeProperty(item, "url");
				clientVO.setTitle(name);
				// The clientName property becomes the VO's title, and clientImage goes into its
				// name field.
				clientVO.setName(image);
				clientVO.setUrl(url);
				items.add(clientVO);
				// A new object is needed after each add; reusing one instance would make every
				// list entry the same client.
				clientVO = new ClientVo();

			}
		} catch (RepositoryException e) {
			LOGGER.debug("RepositoryException :",e);
		}
		return items;
	}

	@Override
	public void activate() throws Exception {
        Node currentNode = getResource().adaptTo(Node.class);
        // getProperties never reads its request argument, so null is passed.
        SlingHttpServletRequest request = null;
        clients = this.getProperties(request,currentNode);
		
	}
	
	public List<ClientVo> getClientList(){
        return this.clients;
    }
}
