package unnamed;

/**
 * 人人网请求的一个参数
 */
public class RenrenRequestParam implements Comparable<RenrenRequestParam> {
    private final String name;
    private final String value;

    public RenrenRequestParam(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int compareTo(RenrenRequestParam another) {
        return name.compareTo(another.name);
    }
}
