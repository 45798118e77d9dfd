/*
 * Parses a plist-style XML configuration into a list of EffectGroup categories, each holding
 * EffectItem entries with MaterialInfo lists and DarkBlendParams. parseCategories loads the DOM,
 * and if the stream cannot be parsed it falls back to the text returned by FilterJNI.decryptFile
 * for xmlPath. It then hands the root's dict and array elements to parseDict and parseArray, which
 * build PlistNode trees of key/value entries. toCategory, toMaterial, toOnlineEntry and
 * toDarkEntry map known keys onto model setters, using toStringArray, parseInts and parseFloats to
 * turn entry text into values. The static fields are set by parseCategories and read by the
 * helpers, so the helpers only work inside a parseCategories call.
 */
package unnamed;

import com.renvozo.core.FilterJNI;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * 素材配置解析
 * 
 */
public class EffectConfigParser {

    // xml解析
    private static Document document = null;

    /** Java xml解析器 */
    private static DocumentBuilder documentBuilder = null;

    /**
     * Replaced with a fresh list at the start of each parse; both parseCategories and parseArray
     * append converted categories to it, so a list returned earlier is not changed by a later
     * call.
     */
    private static ArrayList<EffectGroup> categories = null;

    /** 素材相对基路径 */
    private static String basePath = null;

    /**
     * 解析文档，解析成功时不关闭流，由调用方关闭
     * 
     * @param inputStream
     * @return 解析失败时返回true
     */
    private static boolean parseDocument(InputStream inputStream) {
        // Starts as true, so a null stream reports failure without any exception being raised.
        boolean hasError = true;
        try {
            if (inputStream != null) {
                document = documentBuilder.parse(inputStream);
                hasError = false;
            }
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null && hasError) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return hasError;
    }

