/*
 * Sends a protocol buffer message through Volley and returns a typed protobuf response. A
 * ProtobufRequestBuilder collects the request message, the response prototype and a raw-bytes
 * flag. build() checks the URL and constructs ProtobufRequest, which copies that state into final
 * fields. createRequest then makes a ProtobufByteRequest: getBody serializes the request message,
 * parseNetworkResponse keeps the raw bytes, and deliverResponse decodes them, either directly or
 * by unwrapping a NetProtobuf.Response envelope whose nonzero code becomes a YGServerError.
 * Results and errors pass back through lambdas that may log and then forward them to the listeners
 * held by BaseRequest.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.googlecode.protobuf.format.JsonFormat;
import com.yao.guang.base.net.YGServerError;
import com.yao.guang.base.net.proto.bean.NetProtobuf;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Adds per-request protobuf state on top of BaseRequest; the method, url, headers, jsonArray,
 * timeoutMs and listener fields used below are inherited.
 */
public class ProtobufRequest<T extends Message> extends BaseRequest<ProtobufRequest<T>, T> {

    /**
     * Serialized as the HTTP body; when null no body is sent and the logs print an empty string in
     * its place.
     */
    private final Message requestMessage;
    /**
     * Only its newBuilderForType is used, to build instances of the decoded response type.
     */
    private final T responsePrototype;

    /**
     * When true the response bytes are parsed straight into T instead of first being unwrapped
     * from an envelope.
     */
    private boolean useRawBytes;

    /**
     * withRequestMessage stores its argument as the response prototype, so the message given here
     * decides the decoded response type; the body to send is set separately with
     * setRequestMessage. The builder targets the default queue for this context.
     */
    public static <T extends Message> ProtobufRequestBuilder<T> newBuilder(Context context, T requestMessage) {
        ProtobufRequestBuilder<T> protobufRequestBuilder = new ProtobufRequestBuilder<T>(context, NetworkRequestManager.getDefaultQueue(context), null);
        ProtobufRequestBuilder.withRequestMessage(protobufRequestBuilder, requestMessage);
        return protobufRequestBuilder;
    }

    /**
     * Copies the builder's state once, so later changes to the builder do not reach this request;
     * timeoutMs is set to 0 whatever the builder held.
     */
    public ProtobufRequest(ProtobufRequestBuilder<T> builder) {
        super(builder);
        requestMessage = ProtobufRequestBuilder.getRequestMessage(builder);
        responsePrototype = (T) ProtobufRequestBuilder.getResponsePrototype(builder);
        useRawBytes = ProtobufRequestBuilder.isRawBytes(builder);
        timeoutMs = 0;
    }

