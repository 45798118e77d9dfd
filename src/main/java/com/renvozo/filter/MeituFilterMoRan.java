/*
 * Applies an ink-style shader effect that samples one mask image loaded from the app's assets. The
 * mask texture is uploaded on the first draw after init and is released in onDestroy. Before each
 * draw call, onDrawArraysPre binds the mask and points the mask coordinate attribute at the buffer
 * built by setRotation, which uses a 270-degree rotation by default.
 */
package com.renvozo.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.renvozo.realtimefilter.util.BitmapTools;
import com.renvozo.render.OpenGlUtils;
import com.renvozo.render.Rotation;
import com.renvozo.render.TextureRotationUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class MeituFilterMoRan extends MeituFilter
{
   private static final String MoRan_FRAGSHADER_PATH = "assets/real_filter/shader/Shader_MoRan.mtsl2";
   private int mGLAttribMaskCoordinateHandle;
   private ByteBuffer mGLMaskCoordinatesBuffer;
   private int[] mUniformMaskHandle = new int[1];
   /**
    * Holds one texture id; -1 means the mask has not been uploaded yet.
    */
   private int[] mMaskId;
   private Context mContext;

   public MeituFilterMoRan(Context context)
   {
      super(MoRan_FRAGSHADER_PATH);
      this.mMaskId = new int[]{-1};
      this.mContext = context;
      this.setRotation(Rotation.ROTATION_270, false, false);
   }

   public void onInit(int programID)
   {
      super.onInit(programID);
      this.mGLAttribMaskCoordinateHandle = GLES20.glGetAttribLocation(this.getProgram(), "aTextCoord");
      this.mUniformMaskHandle[0] = GLES20.glGetUniformLocation(this.getProgram(), "mt_mask_0");
      GLES20.glEnableVertexAttribArray(this.mGLAttribMaskCoordinateHandle);
      // The upload is queued here and runs when the base class processes its pending draw tasks.
      this.runOnDraw(new Runnable() {
         public void run()
         {
            MeituFilterMoRan.this.createTextures();
         }
      });
   }

   /**
    * Loads the asset bitmap only while the id is -1, uploads it, and then recycles the bitmap,
    * because loadTexture has already copied the pixels into GL.
    */
   final void createTextures()
   {
      if(this.mMaskId[0] == -1)
      {
         Bitmap bitmap = BitmapTools.loadBitmapFromAssetsPath(this.mContext, "style/moran1.png");
         GLES20.glActiveTexture(33985);
         this.mMaskId[0] = OpenGlUtils.loadTexture(bitmap, -1, false);
         bitmap.recycle();
      }

   }

   /**
    * The sampler uniform is set to 1 to match the unit activated just before the bind.
    */
   private void addMaskToGL()
   {
      GLES20.glActiveTexture(33985);
      GLES20.glBindTexture('\u0de1', this.mMaskId[0]);
      GLES20.glUniform1i(this.mUniformMaskHandle[0], 1);
   }

   /**
    * Resetting the id to -1 lets createTextures upload the mask again after a later init.
    */
   public void onDestroy()
   {
      super.onDestroy();
      GLES20.glDeleteTextures(1, this.mMaskId, 0);
      this.mMaskId[0] = -1;
   }

   /**
    * Rewinds the coordinate buffer so each draw reads the four pairs from the start.
    */
   protected void onDrawArraysPre()
   {
      GLES20.glEnableVertexAttribArray(this.mGLAttribMaskCoordinateHandle);
      this.addMaskToGL();
      this.mGLMaskCoordinatesBuffer.position(0);
      GLES20.glVertexAttribPointer(this.mGLAttribMaskCoordinateHandle, 2, 5126, false, 0, this.mGLMaskCoordinatesBuffer);
   }

   public boolean isInitialized()
   {
      return super.isInitialized();
   }

   /**
    * Builds a new 32-byte direct buffer, which is eight floats or four (s, t) pairs, and swaps it
    * in for the next draw.
    */
   public void setRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical)
   {
      float[] mask = TextureRotationUtil.getRotation(rotation, flipHorizontal, flipVertical);
      ByteBuffer buff = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder());
      FloatBuffer fBuff = buff.asFloatBuffer();
      fBuff.put(mask);
      fBuff.flip();
      this.mGLMaskCoordinatesBuffer = buff;
   }
}
