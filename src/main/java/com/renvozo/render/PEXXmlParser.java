package com.renvozo.render;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 粒子发射器配置 (.pex/.mtpe, Particle Designer XML) 解析:
 * 各元素的数值属性按文档顺序收集, texture 元素的 name 为粒子贴图文件名
 */
public class PEXXmlParser {

    public PEXEntity parse(InputStream inputStream) throws XmlPullParserException, IOException {
        PEXEntity entity = new PEXEntity();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(inputStream, null);
            int eventType = parser.getEventType();
            int depth = 0;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    depth++;
                    if (depth > 1) {
                        if ("texture".equals(parser.getName())) {
                            entity.textureFileName = parser.getAttributeValue(null, "name");
                        } else {
                            for (int i = 0; i < parser.getAttributeCount(); i++) {
                                entity.floatAttributes.add(parseFloat(parser.getAttributeValue(i)));
                            }
                        }
                    }
                } else if (eventType == XmlPullParser.END_TAG) {
                    depth--;
                }
                eventType = parser.next();
            }
        } finally {
            inputStream.close();
        }
        return entity;
    }

    private static float parseFloat(String value) {
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return 0.0f;
        }
    }

    public static class PEXEntity {
        private final ArrayList<Float> floatAttributes = new ArrayList<Float>();
        private String textureFileName;

        /**
         * @return 数值属性的个数
         */
        public int GetFloatAttriCount() {
            return floatAttributes.size();
        }

        /**
         * 把数值属性依次写入 floatBuf
         *
         * @return 粒子贴图文件名
         */
        public String GetFloatBufAndFileName(float[] floatBuf) {
            int count = Math.min(floatBuf.length, floatAttributes.size());
            for (int i = 0; i < count; i++) {
                floatBuf[i] = floatAttributes.get(i);
            }
            return textureFileName;
        }
    }
}
