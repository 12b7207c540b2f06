// Stand-in for libGDX 0.9 (early 2012) com.badlogic.gdx.utils.XmlReader: an XML reader that reports each element
// through the protected open/attribute/text/close callbacks (the defaults only keep the nesting of the Elements).
package com.badlogic.gdx.utils;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import com.badlogic.gdx.files.FileHandle;

public class XmlReader {
	private Element root;
	private Element current;

	public Element parse(FileHandle file) throws IOException {
		root = null;
		current = null;
		InputStream in = file.read();
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.newSAXParser().parse(in, new DefaultHandler() {
				private final StringBuilder text = new StringBuilder();

				private void flushText() {
					String value = text.toString().trim();
					text.setLength(0);
					if (value.length() > 0)
						text(value);
				}

				public void startElement(String uri, String localName, String qName, Attributes attributes) {
					flushText();
					open(qName);
					for (int i = 0; i < attributes.getLength(); i++)
						attribute(attributes.getQName(i), attributes.getValue(i));
				}

				public void characters(char[] ch, int start, int length) {
					text.append(ch, start, length);
				}

				public void endElement(String uri, String localName, String qName) {
					flushText();
					close();
				}

				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new java.io.StringReader(""));
				}
			});
		} catch (SAXException e) {
			throw new IOException("Error parsing file: " + file, e);
		} catch (ParserConfigurationException e) {
			throw new IOException(e);
		} finally {
			in.close();
		}
		return root;
	}

	/**
	 * Keeps only the nesting, unlike libGDX's default, which also gives the Element its name and
	 * adds it to the parent's children.
	 */
	protected void open(String name) {
		Element child = new Element(current);
		if (current == null)
			root = child;
		current = child;
	}

	/**
	 * Empty body here, unlike libGDX's default, which stores the attribute on the current Element.
	 */
	protected void attribute(String name, String value) {
	}

	/**
	 * Empty body here, unlike libGDX's default, which sets this as the current Element's text.
	 */
	protected void text(String text) {
	}

	protected void close() {
		current = current.parent;
	}

	public static class Element {
		private final Element parent;

		Element(Element parent) {
			this.parent = parent;
		}
	}
}
