/*
 * Holds the settings of one beauty face part as plain fields filled through setters. Only the
 * default, index, maximum, native default, type and enable flag can be read back here, and enable
 * starts true.
 */
package com.renvozo.boxxcam.effect.AR;

import com.renvozo.template.bean.BaseBean;

public class BeautyFacePartBean extends BaseBean {
  /**
   * Read back through getDef_value; native_default_value is a separate field, so the two defaults
   * can hold different numbers.
   */
  private int def_value;
  private int effect_type;
  private int index;
  private int max_value;
  private int myxj_default_json_type;
  private int native_default_value;
  private int type;
  private String type_name;
  /**
   * Defaults to true, so a part built without any call to setEnable is reported as enabled by
   * isEnable.
   */
  private boolean enable = true;

  public int getDef_value() {
    return def_value;
  }

  public int getIndex() {
    return index;
  }

  public int getMax_value() {
    return max_value;
  }

  public int getNative_default_value() {
    return native_default_value;
  }

  public int getType() {
    return type;
  }

  public boolean isEnable() {
    return enable;
  }

  public void setDef_value(int def_value) {
    this.def_value = def_value;
  }

  public void setEffect_type(int effect_type) {
    this.effect_type = effect_type;
  }

  public void setEnable(boolean enable) {
    this.enable = enable;
  }

  public void setIndex(int index) {
    this.index = index;
  }

  public void setMax_value(int max_value) {
    this.max_value = max_value;
  }

  public void setMyxj_default_json_type(int myxj_default_json_type) {
    this.myxj_default_json_type = myxj_default_json_type;
  }

  public void setNative_default_value(int native_default_value) {
    this.native_default_value = native_default_value;
  }

  public void setType(int type) {
    this.type = type;
  }

  public void setType_name(String type_name) {
    this.type_name = type_name;
  }
}
