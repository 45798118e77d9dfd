/*
 * Parses a property-list XML effect configuration into FilterEntry objects, and falls back to a
 * FilterJNI-decrypted copy of configPath when the stream does not parse. parseEffectList walks the
 * root's children: a top-level dict becomes one entry, and a top-level array goes through
 * parseValues, which turns each dict inside it into an entry. parseDict pairs each key element
 * with the element after it in a PlistItemBuilder, and buildFilterEntry reads the Filterid and
 * darkDict keys from it. The document, builder, result list and base directory are static, so
 * every call overwrites what the last one left.
 */
package unnamed;

import com.renvozo.core.FilterJNI;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class PlistParser {
    /**
     * Reused between calls; parseEffectList creates it, along with documentBuilder, only while
     * either is still null.
     */
    private static Document document = null;
    private static DocumentBuilder documentBuilder = null;
    /**
     * Filled by parseEffectList and, for top-level arrays, directly by parseValues, so it must
     * exist before parseValues runs with isTreeParse false.
     */
    private static ArrayList<FilterEntry> results = null;
    private static String baseDir = null;

    // Returns true when the stream could not be parsed; the stream is closed only in that case.
    private static boolean parseStream(InputStream is) {
        // Stays true for a null stream, so the caller goes straight to decryption without closing
        // anything.
        boolean result = true;
        if (is != null) {
            try {
                document = documentBuilder.parse(is);
                result = false;
            } catch (SAXException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (result) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return result;
    }

    public static ArrayList<FilterEntry> parseEffectList(InputStream is, String configPath, String baseDirPath)
            throws ParserConfigurationException {
        // Both are null only before the first call; after that the same builder and a placeholder
        // document are reused.
        if (document == null || documentBuilder == null) {
            DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
            documentBuilder = builderFactory.newDocumentBuilder();
            builderFactory.setIgnoringComments(true);
            builderFactory.setIgnoringElementContentWhitespace(true);
            builderFactory.setValidating(false);
            document = documentBuilder.newDocument();
        }

        // is Encrypted File
        if (parseStream(is)) {
            try {
                // The decrypted text becomes a UTF-8 byte stream; when it is null or empty, is
                // keeps its earlier value, which may be the stream parseStream already closed.
                String fileContent = FilterJNI.decryptFile(configPath);
                if (fileContent != null && fileContent.length() > 0) {
                    is = new ByteArrayInputStream(fileContent.getBytes("UTF-8"));
                }

                if (is == null) {
                    return null;
                }

                try {
                    // Any SAX or I/O failure in this second attempt makes the whole call return
                    // null, with no result list built.
                    document = documentBuilder.parse(is);
                } catch (SAXException e) {
                    e.printStackTrace();
                    return null;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        baseDir = "";
        if (!isEmpty(baseDirPath)) {
            // For example, "filters/a" becomes "filters/a/", so a material value "dark.png" later
            // resolves to "filters/a/dark.png".
            baseDir = baseDirPath + "/";
        }

        if (is != null) {
            // A fresh list for each call; parseValues adds to this same static list when it meets
            // a top-level array.
            results = new ArrayList<FilterEntry>();

            try {
                document.normalize();
                Element root = document.getDocumentElement();
                NodeList rootList = root.getChildNodes();

                if (rootList != null) {
                    int rootListNodeCount = rootList.getLength();
                    // Non-element children such as whitespace text are skipped, and element names
                    // other than array and dict are ignored.
                    for (int index = 0; index < rootListNodeCount; index++) {
                        Node aRootListNode = rootList.item(index);
                        String aRootListNodeName = aRootListNode.getNodeName();
                        short nodeType = aRootListNode.getNodeType();

                        if (nodeType == Node.ELEMENT_NODE) {
                            if (aRootListNodeName.equals("array")) {
                                // With no builder and isTreeParse false, parseValues adds an entry
                                // straight to results for every dict it finds, including dicts in
                                // nested arrays.
                                parseValues(aRootListNode, null, false);
                            } else if (aRootListNodeName.equals("dict")) {
                                PlistItemBuilder plistItem = parseDict(aRootListNode);

                                if (plistItem != null) {
                                    FilterEntry filterEntry = buildFilterEntry(plistItem);
                                    results.add(filterEntry);
                                }
                            }
                        }
                    }
                }
            } finally {
                try {
                    // Closes the stream on every path past this point, including the successful
                    // parse that parseStream left open.
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            if (results != null && results.size() > 0) {
                EventLogger.logError("lier", "Parse from " + configPath + " result effect length =" + results.size());
            } else {
                EventLogger.logWarning("lier", "failed parse from " + configPath);
            }

            return results;
        }

        return null;
    }

    /**
     * Collects the dicts inside an array element into a list of builders, flattening nested
     * arrays. On a scalar element with an itemBuilder given, it instead appends the text of the
     * array's element children to that builder and ends the item, so
     * <string>1</string><string>2</string> appends "1" then "2" as one multi-value item.
     */
    private final static List<PlistItemBuilder> parseValues(Node rootNode, PlistItemBuilder itemBuilder, boolean isTreeParse) {
        List<PlistItemBuilder> result = new ArrayList<PlistItemBuilder>();
        FilterEntry filterEntry = null;

        if (rootNode != null) {
            if (rootNode.getNodeType() == Node.ELEMENT_NODE) {
                NodeList rootNodeList = rootNode.getChildNodes();
                int count = rootNodeList.getLength();
                for (int index = 0; index < count; index++) {
                    Node node = rootNodeList.item(index);
                    if (node.getNodeType() == Node.ELEMENT_NODE) {
                        String nodeName = node.getNodeName();

                        if (nodeName.equals("dict")) {
                            PlistItemBuilder dictItem = parseDict(node);
                            if (dictItem != null) {
                                result.add(dictItem);
                            }
                        } else if (nodeName.equals("array")) {
                            List<PlistItemBuilder> childList = parseValues(node, null, true);
                            for (PlistItemBuilder itemBuilder2 : childList) {
                                result.add(itemBuilder2);
                            }
                        } else if (itemBuilder != null && count > 0) {
                            // Restarts from the first child, so element children already handled
                            // as dicts are also appended by their text.
                            for (int idx = 0; idx < count; idx++) {
                                Node value = rootNodeList.item(idx);
                                short typeID = value.getNodeType();
                                if (typeID == Node.ELEMENT_NODE) {
                                    itemBuilder.appendValue(value.getTextContent());
                                }
                            }
                            itemBuilder.endItem();
                            break;
                        }
                    }
                }
            }

            // Only parseEffectList passes false; the recursive call and parseDict pass true, so no
            // entry is added twice.
            if (!isTreeParse) {
                for (PlistItemBuilder tItem : result) {
                    filterEntry = buildFilterEntry(tItem);
                    results.add(filterEntry);
                }
            }
        }

        return result;
    }

    /**
     * Returns null when the builder has no item list; otherwise Filterid sets the id from its
     * first number, truncated, darkDict sets the blend params, other keys are ignored and a
     * repeated key overrides earlier ones.
     */
    private final static FilterEntry buildFilterEntry(PlistItemBuilder tItem) {
        FilterEntry filterEntry = null;
        List<PlistEntry> listItems = tItem.getItems();
        if (listItems != null) {
            filterEntry = new FilterEntry();

            for (PlistEntry item : listItems) {
                if (item.key.equals("Filterid")) {
                    int[] intArray = getIntValues(item);
                    if (intArray != null && intArray.length > 0) {
                        filterEntry.setId(intArray[0]);
                    }
                } else if (item.key.equals("darkDict")) {
                    DarkBlendParams darkBlend = parseDarkBlendList(item);
                    if (darkBlend != null) {
                        filterEntry.setDarkBlend(darkBlend);
                    }
                }
            }

        }
        return filterEntry;
    }

    /**
     * Requires item.value to be a List of builders; any other non-null value fails the cast with
     * ClassCastException.
     */
    private static DarkBlendParams parseDarkBlendList(PlistEntry item) {
        DarkBlendParams darkBlend = null;
        if (item != null) {
            List<PlistItemBuilder> list = (List<PlistItemBuilder>) item.value;
            if (list != null) {
                for (PlistItemBuilder itemBuilder : list) {
                    PlistItemBuilder tmpItemBuilder = itemBuilder;
                    // parseDarkBlend returns null only for a null builder, so the last non-null
                    // builder in the list decides the result and null elements keep the previous
                    // one.
                    darkBlend = parseDarkBlend(tmpItemBuilder) != null ? parseDarkBlend(tmpItemBuilder) : darkBlend;
                }
            }
        }
        return darkBlend;
    }

    /**
     * Builds params from one dict's keys, using only the first value of each; a builder with none
     * of the five keys still yields a DarkBlendParams with nothing set.
     */
    private static DarkBlendParams parseDarkBlend(PlistItemBuilder valueBuilder) {
        DarkBlendParams result = null;
        if (valueBuilder == null) {
            return result;
        }

        result = new DarkBlendParams();
        for (PlistEntry entry : valueBuilder.items) {
            if (entry.key.equals("DarkBlendmaterials")) {
                String[] values = getStringValues(entry);
                if (values != null && values.length > 0) {
                    result.setMaterialPath(baseDir + values[0]);
                }
            } else if (entry.key.equals("DarkBlendstyle")) {
                String[] values = getStringValues(entry);
                if (values != null && values.length > 0) {
                    result.setStylePath(baseDir + values[0]);
                }
            } else if (entry.key.equals("DarkBlendalpha")) {
                float[] floatArray = getFloatValues(entry);
                if (floatArray != null && floatArray.length > 0) {
                    // Alpha keeps its fraction, while state and DarkAfter go through toIntArray
                    // and lose it.
                    result.setAlpha(floatArray[0]);
                }
            } else if (entry.key.equals("DarkBlendstate")) {
                int[] intArray = getIntValues(entry);
                if (intArray != null && intArray.length > 0) {
                    result.setState(intArray[0]);
                }
            } else if (entry.key.equals("DarkAfter")) {
                int[] afterBlendFilter = getIntValues(entry);
                if (afterBlendFilter != null && afterBlendFilter.length > 0) {
                    result.setAfterIndex(afterBlendFilter[0]);
                }
            }
        }

        return result;
    }

    /**
     * Parses the entry as comma-separated numbers and truncates each, e.g. "{2.9, -1.5}" gives [2,
     * -1].
     */
    private static int[] getIntValues(PlistEntry entry) {
        int[] result = null;
        String[] stringArray = getStringValues(entry);
        result = toIntArray(stringArray);
        return result;
    }

    /**
     * Removes every space, drops strings left empty and parses the rest through Float; an
     * unparseable string leaves 0 in its slot, e.g. ["1", " ", "x"] gives [1, 0]. Null input or
     * nothing left gives null.
     */
    private static int[] toIntArray(String[] stringArray) {
        int[] result = null;
        if (stringArray != null) {
            ArrayList<String> list = new ArrayList<String>();

            for (String string : stringArray) {
                string = string.replace(" ", "");
                if (string.length() != 0 && !string.equals("")) {
                    list.add(string);
                }
            }

            if (list.size() > 0) {
                result = new int[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    String string = list.get(i);
                    try {
                        result[i] = (int) Float.parseFloat(string);
                    } catch (Exception e) {

                    }

                }
            }
        }

        return result;
    }

    private static float[] getFloatValues(PlistEntry entry) {
        float[] result = null;
        String[] stringArray = getStringValues(entry);
        result = toFloatArray(stringArray);
        return result;
    }

    /**
     * Same cleaning as toIntArray but keeps the float values; an unparseable string leaves 0.0f in
     * its slot.
     */
    private static float[] toFloatArray(String[] stringArray) {
        float[] result = null;
        if (stringArray != null) {
            ArrayList<String> list = new ArrayList<String>();

            for (String string : stringArray) {
                string = string.replace(" ", "");
                if (string.length() != 0 && !string.equals("")) {
                    list.add(string);
                }
            }

            if (list.size() > 0) {
                result = new float[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    String string = list.get(i);
                    try {
                        result[i] = Float.parseFloat(string);
                    } catch (Exception e) {

                    }

                }
            }
        }

        return result;
    }

    /**
     * Drops every ';', '{' and '}' and splits on commas. A StringBuilder loses one trailing comma
     * in place, so the stored value itself changes: "{1,2}," becomes "{1,2}" and yields ["1",
     * "2"]. An empty StringBuilder or a value of any other type gives null.
     */
    private static String[] getStringValues(PlistEntry entry) {
        String[] result = null;
        if (entry != null) {
            if (entry.value instanceof StringBuilder) {
                StringBuilder stringBuilder = (StringBuilder) entry.value;
                int count = stringBuilder.length();
                if (count > 0) {
                    int aIndex = stringBuilder.lastIndexOf(",");
                    if (aIndex > 0 && aIndex == count - 1) {
                        stringBuilder.deleteCharAt(aIndex);
                    }
                    String stringValue = stringBuilder.toString();
                    stringValue = stringValue.replace(";", "");
                    stringValue = stringValue.replace("{", "");
                    stringValue = stringValue.replace("}", "");
                    String array[] = stringValue.split(",");
                    result = array;
                }
            } else if (entry.value instanceof String) {
                String tString = (String) entry.value;
                if (tString != null) {
                    tString = tString.replace(";", "");
                    tString = tString.replace("{", "");
                    tString = tString.replace("}", "");
                    result = tString.split(",");
                }
            }
        }

        return result;
    }

    /**
     * Reads a dict's children in order: a key starts an item and the next value element finishes
     * it, with an array passed to parseValues along with this builder, a nested dict wrapped as a
     * one-element child list, and any other element finished with its text. Returns null only when
     * the dict has no child nodes; whitespace text counts as a child.
     */
    private final static PlistItemBuilder parseDict(Node node) {
        PlistItemBuilder itemBuilder = null;
        NodeList nodeList = node.getChildNodes();
        int nodeListCount = nodeList.getLength();

        if (nodeListCount != 0 && nodeListCount > 0) {
            itemBuilder = new PlistItemBuilder();

            for (int index = 0; index < nodeListCount; index++) {
                Node tNode = nodeList.item(index);
                if (tNode.getNodeType() == Node.ELEMENT_NODE) {
                    String nodeName = tNode.getNodeName();
                    String nodeValue = tNode.getTextContent();

                    if (nodeName.equals("array")) {
                        itemBuilder.finishItemWithChildren(parseValues(tNode, itemBuilder, true));
                    } else if (nodeName.equals("key")) {
                        itemBuilder.startItem(nodeValue);
                    } else if (nodeName.equals("dict")) {
                        PlistItemBuilder childBuilder = parseDict(tNode);
                        // An empty nested dict gives null, and then no finish call follows the
                        // pending key.
                        if (childBuilder != null) {
                            List<PlistItemBuilder> childList = new ArrayList<PlistItemBuilder>();
                            childList.add(childBuilder);
                            itemBuilder.finishItemWithChildren(childList);
                        }
                    } else {
                        itemBuilder.finishItem(nodeValue);
                    }

                }
            }

        }

        return itemBuilder;
    }

    private static boolean isEmpty(String aString) {
        boolean isEmpty = false;
        if (aString == null || aString.length() == 0 || aString.equals("")) {
            isEmpty = true;
        }
        return isEmpty;
    }
}
