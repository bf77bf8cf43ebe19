/*
 * Runtime-visible annotation for fields and methods that carries one required name string,
 * readable through reflection.
 */
package com.ralsatec.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * SDK 渠道中的方法嵌入反射接口
 */

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface MemberName {

    String name();

}