    /**
     * 解析素材列表
     * 
     * @param xmlStream
     * @param xmlPath
     * @param xmlDir
     * @return 分类列表，失败时返回null
     * @throws ParserConfigurationException
     */
    public static ArrayList<EffectGroup> parseCategories(InputStream xmlStream,
            String xmlPath, String xmlDir) throws ParserConfigurationException {

        // Stays null on every failure path, so callers get null rather than an empty list when
        // nothing could be parsed.
        ArrayList<EffectGroup> effectList = null;

        // 解析与校验 xml 文件
        if ((document == null) || (documentBuilder == null)) {
            // The builder is created once and reused by later calls; document is non-null after
            // this block, so the block runs only on the first call.
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory
                    .newInstance();
            documentBuilder = documentBuilderFactory.newDocumentBuilder();
            // 不加载外部实体
            documentBuilder.setEntityResolver(new EntityResolver() {
                @Override
                public InputSource resolveEntity(String publicId, String systemId) {
                    // Every external entity resolves to empty input, so DOCTYPE references to
                    // outside files are not read.
                    return new InputSource(new StringReader(""));
                }
            });
            documentBuilderFactory.setIgnoringComments(true);
            documentBuilderFactory.setIgnoringElementContentWhitespace(true);
            documentBuilderFactory.setValidating(false);
            document = documentBuilder.newDocument();
        }

        // parseDocument returns true on failure; the fallback reads the file at xmlPath through
        // FilterJNI.decryptFile instead of using the stream.
        if (parseDocument(xmlStream)) {

            /** 尝试解密文件 */
            try {
                String xmlContent = FilterJNI.decryptFile(xmlPath);
                // Only non-empty decrypted text replaces the stream; otherwise xmlStream keeps its
                // earlier value, and a null value ends the call with null.
                if (xmlContent != null && xmlContent.length() > 0) {
                    xmlStream = new ByteArrayInputStream(
                            xmlContent.getBytes("UTF-8"));
                }

                if (xmlStream == null) {
                    return effectList;
                }

                try {
                    // A parse error in the decrypted text ends the call with null, as does any
                    // IOException, including an unsupported encoding from getBytes.
                    document = documentBuilder.parse(xmlStream);
                } catch (SAXException e) {
                    e.printStackTrace();
                    return effectList;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return effectList;
            }
        }

        // Set before the tree walk because toCategory, toMaterial and toOnlineEntry prefix paths
        // with it. For example, xmlDir "effects" gives "effects/", so thumbImage "a.png" becomes
        // "effects/a.png"; a null or empty dir leaves paths unprefixed.
        basePath = "";

        if (!isEmpty(xmlDir)) {
            basePath = xmlDir + "/";
        }

        if (xmlStream != null) {
            categories = new ArrayList<EffectGroup>();
            try {
                // Merges adjacent text nodes, so the getTextContent calls in parseDict and
                // parseArray see each value whole.
                document.normalize();

                Element effectElement = document.getDocumentElement();

                // Only direct children of the root are examined; whitespace text nodes between
                // them fail the ELEMENT_NODE check and are skipped.
                NodeList propertyList = effectElement.getChildNodes();
                if (propertyList != null) {
                    int len = propertyList.getLength();
                    // 一级级的解析node
                    for (int i = 0; i < len; i++) {
                        Node child = propertyList.item(i);

                        String childNodeKey = child.getNodeName();

                        if (child.getNodeType() == Node.ELEMENT_NODE) {

                            // A top-level array turns its dicts into categories inside parseArray,
                            // since parsePlistArray is false there; a top-level dict becomes a
                            // single category in the next branch.
                            if (childNodeKey.equals("array")) {
                                /** 素材列表 */
                                parseArray(child, null, false);
                            } else if (childNodeKey.equals("dict")) {
                                /** 素材实体 */
                                PlistNode dict = parseDict(child);
                                // parseDict returns null only for an element with no child nodes
                                // at all.
                                if (dict != null) {
                                    EffectGroup category = toCategory(dict);
                                    categories.add(category);
                                }
                            }
                        }
                    }
                }

            } finally {
                try {
                    // Runs whether or not the walk succeeded, closing the stream that
                    // parseDocument left open on success.
                    xmlStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            
            // Reports the category count through EventLogger when anything was parsed, and a
            // warning naming xmlPath when the list is empty.
            if ((categories != null) && (categories.size() > 0)) {
                EventLogger.logError("lier", "Parse from "
                        + xmlPath + " result effect length ="
                        + categories.size());
            } else {
                EventLogger.logWarning("lier", "failed parse from "
                        + xmlPath);
            }
            effectList = categories;
        }

        return effectList;
    }

    /**
     * 解析Array段
     * 
     * @param arrayNode
     * @param curNode
     * @param parsePlistArray
     * @return 解析出的dict节点列表
     */
    private final static List<PlistNode> parseArray(Node arrayNode,
            PlistNode curNode, boolean parsePlistArray) {

        // Collects the PlistNode of every dict found, flattened across nested arrays; a null from
        // an empty dict is kept as a null element.
        List<PlistNode> subNode = new ArrayList<PlistNode>();

        // 遍历array节点
        if (arrayNode != null) {
            if (arrayNode.getNodeType() == Node.ELEMENT_NODE) {

                // 拿到array下所有的子节点
                NodeList arrayItems = arrayNode.getChildNodes();
                // Child nodes include whitespace text between elements, so length counts those
                // too; non-element nodes are skipped below.
                int length = arrayItems.getLength();

                // 遍历array下面的子节点
                for (int j = 0; j < length; j++) {

                    Node itemNode = arrayItems.item(j);

                    if (itemNode.getNodeType() == Node.ELEMENT_NODE) {

                        // 得到具体的类型，dict, array等
                        final String nodeTag = itemNode.getNodeName();

                        if (nodeTag.equals("dict")) {
                            // 解析dict
                            subNode.add(parseDict(itemNode));
                        } else if (nodeTag.equals("array")) {
                            // 嵌套的array，递归解析
                            List<PlistNode> gotchaNode = parseArray(itemNode,
                                    null, true);
                            // A nested array is parsed with parsePlistArray true so it adds
                            // nothing to categories itself; its dicts are merged into this level's
                            // list, and the outermost call converts them.
                            for (PlistNode gotcha : gotchaNode) {
                                subNode.add(gotcha);
                            }
                        } else {

                            // A scalar item, such as string or integer, is stored only when a dict
                            // entry is open; at the top level curNode is null and scalars are
                            // ignored.
                            if (curNode != null) {

                                // Restarts from the first child and appends the text of every
                                // element, including any dict or array siblings, so one pass
                                // gathers the whole array. For example, strings "a" and "b" become
                                // the buffer "a,b,".
                                for (int entryIndex = 0; entryIndex < length; entryIndex++) {
                                    Node item = arrayItems.item(entryIndex);
                                    int type = item.getNodeType();
                                    if (type == Node.ELEMENT_NODE) {
                                        final String content = item
                                                .getTextContent();
                                        curNode.appendValue(content);
                                    }
                                }

                                // endEntry stores and clears the open entry, so the
                                // finishEntryWithChildren call in parseDict then finds no entry
                                // and the text value is kept. The break stops the outer loop from
                                // collecting the same items again.
                                curNode.endEntry();
                                break;
                            }
                        }
                    }
                }
            }

            // Only the outermost call, from parseCategories, turns its dicts into categories;
            // calls from parseDict and nested arrays return the nodes to their caller instead.
            if (!parsePlistArray) {
                for (PlistNode node : subNode) {
                    // 保存为最顶层的素材列表
                    if (node != null) {
                        EffectGroup category = toCategory(node);
                        categories.add(category);
                    }
                }
            }

        }
        return subNode;
    }

    /**
     * 转换为分类
     * 
     * @param node
     * @return 分类
     */
    private final static EffectGroup toCategory(PlistNode node) {
        // With the PlistNode shown, getEntries never returns null, so a non-null node always
        // yields a category; a node with no entries gives one that has only its tag set.
        EffectGroup category = null;
        List<PlistNodeEntry> entries = node.getEntries();
        if ((entries != null)) {
            category = new EffectGroup();
            // The tag records basePath, the directory all relative material paths in this category
            // resolve against.
            category.setTag(basePath);
            // 读取tag等信息
            for (PlistNodeEntry entry : entries) {

                // Takes the first number of the value, e.g. "12" or "12.0" gives id 12; a missing
                // or unparseable value leaves id unset.
                if (entry.key.equals("categoryid")) {

                    // 设置id
                    int[] num = toIntArray(entry);
                    if (num != null && num.length > 0) {
                        category.setId(num[0]);
                    }

                } else if (entry.key.equals("thumbImage")) {  // thumbImage 素材封面
                    // 设置封面
                    String arr[] = toStringArray(entry);
                    if (arr != null && arr.length > 0) {
                        // The cover path gets the basePath prefix, unlike the color entry below,
                        // which is stored as written.
                        category.setMaterialDir(basePath + arr[0]);
                    }

                } else if (entry.key.equals("color")) {
                    // 风格素材目录
                    String arr[] = toStringArray(entry);
                    if (arr != null && arr.length > 0) {
                        category.setStyleDir(arr[0]);
                    }

                } else if (entry.key.equals("name")) {   // name字段

                    // 国际化
                    HashMap<String, String> params = toStringMap(entry);
                    if (params != null) {
                        category.setParams(params);
                    }

                } else if (entry.key.equals("materials")) {  // materials 素材item

                    // Expects the entry to hold a list of PlistNode, as stored for an array of
                    // dicts; keys not matched above are ignored.
                    ArrayList<EffectItem> items = toMaterialList(entry);
                    if (items != null) {
                        category.setItems(items);
                    }
                }
            }
        }
        return category;
    }

    /**
     * 解析materials素材列表
     * 
     * @param entry
     * @return 素材列表
     */
    private static ArrayList<EffectItem> toMaterialList(PlistNodeEntry entry) {
        ArrayList<EffectItem> items = null;
        if (entry == null) {

        } else {
            // The value is treated as a list of nodes, as parseDict stores for an array of dicts
            // or a single nested dict; a null list gives an empty item list.
            List<PlistNode> builder = (List<PlistNode>) entry.value;
            items = new ArrayList<EffectItem>();
            if (builder != null) {
                PlistNode pl;
                for (Iterator<PlistNode> iter = builder.iterator(); iter
                        .hasNext();) {
                    pl = iter.next();
                    // toMaterial returns null for a null node, so an empty dict in the array
                    // becomes a null element of the item list.
                    items.add(toMaterial(pl));
                }
            }
        }
        return items;
    }

    /**
     * 转换为素材实例
     * 
     * @param node
     * @return 素材
     */
    private static EffectItem toMaterial(PlistNode node) {
        EffectItem item = null;
        if (node == null) {

        } else {
            item = new EffectItem();
            // Each recognised key sets one field from its first value, except name, onlineDict and
            // darkDict, which hold nested dicts; later duplicates overwrite earlier ones.
            for (PlistNodeEntry element : node.entries) {

                // 图标
                if (element.key.equals("icon")) {
                    String arr[] = toStringArray(element);
                    if (arr != null && arr.length > 0) {
                        // Icon paths get the basePath prefix; the clickCount and color values
                        // below are stored without it.
                        item.setName(basePath + arr[0]);
                    }
                }
                else if (element.key.equals("clickCount")) {
                    String arr[] = toStringArray(element);
                    if (arr != null && arr.length > 0) {
                        item.setStyle(arr[0]);
                    }
                }
                else if (element.key.equals("color")) {
                    String arr[] = toStringArray(element);
                    if (arr != null && arr.length > 0) {
                        item.setPath(arr[0]);
                    }
                }
                else if (element.key.equals("filterid")) {
                    int[] num = toIntArray(element);
                    if (num != null && num.length > 0) {
                        item.setId(num[0]);
                    }
                }
                else if (element.key.equals("Version")) {
                    int[] num = toIntArray(element);
                    if (num != null && num.length > 0) {
                        item.setOrder(num[0]);
                    }
                }
                // 国际化名称
                else if (element.key.equals("name")) {
                    HashMap<String, String> params = toStringMap(element);
                    if (params != null) {
                        item.setParams(params);
                    }
                }
                // 素材列表
                else if (element.key.equals("onlineDict")) {
                    ArrayList<MaterialInfo> materials = toOnlineDict(element);
                    if (materials != null) {
                        item.setMaterials(materials);
                    }
                }
                // 黑色遮罩特效
                else if (element.key.equals("darkDict")) {
                    DarkBlendParams darkBlend = toDarkDict(element);
                    if (darkBlend != null) {
                        item.setDarkBlend(darkBlend);
                    }
                }
            }

            // 没有黑色遮罩配置时使用默认值
            if (item.getDarkBlend() == null) {
                DarkBlendParams params1 = new DarkBlendParams();
                params1.setAfterIndex(0);
                params1.setState(0);
                params1.setAlpha(1F);
                params1.setMaterialPath("style/A13.jpg");
                params1.setStylePath("style/PSMultiple.png");

                item.setDarkBlend(params1);
            }

        }
        return item;
    }

    /**
     * onlineDict
     * 
     * @param entry
     * @return 素材信息列表
     */
    private static ArrayList<MaterialInfo> toOnlineDict(PlistNodeEntry entry) {
        ArrayList<MaterialInfo> materials = null;
        if (entry == null) {

        } else {
            // A null list gives an empty material list, not null.
            List<PlistNode> builder = (List<PlistNode>) entry.value;
            materials = new ArrayList<MaterialInfo>();
            if (builder != null) {
                PlistNode pl;
                for (Iterator<PlistNode> iter = builder.iterator(); iter
                        .hasNext();) {
                    pl = iter.next();
                    // Unlike toMaterialList, null nodes are left out here, because toOnlineEntry
                    // returns null only for a null node.
                    if (toOnlineEntry(pl) != null) {
                        materials.add(toOnlineEntry(pl));
                    }
                }
            }
        }
        return materials;
    }

    private static MaterialInfo toOnlineEntry(PlistNode node) {
        MaterialInfo item = null;
        if (node == null) {

        } else {
            item = new MaterialInfo();
            final List<PlistNodeEntry> entries = node.entries;
            // Every entry records basePath as its prefix, even when basePath is empty.
            item.setPathPrefix(basePath);
            for (PlistNodeEntry element : entries) {
                if (element.key.equals("VSPath")) {
                    String arr[] = toStringArray(element);
                    if (arr != null && arr.length > 0) {
                        item.setPrimaryPath(arr[0]);
                    }
                } else if (element.key.equals("FSPath")) {
                    String arr[] = toStringArray(element);
                    if (arr != null && arr.length > 0) {
                        item.setSecondaryPath(arr[0]);
                    }
                } else if (element.key.equals("Blendalpha")) {
                    float[] num = toFloatArray(element);
                    if (num != null && num.length > 0) {
                        item.setScale(num[0]);
                    }
                } else if (element.key.equals("BlendStyle")) {
                    int[] num = toIntArray(element);
                    if (num != null && num.length > 0) {
                        item.setIndex(num[0]);
                    }
                } else if (element.key.equals("ScaleType")) {
                    String arr[] = toStringArray(element);
                    if (arr != null && arr.length > 0) {
                        // Each comma-separated value becomes its own path, e.g. "a.png,b.png"
                        // leads to two addPath calls in that order.
                        for (int index = 0; index < arr.length; index++) {
                            item.addPath(arr[index]);
                        }
                    }
                } else if (element.key.equals("MaskPath")) {
                    String arr[] = toStringArray(element);
                    if (arr != null && arr.length > 0) {
                        for (int index = 0; index < arr.length; index++) {
                            // Each value is passed on separately in order, like ScaleType, but
                            // through addPrefixedPath.
                            item.addPrefixedPath(arr[index]);
                        }
                    }
                } else if (element.key.equals("DoAlongState")) {
                    int[] num = toIntArray(element);
                    if (num != null && num.length > 0) {
                        item.setKind(num[0]);
                    }
                }
            }
        }
        return item;
    }

    /**
     * darkDict
     * 
     * @param entry
     * @return 黑色遮罩参数
     */
    private static DarkBlendParams toDarkDict(PlistNodeEntry entry) {
        DarkBlendParams darkBlendParams = null;
        if (entry != null) {
            List<PlistNode> builder = (List<PlistNode>) entry.value;
            if (builder != null) {
                PlistNode pl;
                for (Iterator<PlistNode> iter = builder.iterator(); iter
                        .hasNext();) {
                    pl = iter.next();
                    // toOnlineEntry returns non-null for any non-null node, so this only skips
                    // nulls; when the list holds several dicts, the last one's values win.
                    if (toOnlineEntry(pl) != null) {
                        darkBlendParams = toDarkEntry(pl);
                    }
                }
            }
        }
        return darkBlendParams;
    }

    /**
     * 解析黑色遮罩参数，路径中的1001/与1002/目录替换为style/
     * 
     * @param node
     * @return 黑色遮罩参数
     */
    private static DarkBlendParams toDarkEntry(PlistNode node) {
        DarkBlendParams item = null;
        if (node == null) {

        } else {
            item = new DarkBlendParams();

            for (PlistNodeEntry element : node.entries) {
                if (element.key.equals("DarkBlendmaterials")) {

                    String arr[] = toStringArray(element);
                    if (arr != null && arr.length > 0) {
                        String path = arr[0];
                        // Both directory names are removed wherever they appear, e.g. "1001/a.png"
                        // gives "style/a.png" and "x/1002/b.png" gives "style/x/b.png".
                        path = path.replace("1001/", "");
                        path = path.replace("1002/", "");
                        item.setMaterialPath("style/" + path);
                    }

                }
                else if (element.key.equals("DarkBlendstyle")) {
                    String arr[] = toStringArray(element);
                    if (arr != null && arr.length > 0) {
                        String path = arr[0];
                        path = path.replace("1001/", "");
                        path = path.replace("1002/", "");
                        item.setStylePath("style/" + path);
                    }

                }
                else if (element.key.equals("DarkBlendalpha")) {
                    // Only the first value is used; an entry whose text cannot be parsed yields
                    // alpha 0.
                    float[] num = toFloatArray(element);
                    if (num != null && num.length > 0) {
                        item.setAlpha(num[0]);
                    }

                }
                else if (element.key.equals("DarkBlendstate")) {
                    int[] num = toIntArray(element);
                    if (num != null && num.length > 0) {
                        item.setState(num[0]);
                    }
                }
                else if (element.key.equals("DarkAfter")) {
                    int[] num = toIntArray(element);
                    if (num != null && num.length > 0) {
                        item.setAfterIndex(num[0]);
                    }
                }
            }
        }
        return item;
    }

    /**
     * 转换国际化词典，取最后一个非空的词典
     * 
     * @param entry
     * @return 语言到名称的映射
     */
    private static HashMap<String, String> toStringMap(PlistNodeEntry entry) {
        HashMap<String, String> mapParam = null;

        if (entry != null) {

            List<PlistNode> builder = (List<PlistNode>) entry.value;

            if (builder != null) {
                PlistNode pl;
                for (Iterator<PlistNode> iter = builder.iterator(); iter
                        .hasNext();) {
                    pl = iter.next();
                    // The last dict with at least one usable value wins, e.g. [{en: Warm}, {}]
                    // gives {en: Warm}; if none qualify, null is returned.
                    HashMap<String, String> map = toNameMap(pl);
                    if (map != null && map.size() > 0) {
                        mapParam = toNameMap(pl);
                    }
                }
            }
        }
        return mapParam;
    }

    /**
     * @param node
     * @return 键到首个值的映射
     */
    private static HashMap<String, String> toNameMap(PlistNode node) {
        HashMap<String, String> params = null;
        if (node == null) {

        } else {
            List<PlistNodeEntry> entries = node.entries;
            params = new HashMap<String, String>();
            // Each key maps to the first value of its entry, e.g. "Warm,Cool" gives "Warm";
            // entries holding nested dicts produce no string array and are skipped.
            for (PlistNodeEntry element : entries) {
                String[] arr = toStringArray(element);
                if (arr != null && arr.length > 0) {
                    final String[] itor = {
                            element.key, arr[0]
                    };
                    params.put(itor[0], itor[1]);
                }
            }
        }
        return params;
    }

    /**
     * Returns null when the entry is null, holds nested nodes, or has no non-empty values.
     */
    private static int[] toIntArray(PlistNodeEntry element) {
        return parseInts(toStringArray(element));
    }

    /**
     * 解析int数列
     * 
     * @param arr
     * @return int数组，没有有效项时返回null
     */
    private static int[] parseInts(String arr[]) {
        int itor[] = null;

        if (arr != null) {
            ArrayList<String> nums = new ArrayList<String>();
            for (String hex : arr) {
                // Removes every space, not just the ends, so " 1 0 " becomes "10"; blank values
                // are dropped before the array is sized.
                hex = hex.replace(" ", "");
                if (!(hex.length() == 0 || hex.equals(""))) {
                    nums.add(hex);
                }
            }
            int count = nums.size();
            if (count > 0) {
                // Sized to the non-blank values, e.g. ["5", " ", "7"] gives length 2.
                itor = new int[nums.size()];

                for (int index = 0; index < nums.size(); index++) {
                    String num = nums.get(index);
                    try {
                        // Parsing as float and casting truncates toward zero, so "3.7" gives 3 and
                        // "-2.5" gives -2; a value that fails to parse leaves its slot at 0.
                        int val = (int) Float.parseFloat(num);
                        itor[index] = val;
                    } catch (Exception e) {
                    }
                }
            }
        }
        return itor;
    }

    /**
     * @param element
     * @return float数组
     */
    private static float[] toFloatArray(PlistNodeEntry element) {
        // Returns null under the same conditions as toIntArray.
        return parseFloats(toStringArray(element));
    }

    /**
     * 解析浮点数列
     * 
     * @param arr
     * @return float数组，没有有效项时返回null
     */
    private static float[] parseFloats(String arr[]) {
        float itor[] = null;

        if (arr != null) {
            ArrayList<String> nums = new ArrayList<String>();
            for (String hex : arr) {
                // Spaces are removed and blanks dropped the same way as in parseInts, so positions
                // match the non-blank values.
                hex = hex.replace(" ", "");
                if (!(hex.length() == 0 || hex.equals(""))) {
                    nums.add(hex);
                }
            }
            int count = nums.size();
            if (count > 0) {
                itor = new float[nums.size()];

                for (int index = 0; index < nums.size(); index++) {
                    String num = nums.get(index);
                    try {
                        // A value that fails to parse leaves its slot at 0.0, e.g. ["0.5", "x"]
                        // gives [0.5, 0.0].
                        float val = Float.parseFloat(num);
                        itor[index] = val;
                    } catch (Exception e) {
                    }
                }
            }
        }
        return itor;
    }

    /**
     * 将属性值按逗号拆分为字符串数组，去掉 ; { } 字符
     * 
     * @param element
     * @return 字符串数组
     */
    private static String[] toStringArray(PlistNodeEntry element) {

        String arr[] = null;
        if (element != null) {

            // A StringBuilder comes from appendValue for scalar arrays and a String from
            // finishEntry for single values; an entry holding a list of nodes returns null.
            if (element.value instanceof StringBuilder) {
                StringBuilder builder = (StringBuilder) element.value;
                int len = builder.length();
                if (len > 0) {
                    // 去掉末尾的逗号
                    int index = -1;
                    // Requiring an index above zero means a comma in the first position is never
                    // removed.
                    if ((index = builder.lastIndexOf(",")) > 0) {
                        if (index == len - 1) {
                            // This edits the stored builder itself, so the entry's value stays
                            // trimmed for later calls.
                            builder.deleteCharAt(index);
                        }
                    }
                    String value = builder.toString();
                    value = value.replace(";", "");
                    value = value.replace("{", "");
                    value = value.replace("}", "");
                    // split drops trailing empty strings but keeps inner ones, e.g. "a,,b" gives
                    // ["a", "", "b"].
                    arr = value.split(",");
                }
            } else if (element.value instanceof String) {
                String value = (String) element.value;

                if (value != null) {
                    value = value.replace(";", "");
                    value = value.replace("{", "");
                    value = value.replace("}", "");
                    arr = value.split(",");
                }
            }
        }
        return arr;
    }

    /**
     * 转换为{@link PlistNode}
     * 
     * 解析dict段
     * 
     * @param node
     * @return 没有子节点时返回null
     */
    private final static PlistNode parseDict(Node node) {

        PlistNode dict = null;

        final NodeList items = node.getChildNodes();

        final int length = items.getLength();

        // Whitespace text counts as a child, so a dict holding only whitespace still yields an
        // empty PlistNode rather than null.
        if (length <= 0) {
            return dict;
        }

        dict = new PlistNode();

        for (int i = 0; i < length; i++) {

            Node item = items.item(i);
            if (item.getNodeType() == Node.ELEMENT_NODE) {
                String tag = item.getNodeName();
                String description = item.getTextContent();
                // For an array of dicts the entry value becomes the node list; for a scalar array
                // parseArray already stored the text and closed the entry.
                if (tag.equals("array")) {
                    dict.finishEntryWithChildren(parseArray(item, dict, true));
                } else if (tag.equals("key")) {
                    // Each key element opens a new entry that the next value element completes.
                    dict.startEntry(description);
                } else if (tag.equals("dict")) {
                    // A nested dict is stored as a one-element node list, so readers such as
                    // toStringMap handle it the same as an array of dicts.
                    PlistNode pl = parseDict(item);
                    if (pl != null) {
                        List<PlistNode> sub = new ArrayList<PlistNode>();
                        sub.add(pl);
                        dict.finishEntryWithChildren(sub);
                    }
                } else {
                    // Any other element, such as string, integer or real, stores its text content
                    // as the value of the open entry.
                    dict.finishEntry(description);
                }
            }
        }

        return dict;
    }

    /**
     * check whether the char sequence is empty
     * 
     * @param chars
     * @return true if null or empty
     */
    private static boolean isEmpty(String chars) {
        // True only for null or zero length; a string of spaces counts as non-empty, so it still
        // gets a slash appended as basePath.
        return chars == null || chars.length() == 0 || chars.equals("");
    }

}
