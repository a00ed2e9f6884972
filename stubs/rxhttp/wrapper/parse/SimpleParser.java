// Stand-in for RxHttp's rxhttp.wrapper.parse.SimpleParser: parses the JSON body into T with Gson; the
// protected no-arg constructor reads T from the subclass's generic superclass.
package rxhttp.wrapper.parse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

public class SimpleParser<T> implements Parser<T> {
    private static final Gson GSON = new Gson();
    private final Type type;

    protected SimpleParser() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public SimpleParser(Type type) {
        this.type = type;
    }

    @Override
    public T onParse(Response response) throws IOException {
        String body = response.body().string();
        T result;
        try {
            result = GSON.fromJson(body, type);
        } catch (JsonParseException e) {
            throw new IOException("Unparsable answer from " + response.request().url(), e);
        }
        if (result == null) {
            throw new IOException("Empty answer from " + response.request().url());
        }
        return result;
    }
}