    /**
     * Wraps the inherited listeners in logging lambdas and builds the Volley request without
     * queuing it. The tag is passed in the contentType slot, so a non-empty tag becomes the only
     * entry of the map returned by ProtobufByteRequest.getHeaders.
     */
    @Override
    public Request<?> createRequest(final String tag, JSONObject jsonParams) {
        Response.Listener<T> listener = response -> {
            logAndDeliverResponse(tag, response);
        };

        Response.ErrorListener errorListener = error -> {
            logAndDeliverError(tag, error);
        };

        Request<byte[]> asyRequest = new ProtobufByteRequest(method, url, tag, requestMessage, responsePrototype, useRawBytes,
                listener, errorListener);
        // The inherited headers field is used as a RetryPolicy when present. Otherwise Volley's
        // DefaultRetryPolicy gives a 10000 ms initial timeout, one retry and a backoff multiplier
        // of 1.0, so the retry waits 10000 + 10000 × 1.0 = 20000 ms.
        if (headers != null) {
            asyRequest.setRetryPolicy(headers);
        } else {
            asyRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        }
        // All log strings, including the JSON printing of the message, are built only when logging
        // is enabled.
        if (LogUtils.isEnabled()) {
            LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + method);
            LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
            // When jsonArray is set it is logged in place of the protobuf body.
            if (jsonArray != null) {
                LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + jsonArray.toString());
            } else {
                String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
                StringBuilder builder = new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                Message message = this.requestMessage;
                LogUtils.logVerbose(logTag, builder.append(message != null ? JsonFormat.printToString(message) : "").toString());
            }
            LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + tag);
            LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return asyRequest;
    }

    /**
     * Error path for this request: logs the request context and the error message, then forwards
     * the error unchanged; with a null errorListener the error is dropped.
     */
    private void logAndDeliverError(String tag, VolleyError error) {
        if (LogUtils.isEnabled()) {
            LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + method);
            LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
            String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
            StringBuilder builder = new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Message message = this.requestMessage;
            LogUtils.logVerbose(logTag, builder.append(message != null ? JsonFormat.printToString(message) : "").toString());
            LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + tag);
            LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(error != null ? error.getMessage() : "").toString());
            LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        Response.ErrorListener errorListener = this.errorListener;
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }

    /**
     * Success path: the response is printed as JSON unless it is null or its simple class name
     * matches either of two decoded names, in which case a fixed line is logged instead. It is
     * then forwarded through a raw listener cast because the parameter is typed as Message rather
     * than T.
     */
    private void logAndDeliverResponse(String tag, Message response) {
        if (LogUtils.isEnabled()) {
            LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + method);
            LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
            String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
            StringBuilder builder = new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Message message = this.requestMessage;
            LogUtils.logVerbose(logTag, builder.append(message != null ? JsonFormat.printToString(message) : "").toString());
            LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + tag);
            if (response == null || response.getClass().getSimpleName().equals(StringDecoder.decode(new byte[]{}, new byte[]{})) || response.getClass().getSimpleName().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + JsonFormat.printToString(response));
            }
            LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        Response.Listener<T> successListener = this.successListener;
        if (successListener != null) {
            ((Response.Listener) successListener).onResponse(response);
        }
    }

    /**
     * Starts with no request message, no prototype and raw bytes off; ProtobufRequest reads these
     * through the static accessors below.
     */
    public static class ProtobufRequestBuilder<T extends Message> extends BaseRequest.Builder<ProtobufRequest<T>, T> {

        private boolean useRawBytes = false;

        private T responsePrototype;
        private Message requestMessage;

        /**
         * The third argument is ignored; construction goes through the private two-argument
         * constructor.
         */
        public ProtobufRequestBuilder(Context context, RequestQueue defaultQueue, BaseRequest.Builder<ProtobufRequest<T>, T> builder) {
            this(context, defaultQueue);
        }

        /**
         * Stores the given message as responsePrototype, not as requestMessage.
         */
        public static <T extends Message> ProtobufRequestBuilder<T> withRequestMessage(ProtobufRequestBuilder<T> builder, T requestMessage) {
            return builder.setResponsePrototype(requestMessage);
        }

        /**
         * Static accessor used by ProtobufRequest's constructor to read private builder state.
         */
        public static <T extends Message> boolean isRawBytes(ProtobufRequestBuilder<T> builder) {
            return builder.useRawBytes;
        }

        public static <T extends Message> Message getResponsePrototype(ProtobufRequestBuilder<T> builder) {
            return builder.responsePrototype;
        }

        private ProtobufRequestBuilder<T> setResponsePrototype(T responsePrototype) {
            this.responsePrototype = responsePrototype;
            return this;
        }

        public static <T extends Message> Message getRequestMessage(ProtobufRequestBuilder<T> builder) {
            return builder.requestMessage;
        }

        /**
         * One-way switch; the builder offers no way to turn raw mode off again.
         */
        public ProtobufRequestBuilder<T> enableRawBytes() {
            useRawBytes = true;
            return this;
        }

        /**
         * Puts an empty JSONObject into jsonBody when none was given, so a built request never
         * carries a null jsonBody. A builder with no url is rejected with IllegalArgumentException
         * before anything is constructed.
         */
        @Override
        public ProtobufRequest<T> build() {
            if (jsonBody == null) {
                jsonBody = new JSONObject();
            }

            if (url == null) {
                throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return new ProtobufRequest<T>(this);
        }

        /**
         * Accepts any Message type, independent of T, so the request schema may differ from the
         * response schema.
         */
        public <M extends Message> ProtobufRequestBuilder<T> setRequestMessage(M requestMessage) {
            this.requestMessage = requestMessage;
            return this;
        }

        /**
         * Passes the context and queue to BaseRequest.Builder.
         */
        private ProtobufRequestBuilder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }
    }

    /**
     * An {@link Request} for protocol buffers.
     *
     * @param <T> The proto type being requested.
     */
    public static class ProtobufByteRequest<T extends Message> extends Request<byte[]> {

        public static final int DEFAULT_VALUE = 0;

        /** Lock held while reading the {@link #listener} field. */
        private final Object lock = new Object();

        /** The listener to send the response to. */
        private final Response.Listener<T> listener;

        /** Value returned in the map from {@link #getHeaders()} when not empty. */
        private final String contentType;

        /** The message sent as the request body. */
        private final MessageLite requestBody;

        /**
         * Must be non-null whenever listener is set, because deliverMessage calls
         * newBuilderForType on it.
         */
        private final T responsePrototype;

        /**
         * Chooses between direct decoding and envelope unwrapping in deliverResponse.
         */
        private final boolean useRawBytes;

        /**
         * Creates a new request.
         * @param method the HTTP method to use
         * @param url URL to fetch the response at
         * @param contentType value returned by {@link #getHeaders()} when not empty
         * @param requestBody message sent as the body, or {@code null} for none
         * @param responsePrototype prototype for the expected response message. Note that the
         *     prototype is only used to call {@link Message#newBuilderForType()}.
         * @param useRawBytes whether the response bytes are the message itself rather than
         *     a wrapping {@code NetProtobuf.Response}
         * @param listener Listener to send the response to
         * @param errorListener Error listener, or null to ignore errors
         */
        public ProtobufByteRequest(int method, String url, String contentType, MessageLite requestBody, T responsePrototype, boolean useRawBytes,
                                   Response.Listener<T> listener, @Nullable Response.ErrorListener errorListener) {
            // The error listener goes to Volley's Request, which reports failures raised through
            // deliverError.
            super(method, url, errorListener);
            this.contentType = contentType;
            this.requestBody = requestBody;
            this.listener = listener;
            this.responsePrototype = responsePrototype;
            this.useRawBytes = useRawBytes;
        }

        /** Builds the response message from the given bytes and passes it to the listener. */
        @SuppressWarnings("unchecked")
        private void deliverMessage(ByteString data) throws InvalidProtocolBufferException {
            // With a null listener nothing is parsed or delivered.
            if (listener != null) {
                Response.Listener<T> localListener;
                synchronized (lock) {
                    localListener = listener;
                }
                // newBuilderForType gives an empty builder of the prototype's concrete type.
                // mergeFrom throws InvalidProtocolBufferException on malformed bytes, and
                // deliverResponse turns that into a ParseError.
                Message.Builder builder = (Message.Builder) (responsePrototype.newBuilderForType());
                localListener.onResponse((T) builder.mergeFrom(data).build());
            }
        }

        /**
         * Receives the undecoded bytes kept by parseNetworkResponse.
         */
        @Override
        public void deliverResponse(byte[] response) {
            // Holds only the logged payload size in thousands of bytes, not the server's code.
            int code = 0;
            try {
                // Raw mode treats the whole body as the message, so no envelope code is checked.
                if (useRawBytes) {
                    deliverMessage(ByteString.copyFrom(response));
                    return;
                }
                final NetProtobuf.Response protokoll = NetProtobuf.Response.parseFrom(response);
                if (LogUtils.isEnabled()) {
                    // Integer division: 7999 bytes gives 7 and the whole envelope is printed as
                    // JSON; 8000 bytes gives 8 and only that figure is logged, which keeps large
                    // payloads out of the log.
                    code = protokoll.getData().size() / 1000;
                    if (code <= 7) {
                        LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + JsonFormat.printToString(protokoll));
                    } else {
                        LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(code).append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
                    }
                }
                // Code 0 means success, and the envelope's data bytes are decoded as T. Any other
                // code becomes a YGServerError carrying the server's code and msg, delivered
                // through the error listener.
                if (protokoll.getCode() == 0) {
                    deliverMessage(protokoll.getData());
                } else {
                    YGServerError volleyError = new YGServerError();
                    volleyError.setErrorCode(protokoll.getCode());
                    volleyError.setMessage(protokoll.getMsg());
                    deliverError(volleyError);
                }
            } catch (InvalidProtocolBufferException error) {
                if (LogUtils.isEnabled()) {
                    error.printStackTrace();
                }
                // Parse failures from either the envelope or the inner message become a ParseError
                // that keeps the original stack trace.
                VolleyError volleyError = new ParseError(error);
                volleyError.setStackTrace(error.getStackTrace());
                deliverError(volleyError);
            }
        }


        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            // A non-empty contentType yields a fresh map holding only that one entry, so headers
            // from the base class are not merged in. A null or empty value falls back to Volley's
            // default headers.
            if (!TextUtils.isEmpty(contentType)) {
                Map<String, String> params = new HashMap<String, String>();
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), contentType);
                return params;
            }
            return super.getHeaders();
        }

        @Override
        public String getBodyContentType() {
            // Returns a fixed body content type regardless of the contentType field.
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        @Override
        public Response<byte[]> parseNetworkResponse(NetworkResponse response) {
            try {
                // Keeps the body undecoded so that deliverResponse can turn server codes into
                // errors. The cache entry comes from the response headers, and any exception
                // becomes a ParseError.
                return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                return Response.error(new ParseError(e));
            }
        }

        @Override
        public byte[] getBody() {
            // A null requestBody yields a null body, so Volley sends no request body.
            return (requestBody != null) ? requestBody.toByteArray() : null;
        }
    }
}
