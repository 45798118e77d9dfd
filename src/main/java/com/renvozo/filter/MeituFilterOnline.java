/*
 * Draws a filter whose vertex and fragment shader paths and mask image list come from an
 * OnlineMaterialsParam, binding one extra texture per mask. The constructor sizes the per-mask
 * arrays and builds the mask coordinate buffer. onInit looks up shader handles and queues
 * createTextures, which uploads each mask not yet loaded. Before each draw, onDrawArraysPre binds
 * every mask and feeds its coordinates, and onDestroy deletes the textures and marks them unloaded
 * again.
 */
package com.renvozo.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.renvozo.realtimefilter.util.OnlineMaterialsParam;
import com.renvozo.render.OpenGlUtils;
import com.renvozo.render.Rotation;
import com.renvozo.render.TextureRotationUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;

public class MeituFilterOnline extends MeituFilter {
	
    /**
     * Mask i always uses entry i, GL_TEXTURE(i+1), so at most 31 masks fit before indexing past
     * this array.
     */
    private static final int[] mGLTextureList = new int[] { GLES20.GL_TEXTURE1, GLES20.GL_TEXTURE2, GLES20.GL_TEXTURE3, GLES20.GL_TEXTURE4, GLES20.GL_TEXTURE5, GLES20.GL_TEXTURE6,
                                                GLES20.GL_TEXTURE7, GLES20.GL_TEXTURE8, GLES20.GL_TEXTURE9, GLES20.GL_TEXTURE10, GLES20.GL_TEXTURE11, GLES20.GL_TEXTURE12,
                                                GLES20.GL_TEXTURE13, GLES20.GL_TEXTURE14, GLES20.GL_TEXTURE15, GLES20.GL_TEXTURE16, GLES20.GL_TEXTURE17, GLES20.GL_TEXTURE18,
                                                GLES20.GL_TEXTURE19, GLES20.GL_TEXTURE20, GLES20.GL_TEXTURE21, GLES20.GL_TEXTURE22, GLES20.GL_TEXTURE23, GLES20.GL_TEXTURE24,
                                                GLES20.GL_TEXTURE25, GLES20.GL_TEXTURE26, GLES20.GL_TEXTURE27, GLES20.GL_TEXTURE28, GLES20.GL_TEXTURE29, GLES20.GL_TEXTURE30,
                                                GLES20.GL_TEXTURE31 };
	private int[] mUniformMaskHandle;
	private int mGLAttribMaskCoordinateHandle;
	private ByteBuffer mGLMaskCoordinatesBuffer;
	/**
	 * A value of -1 means the mask at that index has no texture yet, which createTextures checks.
	 */
	private int[] mMaskId;
	private Context mContext = null;
	private OnlineMaterialsParam mParam = null;
    protected int mUniformiValueWidthHandle = 0;
    protected int mUniformiValueHeightHandle = 0;
    private int mMaskCount = 0;
	
	public MeituFilterOnline(Context context, OnlineMaterialsParam paramater) {
		super(paramater.getOnlineDict().getVSPath(), paramater.getOnlineDict().getFSPath());
		mUniformMaskHandle = null;
		mMaskId = null;
		mContext = context;
		mParam = paramater;
		// Builds mGLMaskCoordinatesBuffer here so onDrawArraysPre never sees it null.
		this.setRotation(Rotation.ROTATION_270, false, false);
		// The mask path count fixes the length of both per-mask arrays.
		mMaskCount = mParam.getOnlineDict().getMaskPaths().size();
		mUniformMaskHandle = new int[mMaskCount];
		mMaskId = new int[mMaskCount];
		for (int i=0; i<mMaskCount; i++){
			mMaskId[i] = -1;
		}
	}

