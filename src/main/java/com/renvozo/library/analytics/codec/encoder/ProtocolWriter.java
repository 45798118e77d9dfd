package com.renvozo.library.analytics.codec.encoder;

import com.renvozo.library.analytics.codec.ByteString;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * 二进制协议编码器（Avro 二进制格式）：整数为 zig-zag 变长编码，double 为 8 字节小端，
 * 字符串为长度加 UTF-8 字节，数组与 map 按块写入并以 0 结束。
 */
public class ProtocolWriter {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private OutputStream out;

    ProtocolWriter(OutputStream out) {
        this.out = out;
    }

    final void setOutput(OutputStream out) {
        this.out = out;
    }

    public final void writeInt(int n) throws IOException {
        writeLong(n);
    }

    public final void writeLong(long n) throws IOException {
        long value = (n << 1) ^ (n >> 63);
        while ((value & ~0x7FL) != 0) {
            out.write((int) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        out.write((int) value);
    }

    public final void writeDouble(double d) throws IOException {
        long bits = Double.doubleToRawLongBits(d);
        for (int i = 0; i < 8; i++) {
            out.write((int) (bits >>> (8 * i)) & 0xFF);
        }
    }

    public final void writeString(ByteString text) throws IOException {
        writeLong(text.getSize());
        out.write(text.getBytes(), 0, text.getSize());
    }

    public final void writeString(String text) throws IOException {
        byte[] bytes = text.getBytes(UTF8);
        writeLong(bytes.length);
        out.write(bytes);
    }

    public final void writeString(CharSequence text) throws IOException {
        if (text instanceof ByteString) {
            writeString((ByteString) text);
        } else {
            writeString(text.toString());
        }
    }

    /** 写入 union 分支序号。 */
    public final void writeIndex(int unionIndex) throws IOException {
        writeInt(unionIndex);
    }

    /** 写入数组或 map 一个块的元素个数，个数为 0 时不写。 */
    public final void setItemCount(long itemCount) throws IOException {
        if (itemCount > 0) {
            writeLong(itemCount);
        }
    }

    public final void writeArrayEnd() throws IOException {
        out.write(0);
    }

    public final void writeMapEnd() throws IOException {
        out.write(0);
    }

    public final void flush() throws IOException {
        out.flush();
    }
}
