/*
 * Holds the state of one request: timing, priority, error code, attempt count and flags, with
 * Lombok's @Data generating accessors, equals, hashCode and toString.
 */
package unnamed;

import lombok.Data;

@Data
public class PermissionRecord {

    public PermissionRecord() {
    }
    //请求时间

    private long startTime;
    //请求耗时
    private long duration;

    private int priority;

    //错误码
    private int errorCode;

    private String name;

    private AdPositionConfig source;

    private volatile boolean running;

    private boolean enabled;

    private boolean valid;

    //请求次数
    private int attempts;

}
