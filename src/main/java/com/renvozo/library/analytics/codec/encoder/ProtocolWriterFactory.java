package com.renvozo.library.analytics.codec.encoder;

import java.io.OutputStream;

/**
 * 创建二进制协议编码器。
 */
public class ProtocolWriterFactory {

    private static final ProtocolWriterFactory INSTANCE = new ProtocolWriterFactory();

    private ProtocolWriterFactory() {
    }

    public static ProtocolWriterFactory getInstance() {
        return INSTANCE;
    }

    /**
     * 创建写入到指定输出流的编码器；reuse 不为空时改为写入该输出流并重用它。
     */
    public static ProtocolWriter createWriter(OutputStream out, ProtocolWriter reuse) {
        if (reuse == null) {
            return new ProtocolWriter(out);
        }
        reuse.setOutput(out);
        return reuse;
    }
}
