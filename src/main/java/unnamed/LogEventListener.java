/*
 * Listens to OkHttp call events and passes each one, with the request's URL, to one
 * ModuleDispatcher method. get() returns a factory that builds a new listener for each Call, so
 * each URL field belongs to one call. callStart records the URL, and each later event forwards it.
 * A few connection events only call super and forward nothing.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class LogEventListener extends EventListener {
    /**
     * Null until callStart, which OkHttp sends first for every call.
     */
    private String requestUrl;

    public LogEventListener() {
    }
    /**
     * A fresh instance per call keeps concurrent calls from overwriting each other's requestUrl.
     */
    public static Factory get() {
        return new Factory() {
            @Override
            public EventListener create(Call call) {
                return new LogEventListener();
            }
        };
    }

    @Override
    public void callEnd(Call call) {
        super.callEnd(call);
        // OkHttp ends each call with either callEnd or callFailed, so each call reaches one of
        // these two dispatcher methods.
        ModuleDispatcher.dispatchSave(this.requestUrl);
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);
        ModuleDispatcher.dispatchRefresh(this.requestUrl);
    }

    @Override
    public void callStart(Call call) {
        super.callStart(call);
        // The full URL string, including any query, is what every dispatcher call receives.
        this.requestUrl = call.request().url().toString();
        // Events are paired with dispatcher methods by event, not by name; callStart goes to
        // dispatchError, for example.
        ModuleDispatcher.dispatchError(this.requestUrl);
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        ModuleDispatcher.dispatchStop(this.requestUrl);
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        // Only super runs, so a failed connect attempt reaches the dispatcher only through the
        // call's final callEnd or callFailed.
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        ModuleDispatcher.dispatchResume(this.requestUrl);
    }


    /**
     * Connection acquire and release are not forwarded.
     */
    @Override
    public void connectionAcquired(Call call, Connection connection) {
        super.connectionAcquired(call, connection);
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        super.connectionReleased(call, connection);
    }

    @Override
    public void dnsEnd(Call call, String s, List<InetAddress> inetAddressList) {
        super.dnsEnd(call, s, inetAddressList);
        ModuleDispatcher.dispatchPause(this.requestUrl);
    }

    @Override
    public void dnsStart(Call call, String s) {
        // DNS and connect events fire only when OkHttp opens a new connection; a pooled connection
        // skips them.
        super.dnsStart(call, s);
        ModuleDispatcher.dispatchCreate(this.requestUrl);
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        super.requestBodyEnd(call, byteCount);
        ModuleDispatcher.dispatchFinish(this.requestUrl);
    }

    @Override
    public void requestBodyStart(Call call) {
        // Request body events occur only for requests that have a body.
        super.requestBodyStart(call);
        ModuleDispatcher.dispatchReset(this.requestUrl);
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        super.requestHeadersEnd(call, request);
        ModuleDispatcher.dispatchLoad(this.requestUrl);
    }

    @Override
    public void requestHeadersStart(Call call) {
        super.requestHeadersStart(call);
        ModuleDispatcher.dispatchDestroy(this.requestUrl);
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        super.responseBodyEnd(call, byteCount);
        ModuleDispatcher.dispatchClear(this.requestUrl);
    }

    @Override
    public void responseBodyStart(Call call) {
        super.responseBodyStart(call);
        ModuleDispatcher.dispatchBind(this.requestUrl);
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        super.responseHeadersEnd(call, response);
        ModuleDispatcher.dispatchStart(this.requestUrl);
    }

    @Override
    public void responseHeadersStart(Call call) {
        super.responseHeadersStart(call);
        ModuleDispatcher.dispatchUnbind(this.requestUrl);
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        super.secureConnectEnd(call, handshake);
        ModuleDispatcher.dispatchClose(this.requestUrl);
    }

    @Override
    public void secureConnectStart(Call call) {
        super.secureConnectStart(call);
        ModuleDispatcher.dispatchInit(this.requestUrl);
    }
}
