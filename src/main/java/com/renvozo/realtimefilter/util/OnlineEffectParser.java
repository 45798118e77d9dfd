/*
 * Reads a plist-style XML description of online effects and turns it into a list of
 * OnlineEffectParam objects. If the stream does not parse as plain XML, the text is decrypted
 * through FilterJNI and parsed again. Parser builds the DOM, then walks the top-level array and
 * dict elements, where parseDict and parseArray recursively fold key/value elements into MtDict
 * and KeyValue trees. parseEffect, parseMaterials, parseDict(MtDict) and parseNameArray then map
 * known keys onto the parameter objects, with getKeyValues splitting scalar text into
 * comma-separated parts. Static fields carry the DOM, builder, result list and path prefix between
 * these helpers, and Parser sets them before the helpers read them.
 */
package com.renvozo.realtimefilter.util;

import com.renvozo.filter.FilterJNI;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class OnlineEffectParser {

	
    /**
     * Shared across calls: the builder is created once and reused, and xmlDocument holds whichever
     * document was parsed last.
     */
    private static Document xmlDocument = null;   
    private static DocumentBuilder xmlBuilder = null;   
    /**
     * Filled by Parser and also by parseArray when it reads a top-level array, so parseArray
     * relies on Parser having created it first.
     */
    private static ArrayList<OnlineEffectParam> olEffectParams = null;
    /**
     * Path prefix, either empty or the effect id followed by a slash. It is prepended to
     * thumbImage and icon values and handed to each OnlineEffectParam and OnlineDictParam.
     */
    private static String dirHead = null;
    private final static String END_LINE ="\r";
  
    public static final String TAG_INTEGER ="integer";
    
    public static final String TAG_STRING ="string";
    
    public static final String TAG_DICT ="dict";
    
    public static final String TAG_ARRAY ="array";
   
    // Tries to parse the stream as plain XML; returns true if it could not be parsed (encrypted).
    // The stream is closed only when parsing failed.
    private static boolean detectCrypt(InputStream inputstream){
    	// On success the parsed DOM is left in xmlDocument for Parser to walk; a null stream also
    	// counts as encrypted.
    	boolean crypted = true;
    	if (inputstream != null) {
			try {
				xmlDocument = xmlBuilder.parse(inputstream);
				crypted = false;
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (crypted) {
					try {
						inputstream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

        return crypted;
    }
    
    /**
     * Returns null when decryption or parsing fails, otherwise the shared olEffectParams list,
     * which the next successful call replaces. xmlFile is used only as the path given to
     * FilterJNI.decryptFile and in log messages, while inputstream supplies the plain-XML attempt.
     */
    public static ArrayList<OnlineEffectParam> Parser(InputStream inputstream,String xmlFile,String olEffectId) throws ParserConfigurationException 
    {   
    	ArrayList<OnlineEffectParam> olEffects = null;
        // The builder is created on the first call and reused afterwards; xmlDocument starts as an
        // empty document until a parse replaces it.
        if(xmlDocument == null || xmlBuilder==null)           
        {   
            //lazy-initialization   
        	DocumentBuilderFactory xmlBuilderFactory = DocumentBuilderFactory.newInstance();           
            try {
                // External entities and external DTD loading are turned off so parsing reads only
                // the given stream; a parser that rejects a feature keeps its default.
                xmlBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                xmlBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                xmlBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            } catch (ParserConfigurationException e) {
                // features not supported by this parser
            }
            xmlBuilder=xmlBuilderFactory.newDocumentBuilder();    
            xmlBuilderFactory.setIgnoringComments(true);
            xmlBuilderFactory.setIgnoringElementContentWhitespace(true);
            xmlBuilderFactory.setValidating(false);
            xmlDocument = xmlBuilder.newDocument();   
        }   
        
        // A stream that fails to parse has already been closed by detectCrypt, so the decrypted
        // text has to supply a fresh stream.
        boolean crypt = detectCrypt(inputstream);
        
        if(crypt){
        	try {
        		// decryptFile works from the file path, not from the stream, and only a non-empty
        		// result replaces the stream.
        		String content = FilterJNI.decryptFile(xmlFile);
        		if(content != null && content.length()>0){   
        			inputstream = new ByteArrayInputStream(content.getBytes("UTF-8"));
        		}
        		if (inputstream == null) {
        			return olEffects;
        		}
        		try {
					xmlDocument = xmlBuilder.parse(inputstream);
				} catch (SAXException e) {
					e.printStackTrace();
					return olEffects;
				}
        	} catch (IOException e) {
        		e.printStackTrace();
        		return olEffects;
        	}
        }
 
        // Example: id "42" gives dirHead "42/", so a thumbImage of "a.png" becomes "42/a.png"; a
        // null or empty id gives no prefix.
        if (isTextEmpty(olEffectId)) {
			dirHead = "";
		}else{
			dirHead = olEffectId + "/";
		}
   
        
 
        if(inputstream != null)
        {   
        	// A new list per call; parseArray adds to this same static list during the walk below.
        	olEffectParams = new ArrayList<OnlineEffectParam>();   
        	
        	try {
        		MtDict aDict = null;
				xmlDocument.normalize();   
				Element root = xmlDocument.getDocumentElement();   
				NodeList children = root.getChildNodes();   
				
				if (children!=null) {   
					int iSize = children.getLength();   
					// Only element children of the root are used: an array yields one effect per
					// dict it holds (added inside parseArray), and a dict yields one effect
					// directly. Other tags and text nodes are ignored.
					for(int i=0; i < iSize; ++i) {   
	                	Node child = children.item(i);   
	                	String nodeName =child.getNodeName();   
	                	if(child.getNodeType() == Node.ELEMENT_NODE) {    

	                		if(nodeName.equals(TAG_ARRAY))  {
	                			parseArray(child, null, false);
	                		}else if(nodeName.equals(TAG_DICT)){
	                			aDict = parseDict(child);
	                			if (aDict != null) {
	                				OnlineEffectParam param = parseEffect(aDict);
	                				olEffectParams.add(param);
								}
	                		}

	                	}   
					}   
				}
			} finally{
				// The stream is closed whether or not the walk throws.
				try {
					inputstream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			if (olEffectParams != null && olEffectParams.size() > 0) {
				MeituDebug.d("lier", "Parse from "+ xmlFile + " result effect length =" + olEffectParams.size());
			}else{
				MeituDebug.e("lier", "failed parse from "+ xmlFile );
			}
        	
        	return olEffectParams;
        }   
        
        return olEffects;
    }   
    
    /**
     * Collects the dicts under an array element, flattening nested arrays into one list. When
     * isMulti is false (top-level arrays from Parser), each collected dict is also converted to an
     * effect and added to olEffectParams. parseDict passes true, so nested arrays only return
     * their dicts.
     */
    private static final List<MtDict> parseArray(Node child,MtDict value,boolean isMulti){
    	String nodeName;
    	List<MtDict> results = new ArrayList<MtDict>();
    	if (child != null) {
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				NodeList dicts = child.getChildNodes();   
				int dictsLen = dicts.getLength();
				for (int j = 0; j < dictsLen; j++) {
					Node dict = dicts.item(j);   
					if (dict.getNodeType() == Node.ELEMENT_NODE) {
						nodeName =dict.getNodeName();   
                		if (nodeName.equals(TAG_DICT)) {
								MtDict parsedDict = parseDict(dict);
								if (parsedDict != null) {
									results.add(parsedDict);
								}
						} else if (nodeName.equals(TAG_ARRAY)) {
							//multiArrays;
							List<MtDict> multiDicts = parseArray(dict, null, true);
							for (MtDict curDict : multiDicts) {
									results.add(curDict);
							}
						} else {//string Array ....
							// A child that is neither dict nor array marks a scalar array. Every
							// element child's text is appended to value's pending key, the key is
							// submitted, and the loop stops, so results stay empty; e.g.
							// <string>a</string><string>b</string> stores a StringBuilder holding
							// a,b, under the key. With value null (top level) such children are
							// skipped.
							if (value!=null) {
								if (dictsLen>0) {
									for (int k = 0; k < dictsLen; k++) {
										Node string = dicts.item(k);   
										if (string.getNodeType() == Node.ELEMENT_NODE) {
											value.appendKeyValues(string.getTextContent());
										}
									}
									value.submitKeyValues();
									break;
								}
							}
						}
					}
				}
				
				if (!isMulti) {
					for (MtDict dict : results) {
						OnlineEffectParam param = parseEffect(dict);
						olEffectParams.add(param);
					}
					
				}
			}
		}
		return results;
    }
    
    /**
     * Maps the known keys of one effect dict onto a new OnlineEffectParam. Unknown keys are
     * ignored, and a later duplicate key overwrites an earlier one. Scalars use only the first
     * comma-separated part, e.g. categoryid "3.0" sets 3.
     */
    private static final OnlineEffectParam parseEffect(MtDict aDict){
    	OnlineEffectParam param = null;
    	List<KeyValue> dictArgs = aDict.getKeyValues();
		if (dictArgs != null) {
			param = new OnlineEffectParam();
			param.setDirHead(dirHead);
			for (KeyValue keyValue : dictArgs) {
				if(keyValue.key.equals("categoryid")){
	    			int[] ids = parseIntArray(keyValue);
	    			if (ids!=null&&ids.length>0) {
	    				param.setCategoryid(ids[0]);
					}
				} else if (keyValue.key.equals("thumbImage")) {
					String[] strArr = getKeyValues(keyValue);
					if (strArr != null && strArr.length > 0) {
						param.setThumbImage(dirHead + strArr[0]);
					}
				} else if (keyValue.key.equals("color")) {
					String[] strArr = getKeyValues(keyValue);
					if (strArr != null && strArr.length > 0) {
						param.setColor(strArr[0]);
					}
				} else if (keyValue.key.equals("name")) {
					HashMap<String, String> name = parseNameArray(keyValue);
					if (name != null) {
						param.setName(name);
					}
				} else if (keyValue.key.equals("materials")) {
					ArrayList<OnlineMaterialsParam> materials = parseMaterials(keyValue);
					if (materials != null) {
						param.setMaterials(materials);
					}
				}
			}
			
		}
    	
    	return param;
    }

	/**
	 * Treats the value as the List<MtDict> built from an array of dicts and converts each dict to
	 * a material in list order; a null value gives an empty list.
	 */
	private static ArrayList<OnlineMaterialsParam> parseMaterials(KeyValue keyValue) {
		
		ArrayList<OnlineMaterialsParam> params = null;
		List<MtDict> aDicts = null;
		
		if (keyValue == null) {
			return params;
		}
		
		aDicts = (List<MtDict>) keyValue.value;
		params = new ArrayList<OnlineMaterialsParam>();
		if (aDicts != null) {
			for (MtDict aDict : aDicts) {
				params.add(parseMaterials(aDict));
			}
		}
		
		return params;
		
	}

	/**
	 * Only icon receives the dirHead prefix; filterid and Version go through parseIntArray, so
	 * "2.5" becomes 2.
	 */
	private static OnlineMaterialsParam parseMaterials(MtDict dict) {
		OnlineMaterialsParam param = null;
		List<KeyValue> values = null;
		
		if (dict == null) {
			return param;
		}
		
		param = new OnlineMaterialsParam();
		values = dict.getKeyValues();
		
		for (KeyValue keyValue : values) {
			
			if (keyValue.key.equals("icon")) {
				String[] strArr = getKeyValues(keyValue);
				if (strArr != null && strArr.length > 0) {
					param.setIcon(dirHead + strArr[0]);
				}
			}else if (keyValue.key.equals("clickCount")) {
				String[] strArr = getKeyValues(keyValue);
				if (strArr != null && strArr.length > 0) {
					param.setClickCount(strArr[0]);
				}
			}else if (keyValue.key.equals("color")) {
				String[] strArr = getKeyValues(keyValue);
				if (strArr != null && strArr.length > 0) {
					param.setColor(strArr[0]);
				}
			}else if (keyValue.key.equals("filterid")) {
				int[] ids = parseIntArray(keyValue);
				if (ids!=null&&ids.length>0) {
					param.setFilterid(ids[0]);
				}
			}else if(keyValue.key.equals("Version")){
				int[] ids = parseIntArray(keyValue);
				if (ids!=null&&ids.length>0) {
					param.setVersion(ids[0]);
				}
			}else if (keyValue.key.equals("name")) {
				HashMap<String, String> name = parseNameArray(keyValue);
				if (name != null) {
					param.setName(name);
				}
			}else if (keyValue.key.equals("onlineDict")) {
				OnlineDictParam dictparam = parseDictArray(keyValue);
				if (dictparam != null) {
					param.setOnlineDict(dictparam);
				}
			}
			
		}
		
		return param;
	}

	/**
	 * Each dict in the list is converted and the last one wins, since parseDict(MtDict) returns
	 * null only for a null entry.
	 */
	private static OnlineDictParam parseDictArray(KeyValue keyValue) {

		List<MtDict> dicts = null;
		OnlineDictParam retParam = null;
		
		if (keyValue == null) {
			return retParam;
		}
		
		dicts = (List<MtDict>) keyValue.value;
		
		
		if (dicts != null) {
			for (MtDict aDict : dicts) {
				retParam =  parseDict(aDict) != null ? parseDict(aDict) :retParam;
			}
		}
		
		return retParam;
	}

	/**
	 * Unlike the other scalars, MaskPath keeps every comma-separated part, e.g. "m1.png,m2.png"
	 * adds two mask paths; VSPath and FSPath take only the first part. Paths are stored without
	 * the prefix, which is passed separately through setDirHead.
	 */
	private static OnlineDictParam parseDict(MtDict dict) {

		OnlineDictParam param = null;
		List<KeyValue> values = null;
		
		if (dict == null) {
			return param;
		}
		
		param = new OnlineDictParam();
		values = dict.getKeyValues();
		
		param.setDirHead(dirHead);
		
		for (KeyValue keyValue : values) {
			if (keyValue.key.equals("VSPath")) {
				String[] strArr = getKeyValues(keyValue);
				if (strArr != null && strArr.length > 0) {
					param.setVSPath(strArr[0]);
				}
			}else if (keyValue.key.equals("FSPath")) {
				String[] strArr = getKeyValues(keyValue);
				if (strArr != null && strArr.length > 0) {
					param.setFSPath(strArr[0]);
				}
			}else if (keyValue.key.equals("MaskPath")) {
				String[] strArr = getKeyValues(keyValue);
				if (strArr != null && strArr.length > 0) {
					for (int i = 0; i < strArr.length; i++) {
						param.addMaskPath(strArr[i]);
					}
				}
			}
		}
		
		return param;
	}

	/**
	 * Only dicts that give a non-empty map count, and the last such dict wins.
	 */
	private static HashMap<String, String> parseNameArray(KeyValue keyValue) {
		
		HashMap<String, String> value = null;
		List<MtDict> dicts = null;
		
		if (keyValue == null) {
			return value;
		}
		
		dicts = (List<MtDict>) keyValue.value;
		
		
		if (dicts != null) {
			for (MtDict aDict : dicts) {
				HashMap<String, String> name = parseNAME(aDict);
				value = name != null && name.size() > 0 ? name : value;
				
			}
		}
		
		return value;
	}

	/**
	 * Maps each key to the first comma-separated part of its value, e.g. key en with value Warm
	 * gives {en=Warm}. Keys whose value is a list of dicts give no parts and are left out.
	 */
	private static HashMap<String, String> parseNAME(MtDict dict) {

		HashMap<String, String> value = null;
		String [] valueArr = null;
		List<KeyValue> values = null;
		
		if (dict == null) {
			return value;
		}
		
		values = dict.getKeyValues();
		value = new HashMap<String, String>();
		
		for (KeyValue keyValue : values) {
			String[] strArr = getKeyValues(keyValue);
			if (strArr != null && strArr.length > 0) {
				valueArr = new String[]{keyValue.key , strArr[0]};
				value.put(valueArr[0], valueArr[1]);
			}
			
		}
		
		return value;
	}

	private static int[] parseIntArray(KeyValue keyValue) {
		return parseIntArray(getKeyValues(keyValue));
	}
    
	/**
	 * Spaces are removed and blank entries dropped before parsing, so the result can be shorter
	 * than the input. Each entry is read as a float and truncated, e.g. ["1", " ", "2.9"] gives
	 * [1, 2]. An entry that fails to parse stays 0, and null or all-blank input returns null.
	 */
	private static int[] parseIntArray(String[] strArr) {
		if (strArr != null) {
			ArrayList<String> filterArray = new ArrayList<String>();
			for (String string : strArr) {
				String filtedString = string.replace(" ", "");
				if (filtedString.length() != 0 && !filtedString.equals("")) {
					filterArray.add(filtedString);
				}
			}
			
			if (filterArray.size()>0) {
				int[] idArr = new int[filterArray.size()];
				for (int i = 0; i < filterArray.size(); i++) {
					String string = filterArray.get(i);
					try {
						idArr[i] = (int) Float.parseFloat(string);
					} catch (Exception e) {
						// unparsable entries stay 0
					}
					
				}
				
				return idArr;
			}
		}
		
		return null;
	}

	private static float[] parseFloatArray(KeyValue keyValue) {
		
		return parseFloatArray(getKeyValues(keyValue));
	}
	
	/**
	 * Same filtering as parseIntArray, but the values keep their fractional part.
	 */
	private static float[] parseFloatArray(String[] strArr) {

		if (strArr != null) {
			ArrayList<String> filterArray = new ArrayList<String>();
			for (String string : strArr) {
				String filtedString = string.replace(" ", "");
				if (filtedString.length() != 0 && !filtedString.equals("")) {
					filterArray.add(filtedString);
				}
			}
			
			if (filterArray.size()>0) {
				float[] idArr = new float[filterArray.size()];
				for (int i = 0; i < filterArray.size(); i++) {
					String string = filterArray.get(i);
					try {
						idArr[i] = Float.parseFloat(string);
					} catch (Exception e) {
						// unparsable entries stay 0
					}
					
				}
				
				return idArr;
			}
		}
		
		return null;
	}
	
	/**
	 * Treats the value as a String, drops newlines and splits on semicolons, e.g. "a;b\n;c" gives
	 * [a, b, c].
	 */
	private static String[] getArrayValues(KeyValue keyValue){
		if (keyValue == null) {
			return null;
		}
		String strings = (String) keyValue.value;
		strings = strings.replace("\n", "");
		String[] strArr = strings.split(";");
		
		return strArr;
	}
	
	/**
	 * Removes semicolons and braces, then splits on commas, e.g. "{1,2};" gives [1, 2]; null gives
	 * null.
	 */
	private static String[] getKeyValues(String values){
		String[] strs = null;
		if (values!=null) {
			values = values.replace(";", "");
			values = values.replace("{", "");
			values = values.replace("}", "");
			strs = values.split(",");
		}
		
		return strs;
	}
    
	/**
	 * Returns null for a missing pair and for a value that is a list of dicts. Array text arrives
	 * as a StringBuilder ending in a comma from appendKeyValues. That comma is deleted from the
	 * stored builder itself before splitting, e.g. a,b, gives [a, b].
	 */
	private static String[] getKeyValues(KeyValue keyValue) {
		if (keyValue == null) {
			return null;
		}
		String[] strArr = null;
		if (keyValue.value instanceof StringBuilder) {
			StringBuilder builder = (StringBuilder) keyValue.value;
			int length = builder.length();
			if (length>0) {
				int position = builder.lastIndexOf(",");
				if (position>0) {
					if (position==length-1) {
						builder = builder.deleteCharAt(position);
					}
					
				}
				String strings = builder.toString();
				strings = strings.replace(";", "");
				strings = strings.replace("{", "");
				strings = strings.replace("}", "");
				strArr = strings.split(",");
			}
		}else if (keyValue.value instanceof String) {
			String strings = (String) keyValue.value;
			if (strings != null) {
				strings = strings.replace(";", "");
				strings = strings.replace("{", "");
				strings = strings.replace("}", "");
				strArr = strings.split(",");
			}
		}
		
		return strArr;
	}


	/**
	 * Walks the element children of a dict in order: a key element opens a pending pair in MtDict,
	 * and the next value element fills it. A nested dict is stored as a one-element list so
	 * readers can treat it like an array of dicts. Returns null when the node has no children at
	 * all, and callers skip that.
	 */
	private static final MtDict parseDict(Node childNode) {
		MtDict dict = null;
		String nodeName;
		String value;
		NodeList paramsNodes = childNode.getChildNodes();   
		int paramsSize = paramsNodes.getLength();
		if ( paramsSize !=0) {
			if (paramsSize > 0) {
	    		dict= new MtDict();
				for (int x = 0; x < paramsSize; x++) {
					Node valueNode = paramsNodes.item(x);   
					if (valueNode.getNodeType() == Node.ELEMENT_NODE) {
						nodeName =valueNode.getNodeName();   
						value = valueNode.getTextContent();
	            		if(nodeName.equals(TAG_ARRAY))  {
	            			// For a scalar array, parseArray submits the pair itself and clears
	            			// the pending key, so this setKeyValue does nothing. For an array of
	            			// dicts, it attaches the returned list.
	            			dict.setKeyValue(parseArray(valueNode,dict,true));
	            		}else if (nodeName.equals(MtDict.TAG_KEY)) {
	            			dict.newKeyValue(value);
						}else if (nodeName.equals(TAG_DICT)) {
							MtDict newDict = parseDict(valueNode);
							if (newDict != null) {
								List<MtDict> dicts = new ArrayList<MtDict>();
								dicts.add(newDict);
								dict.setKeyValue(dicts);
							}
						}else{
							dict.setKeyValue(value);
						}
					}
				}
			}
		}
		
		return dict;
	}   
	
	private static boolean isTextEmpty(String text) {
		return text == null || text.length() == 0 || text.equals("");
	}
	
	/**
	 * Reads lines with the platform default charset and joins them without separators, so "a\nb"
	 * becomes "ab"; the stream is not closed here.
	 */
	public static String inputStream2String(InputStream is) throws IOException {
	    BufferedReader bufReader = new BufferedReader(new InputStreamReader(is));
	    StringBuffer buffer = new StringBuffer();
	    String line = "";
	    while ((line = bufReader.readLine()) != null)
	        buffer.append(line);
	    return buffer.toString();
	}

	/**
	 * value holds a String for scalar elements, a StringBuilder for scalar arrays, or a
	 * List<MtDict> for dicts and arrays of dicts; readers check or cast by that type.
	 */
	public static final class KeyValue {
		public String key;

		public Object value;

	}

	/**
	 * Ordered key/value pairs of one dict, built by pairing each key element with the value that
	 * follows it through the pending mKeyValue.
	 */
	public static final class MtDict {
		public static final String TAG_ARRAY = "array";

		public static final String TAG_KEY = "key";

		public final List<KeyValue> keyValues = new ArrayList<KeyValue>();

		public final List<MtDict> children = new ArrayList<MtDict>();

		/**
		 * Pending pair, set by newKeyValue. setKeyValue adds it to keyValues but leaves it
		 * pending; only submitKeyValues clears it, so a second value without a new key overwrites
		 * the same pair and adds it again.
		 */
		private KeyValue mKeyValue = null;

		public List<KeyValue> getKeyValues() {
			return keyValues;
		}

		public void newKeyValue(String key) {
			mKeyValue = new KeyValue();
			mKeyValue.key = key;
		}

		/**
		 * A value that arrives with no key pending is dropped.
		 */
		public void setKeyValue(String value) {
			if (mKeyValue != null) {
				mKeyValue.value = value;
				keyValues.add(mKeyValue);
			}
		}
		
		/**
		 * Each value is followed by a comma, e.g. a then b gives a,b, which getKeyValues later
		 * trims.
		 */
		public void appendKeyValues(String values){
			if (mKeyValue == null) {
				return;
			}
			if (values == null) {
				return;
			}
			
			if (mKeyValue.value==null) {
				StringBuilder builder = new  StringBuilder(values  + ",");
				mKeyValue.value = builder;
			}else {
				((StringBuilder)mKeyValue.value).append(values  + ",");
			}
		}
		
		/**
		 * A pending key with nothing appended is neither added nor cleared.
		 */
		public void submitKeyValues(){
			if (mKeyValue == null) {
				return;
			}
			
			if (mKeyValue.value==null) {
				return;
			}else {
				keyValues.add(mKeyValue);
				mKeyValue = null;
			}
		}
		
		public void setKeyValue(List<MtDict> value) {
			if (mKeyValue != null) {
				mKeyValue.value = value;
				keyValues.add(mKeyValue);
			}
		}

	}

}
