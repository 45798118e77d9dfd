/*
 * Builds a multipart/form-data request body in memory, plus the header values that go with it.
 * getHttpProperty puts the same fixed boundary into Content-Type that encode writes between parts,
 * so a body from encode must be sent with those headers. encode walks the UploadEntity arguments
 * in order. It writes a text part for String content and a binary part for File content, then
 * closes the body with the final delimiter. UploadEntity carries the form field name, an optional
 * file name and the content.
 */
package com.renvozo.libmtsns.framwork.util;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;

public class UploadHelper {
	private static final String TAG_END = "\r\n";
	private static final String TAG_HYPHENS = "--";
	/**
	 * The boundary is shared by the header and the body, so changing it here changes both
	 * consistently.
	 */
	private static final String TAG_BOUNDARY = "AxKhTmLbOuNdArY12aX";

	/**
	 * 获取Http请求属性
	 * 
	 * @return HashMap
	 * */
	public static HashMap<String, Object> getHttpProperty() {
		HashMap<String, Object> values = new HashMap<String, Object>();
		values.put("Connection", "Keep-Alive");
		// The text after "boundary=" must equal the boundary that encode writes after the leading
		// hyphens, or the server cannot split the parts.
		values.put("Content-Type", "multipart/form-data;boundary=" +TAG_BOUNDARY);
		return values;
	}

	/**
	 * 编码请求参数
	 * 
	 * @param entitys
	 *            UploadEntity 实体
	 * @return byte[] 二进制
	 * @throws IOException
	 */
	// params && files
	public static byte[] encode(UploadEntity ...entitys)throws IOException {

		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		try { // 接受其他参数数据 params
			// The body begins with a CRLF before the first boundary line.
			outputStream.write(TAG_END.getBytes(ENCODING_DEFAULT));
			BufferedInputStream bis = null;
			byte[] contents = null;
			// With null or no entities, the result is only the leading CRLF followed by the
			// closing delimiter.
			if(entitys != null && entitys.length > 0){
				for(UploadEntity entity:entitys){
					
					if(entity == null){
						continue;
					}
					Object params = entity.getContent();
					// Skipping here, before appendSeparator, means a null entity or null content
					// adds no empty part to the body.
					if(params == null){
						continue;
					}
					appendSeparator(outputStream);
					if(params instanceof String){ // string
						outputStream.write(("Content-Disposition: form-data; name=\""+entity.formData+"\"").getBytes(ENCODING_DEFAULT));
						// The first CRLF ends the Content-Disposition line, and the second gives
						// the blank line that separates the headers from the value.
						appendTransition(outputStream);
						String contentValue = (String) params;
						outputStream.write(contentValue.getBytes(ENCODING_DEFAULT));
						// This CRLF ends the value so that the next boundary line starts on its
						// own line.
						outputStream.write(TAG_END.getBytes(ENCODING_DEFAULT));
					}else if(params instanceof File){
						outputStream.write(("Content-Disposition: form-data; name=\"" + entity.formData + "\";filename=\"" + entity.getFileName() + "\"").getBytes(ENCODING_DEFAULT));
						// Each part header needs its own line, so a CRLF must come between
						// Content-Disposition and Content-Type.
						outputStream.write(TAG_END.getBytes(ENCODING_DEFAULT)); // 换行！
						outputStream.write("Content-Type: application/octet-stream".getBytes(ENCODING_DEFAULT));
						appendTransition(outputStream);
						// file bytes
						try{
							bis = new BufferedInputStream(new FileInputStream((File) params));
							contents = new byte[LENGHT_BUFFER];
							int length = -1;
							// Each pass reads up to 2048 bytes and writes only the count actually
							// read. For example, a 5000-byte file goes out as 2048, 2048 and 904
							// bytes, so no stale buffer bytes are copied.
							while((length = bis.read(contents, 0, LENGHT_BUFFER)) != -1){
								outputStream.write(contents,0,length);
							}
						}catch(Exception e){
							// A read failure is logged, and the part keeps whatever bytes were
							// copied before it. Encoding then goes on with the next entity.
							Debug.d(e.getMessage());
						}finally{
							// Closing in finally releases the file handle even when reading failed
							// partway.
							try{
								if(bis != null){
									bis.close();
								}
							}catch(Exception e){
								Debug.d(e.getMessage());
							}
						}
						outputStream.write(TAG_END.getBytes(ENCODING_DEFAULT));
					}
				}
			}
			// The closing delimiter is the boundary wrapped in hyphens on both sides, then a CRLF,
			// which tells the server no parts follow.
			outputStream.write(TAG_HYPHENS.getBytes(ENCODING_DEFAULT));
			outputStream.write(TAG_BOUNDARY.getBytes(ENCODING_DEFAULT));
			outputStream.write(TAG_HYPHENS.getBytes(ENCODING_DEFAULT));
			outputStream.write(TAG_END.getBytes(ENCODING_DEFAULT));
			outputStream.flush();
			byte[] newBytes = outputStream.toByteArray();
			return newBytes;
		}catch(Exception e){
			Debug.d(e.getMessage());
			// Other failures are logged and then rethrown to the caller, so no partial body is
			// returned.
			throw e;
		}finally{
			outputStream.close();
		}
	}

