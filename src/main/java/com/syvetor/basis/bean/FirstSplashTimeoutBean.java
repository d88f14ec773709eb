package com.syvetor.basis.bean;

/**
 * One rule of the first splash's timeout (SplashTimeoutConfig): the user group it applies to and its timeout in seconds.
 */
public class FirstSplashTimeoutBean {
    public Integer userGroup;
    public Integer timeout;
}
