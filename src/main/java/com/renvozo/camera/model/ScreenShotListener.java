/*
 * A callback interface that receives a captured screenshot as a Bitmap.
 */
package com.renvozo.camera.model;

import android.graphics.Bitmap;

/**
 * 截屏的监听器
 */
public
interface ScreenShotListener {

	public void onSucess(Bitmap bt);

}
