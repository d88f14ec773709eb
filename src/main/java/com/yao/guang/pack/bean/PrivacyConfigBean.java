package com.yao.guang.pack.bean;

/**
 * One entry of the app's privacy texts (an asset list): the category it is for, the category it is shown as and
 * its text.
 */
public class PrivacyConfigBean {
    public String categoryIn;
    public String categoryOut;
    public String content;
}
