/*
 * Holds the mutable settings of one session: a controller, request parameters, an Android Context,
 * an optional callback, several strings, flags and numbers, and a nested Counter. Lombok generates
 * public getters and setters for the fields, and the boolean ones are read through isEnabled and
 * isVerbose. copy builds a new instance that shares every reference with the original but leaves
 * priority at zero. equals and hashCode compare every field by value, priority and the Counter
 * included. Code outside SessionState can raise the Counter's count only through its synchronized
 * increment.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SessionState {
    private AdPositionController config;
    private int weight;
    private String key;
    private String tag;
    /**
     * May be null; equals treats two null callbacks as equal, and hashCode adds 43 for null.
     */
    @Nullable
    private AdCallback2 meta;
    private Context context;
    private AdRequestParams body;
    private String title;
    private int retries;
    private String token;
    private boolean enabled;
    private String url;
    private int priority;
    private boolean verbose;
    private int version;
    /**
     * May be null; equals compares it through Counter.equals, and hashCode adds 43 when it is
     * null.
     */
    private Counter counter;

    /**
     * Keeps a count together with a size, a timestamp and a target, and SessionState's equals and
     * hashCode rely on its value-based equals and hashCode.
     */
    @Getter
    @Setter
    public static class Counter {
        /**
         * Volatile so that reads through getCount see the latest increment from any thread without
         * taking the lock.
         */
        private volatile int count = 0;
        private int size;
        private long timestamp;
        private AdInfo3 target;

        /**
         * Because this method exists, Lombok's class-level Setter generates no public setCount, so
         * code outside SessionState can change count only through increment.
         */
        private void setCount(int count) {
            this.count = count;
        }

        /**
         * Synchronized because count++ is a read followed by a write; without the lock, two
         * threads could read the same value and one increment would be lost, and volatile alone
         * does not prevent that.
         */
        public synchronized void increment() {
            this.count++;
        }

        /**
         * Lets a subclass refuse equality with a plain Counter; equals calls it on the other
         * object so the check holds in both directions.
         */
        public boolean canEqual(Object o) {
            return o instanceof Counter;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof Counter)) {
                return false;
            }
            Counter other = (Counter) o;
            if (!other.canEqual(this)) {
                return false;
            }
            // Compares the current counts, so two counters that are equal now may differ after
            // either is incremented.
            if (getCount() != other.getCount()) {
                return false;
            }
            if (getSize() != other.getSize()) {
                return false;
            }
            if (getTimestamp() != other.getTimestamp()) {
                return false;
            }
            AdInfo3 thisTarget = getTarget();
            AdInfo3 otherTarget = other.getTarget();
            if (thisTarget == null ? otherTarget != null : !thisTarget.equals(otherTarget)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Combines the fields with multiplier 59, folds the long timestamp to an int by XOR of
            // its high and low halves, and adds 43 for a null target; for count 0, size 0,
            // timestamp 0 and no target: 59*59 = 3481, 3481*59 = 205379, 205379*59 + 43 =
            // 12117404, and the result changes after each increment.
            int result = (getCount() + 59) * 59 + getSize();
            long timestamp = getTimestamp();
            AdInfo3 target = getTarget();
            return (result * 59 + (int) (timestamp ^ timestamp >>> 32)) * 59 + (target == null ? 43 : target.hashCode());
        }

        @Override
        public String toString() {
            // Builds the text from count, size, target and timestamp in that order, each preceded
            // by a StringDecoder.decode result, with one more at the end.
            return StringDecoder.decode(new byte[]{},
                    new byte[]{}) + getCount() + StringDecoder.decode(new byte[]{},
                    new byte[]{}) + getSize() + StringDecoder.decode(new byte[]{},
                    new byte[]{}) + getTarget() + StringDecoder.decode(new byte[]{},
                    new byte[]{}) + getTimestamp()
                    + StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    /** Copies every field except priority. */
    public SessionState copy() {
        // priority is not assigned, so the copy keeps the int default of zero and equals the
        // original only when the original's priority is also zero.
        SessionState copy = new SessionState();
        // Reference fields, context and counter included, are assigned rather than duplicated, so
        // the copy and the original share them and an increment through either is seen by both.
        copy.config = config;
        copy.weight = weight;
        copy.key = key;
        copy.tag = tag;
        copy.meta = meta;
        copy.context = context;
        copy.body = body;
        copy.title = title;
        copy.retries = retries;
        copy.token = token;
        copy.enabled = enabled;
        copy.url = url;
        copy.verbose = verbose;
        copy.version = version;
        copy.counter = counter;
        return copy;
    }

    public boolean canEqual(Object o) {
        return o instanceof SessionState;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SessionState)) {
            return false;
        }
        SessionState other = (SessionState) o;
        // Asks the other object whether it accepts this one, so a subclass overriding canEqual is
        // not equal to a plain SessionState in either direction.
        if (!other.canEqual(this)) {
            return false;
        }
        // Primitive fields are compared first; reference fields follow, and each treats two nulls
        // as equal and otherwise calls equals.
        if (getWeight() != other.getWeight()) {
            return false;
        }
        if (getRetries() != other.getRetries()) {
            return false;
        }
        if (isEnabled() != other.isEnabled()) {
            return false;
        }
        if (getPriority() != other.getPriority()) {
            return false;
        }
        if (isVerbose() != other.isVerbose()) {
            return false;
        }
        if (getVersion() != other.getVersion()) {
            return false;
        }
        AdPositionController thisConfig = getConfig();
        AdPositionController otherConfig = other.getConfig();
        if (thisConfig == null ? otherConfig != null : !thisConfig.equals(otherConfig)) {
            return false;
        }
        String thisKey = getKey();
        String otherKey = other.getKey();
        if (thisKey == null ? otherKey != null : !thisKey.equals(otherKey)) {
            return false;
        }
        String thisTag = getTag();
        String otherTag = other.getTag();
        if (thisTag == null ? otherTag != null : !thisTag.equals(otherTag)) {
            return false;
        }
        AdCallback2 thisMeta = getMeta();
        AdCallback2 otherMeta = other.getMeta();
        if (thisMeta == null ? otherMeta != null : !thisMeta.equals(otherMeta)) {
            return false;
        }
        Context thisContext = getContext();
        Context otherContext = other.getContext();
        if (thisContext == null ? otherContext != null : !thisContext.equals(otherContext)) {
            return false;
        }
        AdRequestParams thisBody = getBody();
        AdRequestParams otherBody = other.getBody();
        if (thisBody == null ? otherBody != null : !thisBody.equals(otherBody)) {
            return false;
        }
        String thisTitle = getTitle();
        String otherTitle = other.getTitle();
        if (thisTitle == null ? otherTitle != null : !thisTitle.equals(otherTitle)) {
            return false;
        }
        String thisToken = getToken();
        String otherToken = other.getToken();
        if (thisToken == null ? otherToken != null : !thisToken.equals(otherToken)) {
            return false;
        }
        String thisUrl = getUrl();
        String otherUrl = other.getUrl();
        if (thisUrl == null ? otherUrl != null : !thisUrl.equals(otherUrl)) {
            return false;
        }
        Counter thisCounter = getCounter();
        Counter otherCounter = other.getCounter();
        // Delegates to Counter.equals, so the counts at the moment of the call decide the result.
        if (thisCounter == null ? otherCounter != null : !thisCounter.equals(otherCounter)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each boolean adds 79 when true and 97 when false, and verbose reaches the same mapping
        // through a negated test; with weight and retries zero the first steps give 3481*59 =
        // 205379, and later steps may overflow and wrap as int arithmetic does.
        int result = (((((getWeight() + 59) * 59 + getRetries()) * 59 + (isEnabled() ? 79 : 97)) * 59 + getPriority()) * 59
                + (!isVerbose() ? 97 : 79)) * 59 + getVersion();
        AdPositionController config = getConfig();
        // Each reference field multiplies the running value by 59 and adds its hashCode, or 43 for
        // null, in the same order that equals checks them.
        result = result * 59 + (config == null ? 43 : config.hashCode());
        String key = getKey();
        result = result * 59 + (key == null ? 43 : key.hashCode());
        String tag = getTag();
        result = result * 59 + (tag == null ? 43 : tag.hashCode());
        AdCallback2 meta = getMeta();
        result = result * 59 + (meta == null ? 43 : meta.hashCode());
        Context context = getContext();
        result = result * 59 + (context == null ? 43 : context.hashCode());
        AdRequestParams body = getBody();
        result = result * 59 + (body == null ? 43 : body.hashCode());
        String title = getTitle();
        result = result * 59 + (title == null ? 43 : title.hashCode());
        String token = getToken();
        result = result * 59 + (token == null ? 43 : token.hashCode());
        String url = getUrl();
        result = result * 59 + (url == null ? 43 : url.hashCode());
        Counter counter = getCounter();
        // A null counter adds 43 like the other null fields, while a non-null one adds
        // Counter.hashCode, which changes with its count.
        return result * 59 + (counter != null ? counter.hashCode() : 43);
    }

    @Override
    public String toString() {
        // Lists every field, priority included, each after a StringDecoder.decode result, with one
        // more at the end.
        return StringDecoder.decode(new byte[]{},
                new byte[]{}) + getConfig() + StringDecoder.decode(new byte[]{}, new byte[]{})
                + getWeight() + StringDecoder.decode(new byte[]{},
                new byte[]{}) + getKey() + StringDecoder.decode(new byte[]{},
                new byte[]{}) + getTag() + StringDecoder.decode(new byte[]{}, new byte[]{})
                + getMeta() + StringDecoder.decode(new byte[]{},
                new byte[]{}) + getContext() + StringDecoder.decode(new byte[]{},
                new byte[]{}) + getBody() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getTitle()
                + StringDecoder.decode(new byte[]{},
                new byte[]{}) + getRetries() + StringDecoder.decode(new byte[]{}, new byte[]{})
                + getToken() + StringDecoder.decode(new byte[]{},
                new byte[]{}) + isEnabled() + StringDecoder.decode(new byte[]{},
                new byte[]{}) + getUrl() + StringDecoder.decode(new byte[]{},
                new byte[]{}) + getPriority() + StringDecoder.decode(new byte[]{},
                new byte[]{}) + isVerbose() + StringDecoder.decode(new byte[]{},
                new byte[]{}) + getVersion() + StringDecoder.decode(new byte[]{}, new byte[]{})
                + getCounter() + StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
