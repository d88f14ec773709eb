/*
 * Mutable record of one task or load round, made of plain fields with getters and setters plus a
 * few derived values. applyResultCode maps a numeric result into pageSize and a resultType level.
 * getDuration and getElapsed subtract baseTime from start or timestamp, and the success, fail and
 * remain counts are read from flagged and code. Nothing is validated or synchronized, so callers
 * must set the inputs first, for example baseTime before reading getDuration.
 */
package unnamed;

public class TaskInfo {

    /**
     * LEVEL_ONE to LEVEL_FOUR are the values applyResultCode stores as resultType; LEVEL_INVALID
     * and LEVEL_UNKNOWN are special codes that codeToString handles.
     */
    public static final int LEVEL_UNKNOWN = -1;
    public static final int LEVEL_ONE = 1;
    public static final int LEVEL_TWO = 2;
    public static final int LEVEL_THREE = 3;
    public static final int LEVEL_FOUR = 4;
    public static final int LEVEL_INVALID = -2;
    public static final int STATUS_TWO = 2;
    public static final int STATUS_FOUR = 4;
    private static final int RESULT_TYPE_ONE = 1;
    private static final int RESULT_TYPE_TWO = 2;
    private static final int RESULT_TYPE_THREE = 3;
    private static final int RESULT_TYPE_FOUR = 4;

    private String key;


    private long baseTime;
    private long timestamp;

    /**
     * Boxed so that an unset value can be told apart from 0; getDuration returns -1 while this is
     * null.
     */
    private Long start;

    private String cover;
    private String coverKey;
    /**
     * The value stored here is exactly what getRemainCount reports.
     */
    private int    code;
    private long   beginTime;

    /**
     * Drives getSuccessCount and getFailCount: true counts as one success and false as one
     * failure.
     */
    private boolean flagged;

    private int            pageIndex;
    /**
     * applyResultCode writes the raw result code here in addition to classifying it.
     */
    private int            pageSize;
    private int            retryCount;
    private String         description;

    private boolean visible;
    private double  ratio;

    private int index;

    /**
     * Separate from levelValue; applyResultCode writes only this field.
     */
    private int resultType;
    private int levelValue;

    private String reason;

    private String name;

    private int level;

    private int    count;
    private String message;
    private int    total;

    private String summary;

    private String title;

    private String url;

    private String alias;

    private String label;

    private String token;

    private String iconUrl;

    private double progress;

    private String labelText;
    /**
     * Boxed Boolean, so it stays null until set, unlike the primitive flagged.
     */
    private Boolean flagObject;
    private double progressValue;