	/**
	 * 添加一个分隔符(前缀)
	 * */
	private static void appendSeparator(ByteArrayOutputStream outputStream)throws IOException{
		// Every part opens with two hyphens, the boundary and a CRLF.
		outputStream.write(TAG_HYPHENS.getBytes(ENCODING_DEFAULT));
		outputStream.write(TAG_BOUNDARY.getBytes(ENCODING_DEFAULT));
		outputStream.write(TAG_END.getBytes(ENCODING_DEFAULT));
	}

	/**
	 *  分隔两个属性
	 * */
	private static void appendTransition(ByteArrayOutputStream outputStream)throws IOException{
		outputStream.write(TAG_END.getBytes(ENCODING_DEFAULT));
		outputStream.write(TAG_END.getBytes(ENCODING_DEFAULT));
	}

	public static final String ENCODING_DEFAULT = "UTF-8";
	/**
	 * Buffer size in bytes used when copying file content into the body.
	 */
	private static final int LENGHT_BUFFER = 2048;

	public static class UploadEntity {
		/**
		 * Package-private, so encode reads it directly when writing the name attribute.
		 */
		String formData;//form-data
		private String fileName;// 文件名
		private Object content;// 内容
		private String encoding = UploadHelper.ENCODING_DEFAULT;// 编码

		/**
		 * Params or File Entity
		 * @param formData
		 * 				字符参数或文件参数里的name值
		 * @param content
		 * 				参数就是参数；文件就是文件对象
		 * */
		public UploadEntity(String formData,Object content){// params 
			this.formData = formData;
			this.content = content;
		}

		/**
		 * For File content, fileName becomes the filename attribute of the part header.
		 */
		public UploadEntity(String formData, String fileName,Object content) {// File
			this.formData = formData;
			this.fileName = fileName;
			this.content = content;
		}

		public UploadEntity(String formData, String fileName,Object content,String encoding) {// File
			this.formData = formData;
			this.fileName = fileName;
			this.content = content;
			this.encoding = encoding;
		}

		public String getFormData() {
			return formData;
		}

		public void setFormData(String formData) {
			this.formData = formData;
		}

		public String getFileName() {
			return fileName;
		}

		public void setFileName(String fileName) {
			this.fileName = fileName;
		}

		public Object getContent() {
			return content;
		}

		public void setContent(Object content) {
			this.content = content;
		}

		public String getEncoding() {
			return encoding;
		}

		public void setEncoding(String encoding) {
			this.encoding = encoding;
		}
	}
}
