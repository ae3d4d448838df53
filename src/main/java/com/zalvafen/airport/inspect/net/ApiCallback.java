package com.zalvafen.airport.inspect.net;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * The outcome of one call to the inspection server, told on the screen's thread: onStart before
 * the request, then onSuccess with the parsed reply (code 0) or onError with the reason, then
 * onFinish. The reply is parsed into the type argument the subclass gives.
 */
public abstract class ApiCallback<T> {

    public void onStart() {
    }

    public void onFinish() {
    }

    public abstract void onSuccess(T responseInfo);

    public abstract void onError(String err);

    /** The reply type: the type argument of the (anonymous) subclass. */
    Type replyType() {
        Type type = getClass().getGenericSuperclass();
        while (!(type instanceof ParameterizedType) && type instanceof Class && type != Object.class) {
            type = ((Class<?>) type).getGenericSuperclass();
        }
        if (type instanceof ParameterizedType) {
            return ((ParameterizedType) type).getActualTypeArguments()[0];
        }
        return Object.class;
    }
}
