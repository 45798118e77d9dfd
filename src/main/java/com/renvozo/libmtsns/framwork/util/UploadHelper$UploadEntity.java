package com.renvozo.libmtsns.framwork.util;

public class UploadHelper$UploadEntity {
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
	public UploadHelper$UploadEntity(String formData,Object content){// params 
		this.formData = formData;
		this.content = content;
	}

	public UploadHelper$UploadEntity(String formData, String fileName,Object content) {// File
		this.formData = formData;
		this.fileName = fileName;
		this.content = content;
	}

	public UploadHelper$UploadEntity(String formData, String fileName,Object content,String encoding) {// File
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
