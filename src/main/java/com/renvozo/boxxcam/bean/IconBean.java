package com.renvozo.boxxcam.bean;

/**
 * 机内推送数据中的首页按钮角标：拼图、特效、自拍
 */
public class IconBean {
    private Icon pintu;
    private Icon texiao;
    private Icon zipai;

    public Icon getPintu() {
        return pintu;
    }

    public Icon getTexiao() {
        return texiao;
    }

    public Icon getZipai() {
        return zipai;
    }

    @Override
    public String toString() {
        return "IconBean{pintu=" + pintu + ", texiao=" + texiao + ", zipai=" + zipai + '}';
    }

    public static class Icon {
        private String url;

        public String getUrl() {
            return url;
        }

        @Override
        public String toString() {
            return "Icon{url='" + url + "'}";
        }
    }
}
