package unnamed;

/**
 * 属性项结构
 * 
 */
public final class PlistNodeEntry {

    /**
     * 键
     */
    public String key;
    /**
     * 值
     */
    public Object value;

}
