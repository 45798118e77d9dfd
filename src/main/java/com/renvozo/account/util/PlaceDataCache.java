/*
 * Holds static country lists for region data, one of them wrapped for synchronized access, and
 * reads whole streams into byte arrays.
 */
package com.renvozo.account.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 地区数据的全局存储
 *
 */
public class PlaceDataCache  {

	static List<Place.Country> syncCountryList = Collections.synchronizedList(new ArrayList<Place.Country>());
	static List<Place.Country> countryList = new ArrayList<Place.Country>();
	static List<Place.Country> countryBackupList = new ArrayList<Place.Country>();
	
	static String cityCodeKey = "cityCode";

	// 读取输入流的全部字节，读完后关闭流
	public static byte[] readAllBytes(InputStream inputStream) throws IOException {
		// Copies in 1024-byte chunks until read returns -1, so a stream of any length ends up as
		// one array; empty input yields an empty array.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int bytesRead = 0;
		while ((bytesRead = inputStream.read(buffer)) != -1)
		{
			bos.write(buffer, 0, bytesRead);
		}
		bos.close();
		inputStream.close();
		return bos.toByteArray();
	}

}