	@Override
	public void onInit(int width) {
		super.onInit(width);
		mGLAttribMaskCoordinateHandle = GLES20.glGetAttribLocation(getProgram(), "aTextCoord");
        mUniformiValueWidthHandle = GLES20.glGetUniformLocation(getProgram(), "mt_ivalue_width");
        mUniformiValueHeightHandle = GLES20.glGetUniformLocation(getProgram(), "mt_ivalue_height");
		for (int i=0; i<mMaskCount; i++){
			// Shader samplers are looked up by index, e.g. mt_mask_0 for the first path and
			// mt_mask_1 for the second.
			mUniformMaskHandle[i] = GLES20.glGetUniformLocation(getProgram(), "mt_mask_"+i);	 
		}
		
		GLES20.glEnableVertexAttribArray(mGLAttribMaskCoordinateHandle);
		
		// Queued with runOnDraw, so the size uniforms and texture uploads happen when queued draw
		// tasks run, not inside onInit.
		runOnDraw(new Runnable(){
			public void run() {
                setInteger(mUniformiValueWidthHandle, mOutputWidth);
                setInteger(mUniformiValueHeightHandle, mOutputHeight);
				createTextures();
			}			
		});
	}
	
	final void createTextures(){
		ArrayList<String> mMaskPaths = mParam.getOnlineDict().getMaskPaths();
		for (int i=0; i<mMaskCount; i++){
			// Only masks still marked -1 are loaded, so a second call skips masks already
			// uploaded.
			if (mMaskId[i] == -1){
				GLES20.glActiveTexture(mGLTextureList[i]);
				Bitmap bitmap = FilterJNI.loadCryptImageAuto(mMaskPaths.get(i));
				
				mMaskId[i] = OpenGlUtils.loadTexture(bitmap, -1, false);	
				// The bitmap is recycled once loadTexture has returned, so it must not be reused
				// afterwards.
				bitmap.recycle();			
			}
		}
	}
	
	private void addMaskToGL() {
			for (int i=0; i<mMaskCount; i++){
				GLES20.glActiveTexture(mGLTextureList[i]);
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mMaskId[i]);
				// The sampler value i+1 matches the unit chosen from mGLTextureList[i], e.g. mask
				// 0 reads unit 1.
				GLES20.glUniform1i(mUniformMaskHandle[i], i+1);
			}
	}
	
	public void onDestroy(){
		super.onDestroy();
		GLES20.glDeleteTextures(mMaskCount, mMaskId, 0);
		for (int i=0; i<mMaskCount; i++){
			// Resetting to -1 lets createTextures upload every mask again after a later onInit.
			mMaskId[i] = -1;
		}
	}

	@Override
	protected void onDrawArraysPre() {
		GLES20.glEnableVertexAttribArray(mGLAttribMaskCoordinateHandle);
		addMaskToGL();
		// Rewinds the buffer so the attribute reads start at the first coordinate on every draw.
		mGLMaskCoordinatesBuffer.position(0);
		GLES20.glVertexAttribPointer(mGLAttribMaskCoordinateHandle, 2, GLES20.GL_FLOAT, false, 0,
				mGLMaskCoordinatesBuffer);
	}
	
	@Override
	public boolean isInitialized(){
		return super.isInitialized();
	}
	
    public void setRotation(final Rotation rotation, final boolean flipHorizontal, final boolean flipVertical) {
        float[] rotatedMaskTextureCoordinates = TextureRotationUtil.getRotation(rotation, flipHorizontal, flipVertical);

        // 8 texture coordinates of 4 bytes each
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(32);
        // Native order is needed because GL reads these floats as raw bytes from the buffer.
        byteBuffer.order(ByteOrder.nativeOrder());
        FloatBuffer gLTextureBuffer = byteBuffer.asFloatBuffer();
        gLTextureBuffer.put(rotatedMaskTextureCoordinates);
        // Flip sets the float view to position 0 with a limit of 8.
        gLTextureBuffer.flip();

        // The byte buffer is kept because it shares storage with the filled float view and is what
        // gets passed to glVertexAttribPointer.
        mGLMaskCoordinatesBuffer = byteBuffer;
    }
	
}
