package com.renvozo.cloudphotos;

public final class R {

    public R() {
    }
}
