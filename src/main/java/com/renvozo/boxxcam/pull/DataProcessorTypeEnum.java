/*
 * Kinds of pulled data; mName is the key PullEngine uses to find processors.
 */
package com.renvozo.boxxcam.pull;

//数据的类型
public enum DataProcessorTypeEnum {
  //内联推送
    INNER_PUSH("inner pull"),
    //检测应用更新
    CHECK_UPDATE("check update");

    public String mName;
  DataProcessorTypeEnum(String name){
        mName = name;
    }
}
