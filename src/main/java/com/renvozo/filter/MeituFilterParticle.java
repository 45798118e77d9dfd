/*
 * Drives a native particle system through FilterJNI. onInit parses a particle description from the
 * app's assets and passes its float attributes and a returned string to native code.
 * onOutputSizeChanged sizes the native system with a width-based scale. Each particle draw runs
 * the native pass before the base filter's. onDestroy releases native GL and general memory before
 * the base teardown.
 */
package com.renvozo.filter;

import android.content.Context;
import android.util.Log;

import com.renvozo.render.GPUImageFilter;
import com.renvozo.render.PEXXmlParser;
import com.renvozo.render.PEXXmlParser.PEXEntity;

public class MeituFilterParticle extends GPUImageFilter {
	private final String mParticlePath;
	private PEXXmlParser parser = new PEXXmlParser();
	private PEXEntity particleXML = null;
	private Context mContext = null;
	
    public MeituFilterParticle(Context context, String particlePath) {
		mParticlePath = particlePath; 
		mContext = context;		
	}
    
    @Override
    public void onInit(int textureID) { 
        super.onInit(textureID);     
        Log.i("lier", mParticlePath);
        try {
			// Any exception from opening or parsing is printed and leaves particleXML null.
			this.particleXML = this.parser.parse(mContext.getAssets().open(mParticlePath));
		} catch (Exception e) {
			e.printStackTrace();
		}
       
        // Without parsed data, setParticle is never called and native code receives no particle
        // parameters.
        if (this.particleXML == null) {
            return;
        }
        // The array is sized by the attribute count. GetFloatBufAndFileName fills it and returns
        // the string passed to setParticle as its second argument.
        float[] paramFloatArray=new float[this.particleXML.GetFloatAttriCount()];
        String floatLen=this.particleXML.GetFloatBufAndFileName(paramFloatArray);   
        FilterJNI.setParticle(paramFloatArray, floatLen);
    }
    
    @Override
    public void onDestroy() {
        // Native memory is released before the base filter's own teardown.
        FilterJNI.releaseGLMemory();
        FilterJNI.onReleaseMemory();
        super.onDestroy();
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        // Scale is relative to a 480-pixel width; for example, a width of 720 gives 1.5.
        float scale = width / 480.0f;
        FilterJNI.initParticle(width, height, scale);
        super.onOutputSizeChanged(width, height);
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
    }

    @Override
    protected void onDrawParticle() {
        // The native particle pass draws before the base filter's particle step.
        FilterJNI.onDrawParticle();
        super.onDrawParticle();
    }

	@Override
	public void onCaptureParticle(String path) {
		runOnDraw(new Runnable(){

			@Override
			public void run() {
				// capture does no work on the draw thread
			}			
		});		
	}
}
