package com.ixlatro.utilcode;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

/**
 * The exclusion strategy of ConvertDataUtils.gsonIgnore: fields marked with FullScreenMenuTask are
 * neither written nor read.
 */
public class LocalPlugin implements ExclusionStrategy {

    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        return f.getAnnotation(FullScreenMenuTask.class) != null;
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }
}
