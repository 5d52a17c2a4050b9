package com.xe.relativelayout.xml;

import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Iterator to read elements from a DOM Element.
 *
 */
public class Elements implements Iterator
{
	/** Next element to return in iteration. */
	private Element next;
	/** Node list being iterated. */
	private NodeList nodeList;
	/** Current position in node list. */
	private int position = 0;
	/** Name elements required to be iterated over. */
	private String name = null;

	/**
	 * Creates a new element iterator.
	 * @param innerElement Element to scan for inner elements.
	 */
	public Elements(Element innerElement)
	{
		nodeList = innerElement.getChildNodes();
		increment();
	}

	/**
	 * Creates a new element iterator of elements of the specified name.
	 * @param innerElement Parent element whose children are iterated.
	 * @param qualifiedName Name of elements to return in the iterator.
	 */
	public Elements(Element innerElement, String qualifiedName)
	{
		name = qualifiedName;
		nodeList = innerElement.getChildNodes();
		increment();
	}

	/*** ITERATOR METHODS & HELPERS ***/

	public boolean hasNext()
	{
		return next != null;
	}

	public Object next()
	{
		return nextElement();
	}

	public Element nextElement()
	{
		Element out = next;
		increment();

		return out;
	}

	public void remove()
	{
		throw new RuntimeException("remove() method not supported.");
	}

	private void increment()
	{
		// Initialize.
		next = null;

		if (name == null)
		{
			while (position < nodeList.getLength()&&next == null)
			{
				Node node = nodeList.item(position);
				if (node.getNodeType() == Node.ELEMENT_NODE)
				{
					next = (Element)node;
				}
				position++;
			}
		}
		else
		{
			while (position < nodeList.getLength()&&next == null)
			{
				Node node = nodeList.item(position);
				if (node.getNodeType() == Node.ELEMENT_NODE)
				{
					next = (Element)node;
					if (!name.equals(next.getTagName()))
					{
						next = null;
					}
				}
				position++;
			}
		}
	}
}
