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
	private static final String TAG_BOUNDARY = "AxKhTmLbOuNdArY12aX";

	/**
	 * 获取Http请求属性
	 * 
	 * @return HashMap
	 * */
	public static HashMap<String, Object> getHttpProperty() {
		HashMap<String, Object> values = new HashMap<String, Object>();
		values.put("Connection", "Keep-Alive");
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
	public static byte[] encode(UploadHelper$UploadEntity ...entitys)throws IOException {

		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		try { // 接受其他参数数据 params
			outputStream.write(TAG_END.getBytes(ENCODING_DEFAULT));
			BufferedInputStream bis = null;
			byte[] contents = null;
			if(entitys != null && entitys.length > 0){
				for(UploadHelper$UploadEntity entity:entitys){
					
					if(entity == null){
						continue;
					}
					Object params = entity.getContent();
					if(params == null){
						continue;
					}
					appendSeparator(outputStream);
					if(params instanceof String){ // string
						outputStream.write(("Content-Disposition: form-data; name=\""+entity.formData+"\"").getBytes(ENCODING_DEFAULT));
						appendTransition(outputStream);
						String contentValue = (String) params;
						outputStream.write(contentValue.getBytes(ENCODING_DEFAULT));
						outputStream.write(TAG_END.getBytes(ENCODING_DEFAULT));
					}else if(params instanceof File){
						outputStream.write(("Content-Disposition: form-data; name=\"" + entity.formData + "\";filename=\"" + entity.getFileName() + "\"").getBytes(ENCODING_DEFAULT));
						outputStream.write(TAG_END.getBytes(ENCODING_DEFAULT)); // 换行！
						outputStream.write("Content-Type: application/octet-stream".getBytes(ENCODING_DEFAULT));
						appendTransition(outputStream);
						// file bytes
						try{
							bis = new BufferedInputStream(new FileInputStream((File) params));
							contents = new byte[LENGHT_BUFFER];
							int length = -1;
							while((length = bis.read(contents, 0, LENGHT_BUFFER)) != -1){
								outputStream.write(contents,0,length);
							}
						}catch(Exception e){
							SNSLog.d(e.getMessage());
						}finally{
							try{
								if(bis != null){
									bis.close();
								}
							}catch(Exception e){
								SNSLog.d(e.getMessage());
							}
						}
						outputStream.write(TAG_END.getBytes(ENCODING_DEFAULT));
					}
				}
			}
			outputStream.write(TAG_HYPHENS.getBytes(ENCODING_DEFAULT));
			outputStream.write(TAG_BOUNDARY.getBytes(ENCODING_DEFAULT));
			outputStream.write(TAG_HYPHENS.getBytes(ENCODING_DEFAULT));
			outputStream.write(TAG_END.getBytes(ENCODING_DEFAULT));
			outputStream.flush();
			byte[] newBytes = outputStream.toByteArray();
			return newBytes;
		}catch(Exception e){
			SNSLog.d(e.getMessage());
			throw e;
		}finally{
			outputStream.close();
		}
	}

	/**
	 * 添加一个分隔符(前缀)
	 * */
	private static void appendSeparator(ByteArrayOutputStream outputStream)throws IOException{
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
	private static final int LENGHT_BUFFER = 2048;
}
