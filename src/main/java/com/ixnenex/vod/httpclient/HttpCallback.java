package com.ixnenex.vod.httpclient;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * The answer to one cloud request. genericityType is the T of the subclass, which OkHttpBase
 * parses the body into.
 */
public abstract class HttpCallback<T> {

    public Type genericityType;

    public HttpCallback() {
        Type superclass = getClass().getGenericSuperclass();
        genericityType = superclass instanceof ParameterizedType
                ? ((ParameterizedType) superclass).getActualTypeArguments()[0] : Object.class;
    }

    public abstract void onSuccess(T data);

    public void onFailed(int code, String msg) {
    }
}
