/*
 * Stand-in for the maker's unpublished network library (cn.xiaochuankeji.appbase.network).
 * Retrofit on the given base URL and OkHttpClient: each service method POSTs a fastjson body,
 * run through the app's RequestFilter, and the answer's envelope {"ret", "msg", "data"} is
 * opened here: ret 1 hands "data" to fastjson's converter, any other ret goes to the app's
 * ErrorHandler and ends the call with ClientErrorException. Calls run on Schedulers.io().
 */
package cn.xiaochuankeji.appbase.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import rx.schedulers.Schedulers;

public class HttpEngine {
    private static HttpEngine instance;
    private final Retrofit retrofit;

    protected HttpEngine(String baseUrl, OkHttpClient client, RequestFilter filter, ErrorHandler handler) {
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(new EnvelopeConverterFactory(filter, handler))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build();
    }

    public static void initialize(String baseUrl, OkHttpClient client, RequestFilter filter, ErrorHandler handler) {
        instance = new HttpEngine(baseUrl, client, filter, handler);
    }

    public static HttpEngine getInstance() {
        return instance;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    public static <T> T createAPI(Class<T> service) {
        return instance.create(service);
    }

    static class EnvelopeConverterFactory extends Converter.Factory {
        private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=UTF-8");
        private final Retrofit2ConverterFactory fastjson = new Retrofit2ConverterFactory();
        private final RequestFilter filter;
        private final ErrorHandler handler;

        EnvelopeConverterFactory(RequestFilter filter, ErrorHandler handler) {
            this.filter = filter;
            this.handler = handler;
        }

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                              Annotation[] methodAnnotations, Retrofit retrofit) {
            Converter<Object, RequestBody> json = fastjson.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
            return value -> {
                if (filter != null && value instanceof JSONObject) {
                    filter.filter((JSONObject) value);
                }
                return json.convert(value);
            };
        }

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            Converter<ResponseBody, Object> json = fastjson.responseBodyConverter(type, annotations, retrofit);
            return value -> {
                JSONObject envelope = JSON.parseObject(value.string());
                int ret = envelope.getIntValue("ret");
                if (ret != 1) {
                    String msg = envelope.getString("msg");
                    if (handler != null) {
                        handler.onRequestError(ret, msg);
                    }
                    throw new ClientErrorException(msg);
                }
                Object data = envelope.get("data");
                return json.convert(ResponseBody.create(JSON_TYPE, data == null ? "{}" : JSON.toJSONString(data)));
            };
        }
    }
}
