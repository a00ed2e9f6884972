// Stand-in for RxHttp 2.x (rxhttp.wrapper.param.RxHttp, com.github.liujingxing.rxhttp), which the registry
// does not serve: builds OkHttp requests, runs them on Schedulers.io() and parses the answer with a Parser.
package rxhttp.wrapper.param;

import android.util.Log;

import java.io.IOException;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rxhttp.wrapper.parse.Parser;
import rxhttp.wrapper.parse.SimpleParser;

public abstract class RxHttp {
    private static final String DEFAULT_SERVER = "http://203.0.113.10/";
    private static OkHttpClient client;
    private static boolean debug;

    protected final HttpUrl url;

    protected RxHttp(String url, Object... formatArgs) {
        this.url = resolve(formatArgs.length == 0 ? url : String.format(url, formatArgs));
    }

    public static RxHttpFormParam postForm(String url, Object... formatArgs) {
        return new RxHttpFormParam(url, formatArgs);
    }

    public static RxHttpNoBodyParam get(String url, Object... formatArgs) {
        return new RxHttpNoBodyParam(url, formatArgs);
    }

    public static void init(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static void setDebug(boolean debug, boolean segmentPrint) {
        // segmentPrint is ignored; debug logs one line per call, not RxHttp's full requests and
        // responses.
        RxHttp.debug = debug;
    }

    /** Relative urls go to the server setting; absolute urls of another host go there too while it is set. */
    static HttpUrl resolve(String url) {
        // RxHttp sends absolute urls as given and joins relative ones to the @DefaultDomain value;
        // here the base is the auia.server.url property or a fixed default, and a set property
        // redirects absolute urls of other hosts.
        String setting = System.getProperty("auia.server.url");
        HttpUrl base = HttpUrl.parse(setting != null ? setting : DEFAULT_SERVER);
        HttpUrl absolute = HttpUrl.parse(url);
        if (absolute == null) {
            return base.resolve(url);
        }
        if (setting == null || (absolute.host().equals(base.host()) && absolute.port() == base.port())) {
            return absolute;
        }
        return absolute.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }

    protected abstract Request buildRequest();

    public <T> Observable<T> asClass(Class<T> type) {
        return asParser(new SimpleParser<T>(type));
    }

    public <T> Observable<T> asParser(Parser<T> parser) {
        return Observable.<T>create(emitter -> {
            OkHttpClient okHttpClient = client != null ? client : (client = new OkHttpClient());
            Request request = buildRequest();
            Call call = okHttpClient.newCall(request);
            emitter.setCancellable(call::cancel);
            try (Response response = call.execute()) {
                if (debug) {
                    Log.d("RxHttp", request.method() + " " + request.url() + " -> " + response.code());
                }
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " " + request.url());
                }
                emitter.onNext(parser.onParse(response));
                emitter.onComplete();
            } catch (Exception e) {
                // After a dispose (the call is cancelled) nobody listens, and the error is dropped.
                emitter.tryOnError(e);
            }
        }).subscribeOn(Schedulers.io());
    }
}
