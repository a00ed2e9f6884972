// Stand-in for RxHttp's generated rxhttp.wrapper.param.RxHttpFormParam: a form-encoded POST request.
package rxhttp.wrapper.param;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

public class RxHttpFormParam extends RxHttp {
    private final FormBody.Builder form = new FormBody.Builder();

    RxHttpFormParam(String url, Object... formatArgs) {
        super(url, formatArgs);
    }

    public RxHttpFormParam add(String key, Object value) {
        form.add(key, value == null ? "" : String.valueOf(value));
        return this;
    }

    public RxHttpFormParam addAll(Map<String, ?> map) {
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            add(entry.getKey(), entry.getValue());
        }
        return this;
    }

    @Override
    protected Request buildRequest() {
        return new Request.Builder().url(url).post(form.build()).build();
    }
}
