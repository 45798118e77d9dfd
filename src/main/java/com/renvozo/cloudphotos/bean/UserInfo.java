/*
 * Serializable holder for a Capacity and a User. Serializing it requires both objects to be
 * serializable whenever they are non-null.
 */
package com.renvozo.cloudphotos.bean;

import com.renvozo.account.bean.User;

import java.io.Serializable;

public class UserInfo implements Serializable {
    private Capacity capacity;
    private User user;

    public Capacity getCapacity() {
        return capacity;
    }

    public User getUser() {
        return user;
    }

    public void setCapacity(Capacity capacity) {
        this.capacity = capacity;
    }

    public void setUser(User user) {
        this.user = user;
    }

}
