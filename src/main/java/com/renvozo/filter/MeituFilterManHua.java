/*
 * Renders a two-pass comic-style effect on top of the MeituFilter base class. The draw path first
 * renders the input texture through an inner MeituFilterMax into an offscreen framebuffer, then
 * runs this filter's own shader with that framebuffer texture as input, along with three mask
 * textures bound as samplers. The framebuffer is created in onOutputSizeChanged and drawing is
 * skipped until it exists. The mask bitmaps are uploaded lazily on the first draw, and onDestroy
 * releases the GL objects so a later init can create them again.
 */
package com.renvozo.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.renvozo.realtimefilter.util.BitmapTools;
import com.renvozo.render.GPUImageRenderer;
import com.renvozo.render.OpenGlUtils;
import com.renvozo.render.Rotation;
import com.renvozo.render.TextureRotationUtil;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class MeituFilterManHua extends MeituFilter {
   private static final String ManHua_FRAGSHADER_PATH = "assets/real_filter/shader/Shader_ManHua.mtsl2";
   private static final String Max_FRAGSHADER_PATH = "assets/real_filter/shader/Shader_Max.mtsl2";
   private int mGLAttribMaskCoordinateHandle;
   private ByteBuffer mGLMaskCoordinatesBuffer;
   private int[] mUniformMaskHandle = new int[5];
   /**
    * Three mask texture ids, where -1 means not yet uploaded; after the first draw, slot 0 holds
    * the offscreen framebuffer texture instead of a loaded bitmap.
    */
   private int[] mMaskId;
   private Context mContext;
   /**
    * Stay null until onOutputSizeChanged runs, and onDraw draws nothing while they are null.
    */
   private int[] mFrameBuffers = null;
   private int[] mFrameBufferTextures = null;
   /**
    * The first pass, whose output feeds this filter's shader through the offscreen framebuffer.
    */
   private MeituFilterMax mFilterMax;
   private final FloatBuffer mGLCubeBuffer = ByteBuffer.allocateDirect(GPUImageRenderer.CUBE.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
   private final FloatBuffer mGLTextureBuffer;
   private final FloatBuffer mGLTextureFlipBuffer;

   public MeituFilterManHua(Context context) {
      super("assets/real_filter/shader/Shader_ManHua.mtsl2");
      this.mMaskId = new int[]{-1, -1, -1};
      this.mFilterMax = new MeituFilterMax("assets/real_filter/shader/Shader_Max.mtsl2");
      this.mGLCubeBuffer.put(GPUImageRenderer.CUBE).position(0);
      this.mGLTextureBuffer = ByteBuffer.allocateDirect(TextureRotationUtil.TEXTURE_NO_ROTATION.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
      this.mGLTextureBuffer.put(TextureRotationUtil.TEXTURE_NO_ROTATION).position(0);
      float[] textureCords = TextureRotationUtil.getRotation(Rotation.NORMAL, false, true);
      this.mGLTextureFlipBuffer = ByteBuffer.allocateDirect(textureCords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
      this.mGLTextureFlipBuffer.put(textureCords).position(0);
      this.mContext = context;
      // Fills mGLMaskCoordinatesBuffer, which onDrawArraysPre dereferences, so it has to run
      // before the first draw.
      this.setRotation(Rotation.ROTATION_270, false, false);
   }

   /**
    * Deletes and nulls each array separately, so a repeated call does nothing and onDraw's null
    * check stops drawing into deleted objects.
    */
   private void destroyFramebuffers() {
      if(this.mFrameBufferTextures != null) {
         GLES20.glDeleteTextures(this.mFrameBufferTextures.length, this.mFrameBufferTextures, 0);
         this.mFrameBufferTextures = null;
      }

      if(this.mFrameBuffers != null) {
         GLES20.glDeleteFramebuffers(this.mFrameBuffers.length, this.mFrameBuffers, 0);
         this.mFrameBuffers = null;
      }

   }

   /**
    * Rebuilds the offscreen target at the new size each time, deleting the previous one first so
    * the old framebuffer and texture are not left allocated.
    */
   public void onOutputSizeChanged(int width, int height) {
      super.onOutputSizeChanged(width, height);
      if(this.mFrameBuffers != null) {
         this.destroyFramebuffers();
      }

      this.mFrameBuffers = new int[1];
      this.mFrameBufferTextures = new int[1];
      // The inner pass draws into this framebuffer, so it is kept at the same output size.
      this.mFilterMax.onOutputSizeChanged(width, height);
      GLES20.glGenFramebuffers(1, this.mFrameBuffers, 0);
      GLES20.glGenTextures(1, this.mFrameBufferTextures, 0);
      GLES20.glBindTexture('\u0de1', this.mFrameBufferTextures[0]);
      // Passing null pixel data only allocates storage of width by height; the Max pass fills it
      // on every draw.
      GLES20.glTexImage2D('\u0de1', 0, 6408, width, height, 0, 6408, 5121, (Buffer)null);
      GLES20.glTexParameterf('\u0de1', 10240, 9729.0F);
      GLES20.glTexParameterf('\u0de1', 10241, 9729.0F);
      GLES20.glTexParameterf('\u0de1', 10242, 33071.0F);
      GLES20.glTexParameterf('\u0de1', 10243, 33071.0F);
      GLES20.glBindFramebuffer('\u8d40', this.mFrameBuffers[0]);
      GLES20.glFramebufferTexture2D('\u8d40', '\u8ce0', '\u0de1', this.mFrameBufferTextures[0], 0);
      // Unbinds both so later drawing goes to the default target again.
      GLES20.glBindTexture('\u0de1', 0);
      GLES20.glBindFramebuffer('\u8d40', 0);
   }

   /**
    * Looks up the mask attribute and the three sampler uniforms on the compiled program. Bitmap
    * upload is queued with runOnDraw rather than done here, so it runs when onDraw calls
    * runPendingOnDrawTasks. The given program id is forwarded to the inner Max filter's init.
    */
   public void onInit(int program) {
      super.onInit(1);
      this.mGLAttribMaskCoordinateHandle = GLES20.glGetAttribLocation(this.getProgram(), "aTextCoord");
      this.mUniformMaskHandle[0] = GLES20.glGetUniformLocation(this.getProgram(), "mt_tempData1");
      this.mUniformMaskHandle[1] = GLES20.glGetUniformLocation(this.getProgram(), "mt_tempData2");
      this.mUniformMaskHandle[2] = GLES20.glGetUniformLocation(this.getProgram(), "mt_tempData3");
      GLES20.glEnableVertexAttribArray(this.mGLAttribMaskCoordinateHandle);
      this.runOnDraw(new Runnable() {
         public void run() {
            MeituFilterManHua.this.createTextures();
         }
      });
      this.mFilterMax.init(program);
   }

   /**
    * Uploads a bitmap only into slots still set to -1, so repeated calls skip work that is already
    * done. Each bitmap is recycled right after loadTexture has copied it into GL. Slot 0 holds the
    * framebuffer texture after the first draw, so it is not reloaded then.
    */
   final void createTextures() {
      Bitmap bitmap;
      if(this.mMaskId[0] == -1) {
         bitmap = BitmapTools.loadBitmapFromAssetsPath(this.mContext, "style/manhua2.png");
         GLES20.glActiveTexture(33985);
         this.mMaskId[0] = OpenGlUtils.loadTexture(bitmap, -1, false);
         bitmap.recycle();
      }

      if(this.mMaskId[1] == -1) {
         bitmap = BitmapTools.loadBitmapFromAssetsPath(this.mContext, "style/sucai19.png");
         GLES20.glActiveTexture(33986);
         this.mMaskId[1] = OpenGlUtils.loadTexture(bitmap, -1, false);
         bitmap.recycle();
      }

      if(this.mMaskId[2] == -1) {
         bitmap = BitmapTools.loadBitmapFromAssetsPath(this.mContext, "style/manhua2.png");
         GLES20.glActiveTexture(33987);
         this.mMaskId[2] = OpenGlUtils.loadTexture(bitmap, -1, false);
         bitmap.recycle();
      }

   }

   /**
    * Binds each mask on its own texture unit and sets the matching sampler uniform to that unit's
    * index (1, 2, 3), so the units here and the uniform values have to change together.
    */
   private void addMaskToGL() {
      GLES20.glActiveTexture(33985);
      GLES20.glBindTexture('\u0de1', this.mMaskId[0]);
      GLES20.glUniform1i(this.mUniformMaskHandle[0], 1);
      GLES20.glActiveTexture(33986);
      GLES20.glBindTexture('\u0de1', this.mMaskId[1]);
      GLES20.glUniform1i(this.mUniformMaskHandle[1], 2);
      GLES20.glActiveTexture(33987);
      GLES20.glBindTexture('\u0de1', this.mMaskId[2]);
      GLES20.glUniform1i(this.mUniformMaskHandle[2], 3);
   }

   /**
    * Releases the framebuffer, the inner filter, the base program, and then the mask textures.
    * Resetting the ids to -1 lets createTextures upload again after a later init.
    */
   public void onDestroy() {
      this.destroyFramebuffers();
      this.mFilterMax.destroy();
      super.onDestroy();
      GLES20.glDeleteTextures(3, this.mMaskId, 0);
      this.mMaskId[0] = -1;
      this.mMaskId[1] = -1;
      this.mMaskId[2] = -1;
   }

   public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer, float[] mvpMatrixBuffer) {
      // Runs before the drawing, so the queued createTextures has uploaded the masks before they
      // are bound.
      this.runPendingOnDrawTasks();
      if(this.isInitialized() && this.mFrameBuffers != null && this.mFrameBufferTextures != null) {
         // First pass: the Max filter renders the input texture into the offscreen texture.
         GLES20.glBindFramebuffer('\u8d40', this.mFrameBuffers[0]);
         GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
         this.mFilterMax.onDraw(textureId, cubeBuffer, textureBuffer, mvpMatrixBuffer);
         GLES20.glBindFramebuffer('\u8d40', 0);
         // The second pass takes the first pass's result both as its input texture and, through
         // slot 0, as the mt_tempData1 mask.
         this.mMaskId[0] = this.mFrameBufferTextures[0];
         super.onDraw(this.mMaskId[0], cubeBuffer, textureBuffer, mvpMatrixBuffer);
      }
   }

   /**
    * Binds the masks and feeds the mask coordinates as tightly packed two-float pairs (stride 0).
    * The buffer is rewound first because a previous pointer setup may have left its position
    * elsewhere.
    */
   protected void onDrawArraysPre() {
      GLES20.glEnableVertexAttribArray(this.mGLAttribMaskCoordinateHandle);
      this.addMaskToGL();
      this.mGLMaskCoordinatesBuffer.position(0);
      GLES20.glVertexAttribPointer(this.mGLAttribMaskCoordinateHandle, 2, 5126, false, 0, this.mGLMaskCoordinatesBuffer);
   }

   public boolean isInitialized() {
      return super.isInitialized();
   }

   /**
    * The 32-byte buffer holds eight floats, which are four (s, t) pairs, one for each corner of
    * the quad. flip affects only the float view; the byte buffer stored here stays at position 0,
    * and onDrawArraysPre rewinds it anyway. The new buffer is used from the next draw on.
    */
   public void setRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
      float[] mask = TextureRotationUtil.getRotation(rotation, flipHorizontal, flipVertical);
      ByteBuffer buff = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder());
      FloatBuffer fBuff = buff.asFloatBuffer();
      fBuff.put(mask);
      fBuff.flip();
      this.mGLMaskCoordinatesBuffer = buff;
   }
}
