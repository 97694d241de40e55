/*
 * Generic event message carrying an int event code plus optional text, flag, number and payload.
 * Every shorter constructor delegates to the five-argument one and fills the parts it doesn't take
 * with msg "", isUp false, number -100 and data null.
 */
package com.ixnenex.vod.entity;

public class EnentBean<T> {

    public int enent;
    public boolean isUp;
    public int number;
    public String msg;
    public T data;


    public EnentBean(int enent) {
        this(enent, "", false, -100, null);
    }

    public EnentBean(int enent, String msg) {
        this(enent, msg, false, -100, null);
    }

    public EnentBean(int enent, boolean isUp) {
        this(enent, "", isUp, -100, null);
    }

    /**
     * When T is Integer, a plain int argument picks this constructor over the payload one, so new
     * EnentBean<Integer>(3, 7) sets number to 7 and leaves data null.
     */
    public EnentBean(int enent, int number) {
        this(enent, "", false, number, null);
    }

    public EnentBean(int enent, T t) {
        this(enent, "", false, -100, t);
    }

    public EnentBean(int enent, boolean isUp, int number) {
        this(enent, "", isUp, number, null);
    }

    public EnentBean(int enent, String msg, boolean isUp, int number, T t) {
        this.enent = enent;
        this.isUp = isUp;
        this.number = number;
        this.msg = msg;
        this.data = t;
    }

}
