/*
 * A plain pass-through to MeituFilter with a caller-chosen fragment shader, used as the first pass
 * of the comic filter.
 */
package com.renvozo.filter;

public class MeituFilterMax extends MeituFilter
{

    public MeituFilterMax(String fragShaderPath)
    {
        super(fragShaderPath);
    }

    @Override
    public void onInit(int programID)
    {
        super.onInit(programID);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public boolean isInitialized() {
        return super.isInitialized();
    }
}