    public void setTimestamp(long value) {
        this.timestamp = value;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    public void setCount(int data) {
        this.count = data;
    }


    /**
     * 获取标题
     */
    public String getTitle() {
        return this.title;
    }

    /**
     * 获取个数
     */
    public int getCount() {
        return this.count;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public double getRatio() {
        return ratio;
    }

    public String getSummary() {
        return summary;
    }

    public int getLevel() {
        return level;
    }

    public String getLabelText() {
        return labelText;
    }

    public boolean isVisible() {
        return visible;
    }

    public Long getStart() {
        return start;
    }

    public void setStart(Long value) {
        this.start = value;
    }

    public void setSummary(String value) {
        this.summary = value;
    }

    public void setFlagged(boolean value) {
        this.flagged = value;
    }

    public void setBeginTime(long value) {
        this.beginTime = value;
    }


    public void setBaseTime(long value) {
        this.baseTime = value;
    }

    /**
     * start 与 baseTime 的差值，start 为空时返回 -1
     */
    public long getDuration() {
        if (start != null) {
            // The null check must come first because unboxing a null start would throw. Example:
            // baseTime 1000 and start 1500 give 500; a start of 999 also gives -1, the same as the
            // unset case.
            return start - baseTime;
        } else {
            return -1;
        }
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }

    public void applyResultCode(int result) {
        // The raw code is stored as pageSize before it is classified, so getPageSize returns the
        // result code afterwards.
        setPageSize(result);
        // Examples: 503 gives LEVEL_ONE and 509 gives LEVEL_TWO. 508 falls to the default and,
        // being below 1000, gives LEVEL_FOUR, while 1200 gives LEVEL_THREE; negative codes also
        // end in LEVEL_FOUR.
        switch (result) {
            case 501:
            case 502:
            case 503:
            case 504:
            case 506:
            case 507:
                setResultType(TaskInfo.LEVEL_ONE);
                break;
            case 500:
            case 505:
            case 509:
                setResultType(TaskInfo.LEVEL_TWO);
                break;
            default:
                if (result >= 1000) {
                    setResultType(TaskInfo.LEVEL_THREE);
                } else {
                    setResultType(TaskInfo.LEVEL_FOUR);
                }
                break;
        }
    }

    public String getReason() {
        return reason;
    }

    public void setRetryCount(int count) {
        retryCount = count;
    }

    public String getToken() {
        return token;
    }

    public void setPageIndex(int index) {
        pageIndex = index;
    }

    public void setPageSize(int size) {
        pageSize = size;
    }

    public String getCoverKey() {
        return coverKey;
    }

    public void setToken(String value) {
        this.token = value;
    }

    public long getTimestamp() {
        return timestamp;
    }


    public void setReason(String value) {
        this.reason = value;
    }

    public void setIconUrl(String value) {
        this.iconUrl = value;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setProgress(double value) {
        this.progress = value;
    }

    public void setCover(String data) {
        this.cover = data;
    }

    public int getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    public void setLevelValue(int value) {
        this.levelValue = value;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * 把code转换为字符串
     */
    public String codeToString(int code) {
        // Converts the argument, not the code field. LEVEL_INVALID (-2) maps to a decoded string
        // and every other value gives its decimal text, e.g. -1 gives "-1" and 7 gives "7".
        if (code == TaskInfo.LEVEL_INVALID) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (code == TaskInfo.LEVEL_UNKNOWN) {
            return String.valueOf(TaskInfo.LEVEL_UNKNOWN);
        } else {
            return String.valueOf(code);
        }
    }

    public String getAlias() {
        return alias;
    }


    public void setMessage(String message) {
        this.message = message;
    }

    public void setResultType(int value) {
        this.resultType = value;
    }

    public void setAlias(String value) {
        this.alias = value;
    }

    public double getProgressValue() {
        return progressValue;
    }

    public Boolean getFlagObject() {
        return flagObject;
    }

    public int getLevelValue() {
        return levelValue;
    }

    public void setVisible(boolean value) {
        this.visible = value;
    }


    public int getRetryCount() {
        return retryCount;
    }

    public void setUrl(String value) {
        this.url = value;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public long getElapsed() {
        // Unlike getDuration there is no unset case: timestamp 0 with baseTime 1000 gives -1000.
        return timestamp - baseTime;
    }


    public void setIndex(int data) {
        this.index = data;
    }

    public void setTotal(int data) {
        this.total = data;
    }

    public void setProgressValue(double value) {
        this.progressValue = value;
    }

    public void setFlagObject(Boolean value) {
        this.flagObject = value;
    }

    public void setName(String string) {
        this.name = string;
    }

    public String getName() {
        return name;
    }

    public int getIndex() {
        return index;
    }

    public void setKey(String string) {
        this.key = string;
    }

    public int getTotal() {
        return total;
    }


    public String getKey() {
        return key;
    }


    public void setDescription(String des) {
        this.description = des;
    }

    public void setCoverKey(String data) {
        this.coverKey = data;
    }


    public long getBeginTime() {
        return beginTime;
    }


    public boolean isFlagged() {
        return flagged;
    }

    public String getCover() {
        return cover;
    }

    public void setLevel(int data) {
        this.level = data;
    }

    public String getDescription() {
        return description;
    }

    public void setLabel(String value) {
        this.label = value;
    }

    public double getProgress() {
        return progress;
    }

    public void setLabelText(String str) {
        this.labelText = str;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public long getBaseTime() {
        return baseTime;
    }

    public int getResultType() {
        return resultType;
    }

    /** the round's result as counts: the loader answered with an ad (1/0) or failed (0/1) */
    public int getSuccessCount() {
        return flagged ? 1 : 0;
    }

    public int getFailCount() {
        // Always the complement of getSuccessCount, so the two sum to 1 for every instance.
        return flagged ? 0 : 1;
    }

    /** the level of the ad chain still loading when the round ended (setCode), else 0 or below */
    public int getRemainCount() {
        return code;
    }

}
