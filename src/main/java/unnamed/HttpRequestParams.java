/*
 * Mutable holder for an HTTP request's URL, method, headers and parameters, whose setters return
 * the same instance so calls can be chained.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求参数
 */

public class HttpRequestParams {
  private String url;
  private Map<String, String> headers;
  private String method;
  private Map<String, String> params;

  public HttpRequestParams() {
    // The method starts as GET until setMethod replaces it.
    this.method = "GET";
  }

  /**
   * Creates and keeps an empty map on first access, so callers can add headers straight into the
   * returned map; after setHeaders(null) the next call creates a new empty one.
   */
  public Map<String, String> getHeaders() {
    if (headers == null) {
      headers = new HashMap<>();
    }
    return headers;
  }

  public HttpRequestParams setMethod(String method) {
    this.method = method;
    return this;
  }

  public HttpRequestParams setUrl(String url) {
    this.url = url;
    return this;
  }

  public HttpRequestParams setParams(Map<String, String> params) {
    this.params = params;
    return this;
  }

  /**
   * Same lazy creation as getHeaders; a map given to setParams is stored as the same reference.
   */
  public Map<String, String> getParams() {
    if (params == null) {
      this.params = new HashMap<>();
    }
    return params;
  }

  public String getUrl() {
    // Null until setUrl is called.
    return url;
  }

  public String getMethod() {
    return method;
  }

  public HttpRequestParams setHeaders(Map<String, String> headers) {
    this.headers = headers;
    return this;
  }
}
