/*
 * Runtime method marker that TokenAspect's pointcut matches, so it can install its 401-retry
 * interceptor before each marked method runs.
 */
package com.huawei.hwmbiz.aspect;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface CheckToken {

}
