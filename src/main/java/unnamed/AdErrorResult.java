/*
 * Data holder for an ad error, mapped by fastjson to the JSON keys result_info, error_type and
 * adpos_id.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 广告错误结果数据
 */
public class AdErrorResult extends AbstractStub {

    @JSONField(name = "result_info")
    public String resultInfo;

    @JSONField(name = "error_type")
    public String errorType;

    @JSONField(name = "adpos_id")
    public String adPosId;
}
