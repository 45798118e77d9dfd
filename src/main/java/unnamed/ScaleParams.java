/*
 * Start and end positions for a scale, both -1 until set; the current value starts at 0.
 */
package unnamed;

public class ScaleParams {
    public float startValue = -1f;        //起始位置
    public float endValue = -1f;          //结束位置
    public float currentValue;      //当前状态
}
