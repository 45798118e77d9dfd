/*
 * Stream helpers for closing without throwing, copying with or without a byte limit through an 8
 * KB buffer, and opening assets or byte ranges as input streams. copy is copyLimited with -1.
 * Every copy flushes the output at the end but closes neither stream.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;

import com.renvozo.library.util.Debug.Debug;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IoUtils {
	
	public static final void closeQuietly(Closeable c){
        if(c != null){
            try {
				c.close();
			} catch (IOException e) {
				// Close failures are logged as warnings and swallowed.
				Debug.warning(e);
			}
        }
    }
    
    public static final void copy(InputStream in, OutputStream out) throws IOException {
    	copyLimited(in, out, -1);
    }
	
    public static final void copyLimited(InputStream in, OutputStream out, int limit) throws IOException {
		byte[] buffer;
		int len;
		// -1 表示不限制长度
		if(limit == -1){
			
			buffer = new byte[8192];
			while(true){
				len = in.read(buffer);
				if(len == -1){
					break;
				}else{
					out.write(buffer, 0, len);
				}
			}
		}else {
			buffer = new byte[8192];
			// No single read asks for more than the limit.
			int buffSize = Math.min(limit, 8192);
			long remaining = limit;
			while (true) {
				// With a limit of 10000, the first read of 8192 leaves 1808 remaining; the next
				// read returns at least that many, so only 1808 bytes are written and the loop
				// stops.
				len = in.read(buffer, 0, buffSize);
				if (len == -1) {
					break;
				} else if (remaining <= len) {
					// 实际读取的字节数 超过 限定字节的剩余数目的 最后一轮，重置空间
					out.write(buffer, 0, (int) remaining);
					break;
				} else {
					out.write(buffer, 0, len);
					remaining -= len;
				}
			}
		}
		out.flush();
	}
    
    public static InputStream openAsset(Context context, String name) throws IOException{
		AssetManager asset = context.getAssets();
		// The caller owns the returned stream and must close it.
		InputStream inputStream = asset.open(name);
		return inputStream;
	}
	
	
	public static InputStream toInputStream(byte[] bytes, int offset, int count) {
		// Reads count bytes of the given array, starting at offset.
		return new ByteArrayInputStream(bytes, offset, count);
	}
}
