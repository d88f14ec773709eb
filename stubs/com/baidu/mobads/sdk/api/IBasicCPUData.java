/*
 * Stand-in for Baidu ads (com.baidu.mobads), whose SDK no package registry serves; see standin.AdStandIn.
 * A content (news) item of the content feed, as the project reads it.
 */
package com.baidu.mobads.sdk.api;

import java.util.List;

public interface IBasicCPUData {

    String getType();

    List<String> getImageUrls();

    List<String> getSmallImageUrls();

    String getVUrl();
}
