// Stand-in for RxHttp's generated rxhttp.wrapper.param.RxHttpNoBodyParam: a GET request.
package rxhttp.wrapper.param;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class RxHttpNoBodyParam extends RxHttp {
    private final HttpUrl.Builder query;

    RxHttpNoBodyParam(String url, Object... formatArgs) {
        super(url, formatArgs);
        query = this.url.newBuilder();
    }

    public RxHttpNoBodyParam add(String key, Object value) {
        query.addQueryParameter(key, value == null ? "" : String.valueOf(value));
        return this;
    }

    @Override
    protected Request buildRequest() {
        // Always GET here; RxHttp's no-body param also sends HEAD requests.
        return new Request.Builder().url(query.build()).get().build();
    }
}
