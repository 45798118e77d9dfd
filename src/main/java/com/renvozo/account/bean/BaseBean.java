package com.renvozo.account.bean;

import java.io.Serializable;

/**
 * 账号数据对象的基类, 可放入 Intent 传递
 */
public class BaseBean implements Serializable {
}
