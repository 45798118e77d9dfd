package com.renvozo.template.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {
}
