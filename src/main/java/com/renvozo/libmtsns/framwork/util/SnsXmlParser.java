/*
 * Reads the ShareSDK.xml asset with a pull parser and turns each start tag other than ShareInfo
 * into a PlatformConfig object built by reflection. parseXml walks the parse events and hands
 * every start tag to getSinglePlatconfigFromParser. That method forms a class name from the
 * library package path, the tag name and the second attribute's value, instantiates the class, and
 * calls a setter for each attribute. convert turns attribute text into boxed numbers when the
 * matching field is primitive. Bad configuration raises unchecked exceptions, while I/O and XML
 * parser faults are only printed, and the list collected so far is returned.
 */
package com.renvozo.libmtsns.framwork.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.renvozo.libmtsns.framwork.i.PlatformConfig;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class SnsXmlParser {
    private static final String CONFIG_NAME = "ShareSDK.xml";
    private static final int INDEX_PLATFORM_NAME = 1;
    private static final String START_TAG = "ShareInfo";
    private static final String TAG = "SnsXmlParser";

    public static List<PlatformConfig> parseXml(Context context) {
        // With a null context, no parsing happens and this empty list is returned.
        List<PlatformConfig> list = new ArrayList();
        if (context != null) {
            String lPackName = SnsUtil.getLibPackagePath();
            if (TextUtils.isEmpty(lPackName)) {
                throw new ParseXmlException("The Package Path is not set valid should xxx.xx.framework.i");
            } else {
                Debug.d("lPackName:" + lPackName);
                try {
                    XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
                    try {
                        parser.setInput(context.getAssets().open(CONFIG_NAME), "UTF-8");
                        // Event 1 is XmlPullParser.END_DOCUMENT, so the loop runs until the whole
                        // asset has been read.
                        for (int event = parser.getEventType(); event != 1; event = parser.next()) {
                            Debug.d("eventType:" + event);
                            switch (event) {
                                case XmlPullParser.START_TAG /*2*/:
                                    PlatformConfig config = getSinglePlatconfigFromParser(lPackName, parser);
                                    // A null result means a ShareInfo tag or a class that could
                                    // not be instantiated, and nothing is added.
                                    if (config != null) {
                                        list.add(config);
                                        break;
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (XmlPullParserException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return list;
    }

    public static PlatformConfig getSinglePlatconfigFromParser(String lPackName, XmlPullParser parser) {
        PlatformConfig platformConfig = null;
        String varName = parser.getName();
        Debug.d("START_TAG name:" + varName);
        // ShareInfo tags carry no platform class, so they fall through and yield null.
        if (!varName.equals(START_TAG)) {
            int attributeCount = parser.getAttributeCount();
            // Attribute index 1 is read below, so at least two attributes are required.
            if (1 >= attributeCount) {
                throw new RuntimeException("The tag " + varName + "must have \"Id\" and \"Name\" attribute)");
            }
            // For a package path "a.b", a tag "Foo" and a second attribute value "Bar", the class
            // loaded is "a.b.Foo.Bar".
            String classPath = lPackName + "." + varName + "." + parser.getAttributeValue(INDEX_PLATFORM_NAME);
            Debug.d("classPath:" + classPath);
            try {
                Class reflectClass = Class.forName(classPath);
                try {
                    platformConfig = (PlatformConfig) reflectClass.newInstance();
                    // Each attribute name must match a declared field and a one-argument setter
                    // named "set" plus that name, used exactly as written. For example, an
                    // attribute "Id" needs a field Id and a method setId.
                    for (int i = 0; i < attributeCount; i++) {
                        Object value = parser.getAttributeValue(i);
                        String varName2 = parser.getAttributeName(i);
                        String methodName = "set" + varName2;
                        Field field = ReflectionUtils.getDeclaredField(platformConfig, varName2);
                        if (field == null) {
                            throw new ParseXmlException("The class:" + classPath + " has not exist the field-->" + varName2);
                        }
                        Class valueType = field.getType();
                        // Non-primitive fields receive the raw attribute string. Primitive fields
                        // receive convert's result, which is null for boolean, char or unparsable
                        // text.
                        if (valueType.isPrimitive()) {
                            value = convert((String) value, valueType);
                        }
                        // The parameter type passed is the field's declared type, so the setter
                        // must accept exactly that type to be found.
                        if (ReflectionUtils.isNotFound(ReflectionUtils.invokeMethod(platformConfig, methodName, new Class[]{valueType}, new Object[]{value}))) {
                            throw new ParseXmlException("The class:" + classPath + " has not exist the method-->" + methodName);
                        }
                    }
                } catch (InstantiationException e) {
                    // If instantiation fails, platformConfig stays null, and the caller skips the
                    // tag.
                    e.printStackTrace();
                    Log.e(TAG, e.getMessage());
                } catch (IllegalAccessException e2) {
                    e2.printStackTrace();
                    Log.e(TAG, e2.getMessage());
                }
            } catch (ClassNotFoundException e3) {
                e3.printStackTrace();
                throw new ParseXmlException(e3.getMessage() + " class not found");
            }
        }
        return platformConfig;
    }

    /**
     * Parses the text with the parser that matches the primitive type and returns it boxed. Any
     * NumberFormatException, or an int, float, long, double, byte or short type not being matched,
     * gives null.
     */
    public static Object convert(String value, Class<?> type) {
        Debug.d("value:" + value + " type:" + type.getSimpleName());
        try {
            if (type.equals(Integer.TYPE)) {
                return Integer.valueOf(Integer.parseInt(value));
            }
            if (type.equals(Float.TYPE)) {
                return Float.valueOf(Float.parseFloat(value));
            }
            if (type.equals(Long.TYPE)) {
                return Long.valueOf(Long.parseLong(value));
            }
            if (type.equals(Double.TYPE)) {
                return Double.valueOf(Double.parseDouble(value));
            }
            if (type.equals(Byte.TYPE)) {
                return Byte.valueOf(Byte.parseByte(value));
            }
            if (type.equals(Short.TYPE)) {
                return Short.valueOf(Short.parseShort(value));
            }
            return null;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Being unchecked, this exception passes up through parseXml without being declared, and it
     * stops the whole parse.
     */
    public static class ParseXmlException extends RuntimeException {
        private static final long serialVersionUID = -7325572783098897364L;

        public ParseXmlException(String detailMessage) {
            super(detailMessage);
        }

        public ParseXmlException(String detailMessage, Throwable throwable) {
            super(detailMessage, throwable);
        }

        public ParseXmlException(Throwable throwable) {
            super(throwable);
        }
    }
}
