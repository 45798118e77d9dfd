/*
 * Loads a plist XML file from the filesystem or the app assets and turns it into a tree of MteDict
 * nodes. The public parse opens a stream and hands it to the private parse. That method calls
 * openPlist, which first parses the raw stream; on failure it passes the path to
 * FilterJNI.decryptFile and parses the returned text instead. The DOM result is left in the static
 * xmlDocument field, which the private parse then walks with parseArray and parseDict recursing
 * into each other. The builder and document fields are static, so every parse, on any instance,
 * shares them.
 */
package com.renvozo.core.parse;

import android.content.res.AssetManager;

import com.renvozo.core.types.NDebug;
import com.renvozo.core.FilterJNI;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class MtePlistParser {

	private static final String END_LINE = "\r";

	/**
	 * Created once on first use and reused for every later parse.
	 */
	private static DocumentBuilder xmlBuilder;
	/**
	 * Set by detectCrypt or openPlist and read afterwards by the private parse, so it holds
	 * whichever document was parsed most recently.
	 */
	private static Document xmlDocument;
	public static final String TAG_ARRAY = "array";
	public static final String TAG_DATE = "date";
	public static final String TAG_DATA = "data";
	public static final String TAG_DICT = "dict";
	public static final String TAG_FALSE = "false";
	public static final String TAG_INTEGER = "integer";
	public static final String TAG_ITEM = "item";
	public static final String TAG_KEY = "key";
	public static final String TAG_REAL = "real";
	public static final String TAG_STRING = "string";
	public static final String TAG_TRUE = "true";

	/*
	 * *是否是加密文件（解析失败时关闭流，解析成功时保持流打开）
	 * @param bis
	 * @return
	 */
	private static boolean detectCrypt(InputStream bis) {
		// Starts as true, so both a null stream and a failed parse report encrypted. The stream is
		// closed only on failure; on success the caller still owns it.
		boolean isCrypt = true;

		if (bis != null) {
			try {
				xmlDocument = xmlBuilder.parse(bis);
				isCrypt = false;
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (isCrypt) {
					try {
						bis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		return isCrypt;
	}

	private static boolean isTextEmpty(String text) {
		// Null, "" and a single space count as empty.
		if (text == null || text.length() <= 0 || text.equals(" ")) {
			return true;
		}
		return false;
	}

	private static InputStream openPlist(InputStream bis, String filePath, AssetManager assetsManager, boolean isAsset) throws ParserConfigurationException {

		if (xmlBuilder == null) {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			xmlBuilder = factory.newDocumentBuilder();
			factory.setIgnoringComments(true);
			factory.setIgnoringElementContentWhitespace(true);
			factory.setValidating(false);
		}

		// Fallback path: the raw stream was not parseable XML, so the text comes from
		// FilterJNI.decryptFile instead.
		if (detectCrypt(bis)) {
			try {
				String xmlStr = null;
				if (isAsset) {
					// Asset files are passed with an "assets/" prefix; filesystem paths go through
					// unchanged.
					xmlStr = FilterJNI.decryptFile("assets/" + filePath);
				} else {
					xmlStr = FilterJNI.decryptFile(filePath);
				}

				// When no text comes back, bis keeps its earlier value; if that was null, null is
				// returned and the caller gives up.
				if (xmlStr != null && xmlStr.length() > 0) {
					bis = new ByteArrayInputStream(xmlStr.getBytes("UTF-8"));
				}

				if (bis != null) {

					try {
						xmlDocument = xmlBuilder.parse(bis);
					} catch (SAXException e) {
						e.printStackTrace();
						// On a second parse failure the stream is closed and null is returned,
						// which makes the private parse return null.
						bis.close();
						bis = null;
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
				bis = null;
			}
		}

		return bis;
	}

	private MteDict parse(InputStream bis, String filePath, AssetManager assetsManager, boolean isAsset) throws ParserConfigurationException {

		bis = openPlist(bis, filePath, assetsManager, isAsset);

		if (bis != null && xmlDocument != null) {
			try {
				// normalize merges adjacent text nodes, so getTextContent on leaf elements returns
				// their whole text.
				xmlDocument.normalize();

				Element docElement = xmlDocument.getDocumentElement();
				NodeList children = docElement.getChildNodes();

				MteDict ret = null;

				if (children != null) {
					int len = children.getLength();

					int arrayIdx = 0;
					for (int i = 0; i < len; i++) {
						Node child = children.item(i);
						String nodeName = child.getNodeName();

						if (child.getNodeType() == Node.ELEMENT_NODE) {

							// A root-level array becomes the result and replaces anything built so
							// far.
							if (nodeName.equals(TAG_ARRAY)) {
								ret = (MteDict) parseArray(child);
							} else if (nodeName.equals(TAG_DICT)) {

								// Root-level dict elements are wrapped in a synthesized array
								// node. For example, a plist whose root holds one dict returns an
								// "array" node whose item0 is that dict.
								if (ret == null) {
									ret = new MteDict();
									ret.key = "array";
									ret.keyValue = new HashMap();
								}

								String key = "item" + arrayIdx;
								Object object = parseDict(child);

								((HashMap) ret.keyValue).put(key, object);

								arrayIdx++;
							}
						}
					}
				}
				return ret;

			} finally {
				try {
					bis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else {
			return null;
		}
	}

	private static final Object parseArray(Node xmlNode) {
		HashMap hashMap = new HashMap();

		// A null or non-element node yields an empty array node.
		if (xmlNode != null && xmlNode.getNodeType() == Node.ELEMENT_NODE) {
			NodeList children = xmlNode.getChildNodes();
			int len = children.getLength();

			// Only element children advance the index, so whitespace text between elements takes
			// no slot: <string>a</string> <integer>5</integer> gives item0 "a" and item1 5.
			int index = 0;

			for (int i = 0; i < len; i++) {
				Node childNode = children.item(i);
				if (childNode.getNodeType() == Node.ELEMENT_NODE) {
					String childNodeName = childNode.getNodeName();

					String str = childNode.getTextContent();

					if (childNodeName.equals(TAG_DICT)) {
						String key = "item" + index;
						Object object = parseDict(childNode);
						hashMap.put(key, object);
					} else if (childNodeName.equals(TAG_ARRAY)) {
						String key = "item" + index;
						Object object = parseArray(childNode);
						hashMap.put(key, object);
					} else {
						String key = "item" + index;
						Object object = parseCustomValue(childNodeName, str);

						hashMap.put(key, object);
					}

					index++;
				}
			}
		}

		return new MteDict("array", hashMap);
	}

	private static Object parseCustomValue(String name, String str) {
		Object value = null;

		try {
			if (name != null && !isTextEmpty(name)) {

				if (name.equals(TAG_STRING)) {
					value = str;
				} else if (name.equals(TAG_REAL)) {
					// Reals are kept as strings; MteDict's float getters parse them when read.
					value = str;
				} else if (name.equals(TAG_INTEGER)) {
					// Integer.decode also accepts hex and a sign, e.g. "0x1F" gives 31. A
					// malformed value throws into the catch and becomes null.
					value = Integer.decode(str).intValue();
				} else if (name.equals(TAG_TRUE)) {
					value = new Boolean(true);
				} else if (name.equals(TAG_FALSE)) {
					value = new Boolean(false);
				} else if (name.equals(TAG_DATA)) {

				} else if (name.equals(TAG_DATE)) {
					value = strToDate(str);
				}
			}
		} catch (Exception e) {

		}

		return value;
	}

	private static final Object parseDict(Node xmlNode) {

		NodeList children = xmlNode.getChildNodes();
		int len = children.getLength();

		HashMap hashMap = new HashMap();
		Object ret = null;

		if (len > 0) {
			// Each value is stored under the most recent key element. A value before any key goes
			// under the null key, and a second value after the same key overwrites the first.
			String key = null;

			for (int i = 0; i < len; i++) {
				Node childNode = children.item(i);

				if (childNode.getNodeType() == Node.ELEMENT_NODE) {

					String childNodeName = childNode.getNodeName();
					String str = childNode.getTextContent();

					Object object = null;

					if (childNodeName.equals(TAG_ARRAY)) {
						object = parseArray(childNode);
					} else if (childNodeName.equals(TAG_KEY)) {
						key = str;
						// Skips the put, so the key element itself is never stored as a value.
						continue;
					} else if (childNodeName.equals(TAG_DICT)) {
						object = parseDict(childNode);
					} else {
						object = parseCustomValue(childNodeName, str);
					}

					if (hashMap != null) {

						hashMap.put(key, object);
					}

				}
			}
		}

		ret = new MteDict("dict", hashMap);
		return ret;
	}

	private static Date strToDate(String str) {
		Date date = null;

		if (str != null) {
			// Replaces the "T" separator with a space and drops a trailing "Z" so the text matches
			// the pattern below. The result is read in the default time zone.
			str = str.replace("T", " ").replace("Z", "");
		}

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		try {
			// Text that does not match the pattern leaves date null.
			date = formatter.parse(str);
		} catch (ParseException e) {
		}

		return date;
	}

	/**
	 * 解析plist文件
	 * 
	 * @param filePath
	 *            文件路径
	 * @param assetsManager
	 *            代表如果plist路径是assets下的文件则需要传进去
	 * 
	 * @return
	 */
	public MteDict parse(String filePath, AssetManager assetsManager) {
		InputStream bis = null;
		boolean isAsset = false;
		MteDict ret = null;

		File file = new File(filePath);
		// An existing filesystem file takes precedence over an asset with the same path.
		if (file.exists()) {

			try {
				bis = new FileInputStream(filePath);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}

		} else {
			if (assetsManager == null) {
				// Without an AssetManager a non-existent path fails at once, without trying
				// decryption.
				NDebug.e("ERROR: parse plist file: " + filePath + " failed; file is notexist or assetsManager is null.");
				return null;
			}

			try {
				isAsset = true;
				// If opening fails, bis stays null. detectCrypt then reports encrypted and
				// decryption is still attempted using the "assets/" path.
				bis = assetsManager.open(filePath);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// 解密逻辑在parse中完成
		try {
			// ParserConfigurationException can only come from creating the builder; in that case
			// null is returned.
			ret = parse(bis, filePath, assetsManager, isAsset);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}

		return ret;
	}
}
