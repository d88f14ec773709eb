/*
 * Fastjson data holder for a business error, mapping the snake_case JSON keys onto its three
 * public fields.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

public class ErrorResultBean extends AbstractStub {
    /**
     * 业务错误类型
     */
    @JSONField(name = "error_type")
    public String errorType;

    /**
     * 业务错误来源
     */
    @JSONField(name = "error_src")
    public String errorSrc;

    /**
     * 错误结果描述
     */
    @JSONField(name = "result_info")
    public String resultInfo;

}
