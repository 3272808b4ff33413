// Stand-in for the HTTP library com.bytedance.retrofit2 (the maker's Retrofit fork): builds each request from the
// annotations of a service interface, runs it through the interceptors and the client, and converts the answer
// with the registered converter factories. String and TypedInput bodies are read as they are.
package com.bytedance.retrofit2;

import com.bytedance.retrofit2.client.Client;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.client.Response;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.ExtraInfo;
import com.bytedance.retrofit2.http.Field;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.MaxLength;
import com.bytedance.retrofit2.http.Multipart;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.PartMap;
import com.bytedance.retrofit2.http.Query;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Streaming;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.retrofit2.intercept.Interceptor;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.retrofit2.mime.TypedOutput;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class Retrofit {
    private final String endpoint;
    private final Client.Provider clientProvider;
    private final Executor httpExecutor;
    private final List<Interceptor> interceptors;
    private final List<Converter.Factory> converterFactories;
    private final List<CallAdapter.Factory> adapterFactories;

    Retrofit(Builder builder) {
        endpoint = builder.endpoint;
        clientProvider = builder.clientProvider;
        httpExecutor = builder.httpExecutor != null ? builder.httpExecutor : Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "retrofit-call");
            thread.setDaemon(true);
            return thread;
        });
        interceptors = new ArrayList<>(builder.interceptors);
        converterFactories = new ArrayList<>(builder.converterFactories);
        adapterFactories = new ArrayList<>(builder.adapterFactories);
    }

    public String getEndpoint() {
        return endpoint;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(final Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }
            CallAdapter<?> adapter = callAdapter(method);
            return adapter.adapt(new SsCall<>(method, args == null ? new Object[0] : args, adapter.responseType()));
        });
    }

    private CallAdapter<?> callAdapter(Method method) {
        Type returnType = method.getGenericReturnType();
        for (CallAdapter.Factory factory : adapterFactories) {
            CallAdapter<?> adapter = factory.get(returnType, method.getAnnotations(), this);
            if (adapter != null) {
                return adapter;
            }
        }
        if (method.getReturnType() != Call.class || !(returnType instanceof ParameterizedType)) {
            throw new IllegalArgumentException("No call adapter for " + returnType + " of " + method);
        }
        final Type responseType = ((ParameterizedType) returnType).getActualTypeArguments()[0];
        return new CallAdapter<Call<?>>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public <R> Call<?> adapt(Call<R> call) {
                return call;
            }
        };
    }

    @SuppressWarnings("unchecked")
    private Object convertBody(Type type, TypedInput body, Annotation[] annotations) throws IOException {
        if (type == TypedInput.class) {
            return body;
        }
        // String is read as UTF-8 before the registered factories are asked, so a factory for
        // String is never reached; the open-source Retrofit has no built-in String converter and
        // leaves it to a factory.
        if (type == String.class) {
            try (InputStream in = body.in()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        for (Converter.Factory factory : converterFactories) {
            Converter<TypedInput, ?> converter = factory.responseBodyConverter(type, annotations, this);
            if (converter != null) {
                return converter.convert(body);
            }
        }
        throw new IllegalArgumentException("No converter for " + type);
    }

    @SuppressWarnings("unchecked")
    private TypedOutput convertRequestBody(Object value, Type type, Annotation[] paramAnnotations, Annotation[] methodAnnotations)
            throws IOException {
        if (value instanceof TypedOutput) {
            return (TypedOutput) value;
        }
        for (Converter.Factory factory : converterFactories) {
            Converter<Object, TypedOutput> converter =
                    (Converter<Object, TypedOutput>) factory.requestBodyConverter(type, paramAnnotations, methodAnnotations, this);
            if (converter != null) {
                return converter.convert(value);
            }
        }
        throw new IllegalArgumentException("No converter for body " + type);
    }


    private static String encode(String value, boolean encode) {
        return encode ? URLEncoder.encode(value, StandardCharsets.UTF_8) : value;
    }

    private static void appendPairs(StringBuilder out, Map<?, ?> map, boolean encode) {
        if (map == null) {
            return;
        }
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            if (entry.getValue() != null) {
                appendPair(out, String.valueOf(entry.getKey()), String.valueOf(entry.getValue()), encode);
            }
        }
    }

    private static void appendPair(StringBuilder out, String key, String value, boolean encode) {
        if (out.length() > 0) {
            out.append('&');
        }
        out.append(encode(key, encode)).append('=').append(encode(value, encode));
    }

    /** Builds one request from the method's annotations and the arguments. */
    private Request buildRequest(Method method, Object[] args) throws IOException {
        // With neither @GET nor @POST the call falls back to a GET of the endpoint itself, where
        // the open-source Retrofit rejects a method that has no HTTP annotation.
        String httpMethod = "GET";
        String relative = "";
        GET get = method.getAnnotation(GET.class);
        POST post = method.getAnnotation(POST.class);
        if (post != null) {
            httpMethod = "POST";
            relative = post.value();
        } else if (get != null) {
            relative = get.value();
        }
        boolean form = method.isAnnotationPresent(FormUrlEncoded.class);
        boolean multipart = method.isAnnotationPresent(Multipart.class);
        String url = null;
        List<Header> headers = new ArrayList<>();
        StringBuilder query = new StringBuilder();
        StringBuilder fields = new StringBuilder();
        List<Object[]> parts = new ArrayList<>();
        TypedOutput body = null;
        boolean addCommonParam = true;
        int maxLength = -1;
        Object extraInfo = null;
        Annotation[][] paramAnnotations = method.getParameterAnnotations();
        Type[] paramTypes = method.getGenericParameterTypes();
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            for (Annotation annotation : paramAnnotations[i]) {
                if (annotation instanceof Url) {
                    url = (String) arg;
                } else if (annotation instanceof AddCommonParam) {
                    addCommonParam = (Boolean) arg;
                } else if (annotation instanceof MaxLength) {
                    maxLength = (Integer) arg;
                } else if (annotation instanceof ExtraInfo) {
                    extraInfo = arg;
                } else if (annotation instanceof HeaderList) {
                    if (arg != null) {
                        headers.addAll((List<Header>) arg);
                    }
                } else if (annotation instanceof QueryMap) {
                    appendPairs(query, (Map<?, ?>) arg, ((QueryMap) annotation).encode());
                } else if (annotation instanceof Query) {
                    if (arg != null) {
                        appendPair(query, ((Query) annotation).value(), String.valueOf(arg), ((Query) annotation).encode());
                    }
                } else if (annotation instanceof FieldMap) {
                    appendPairs(fields, (Map<?, ?>) arg, ((FieldMap) annotation).encode());
                } else if (annotation instanceof Field) {
                    if (arg != null) {
                        appendPair(fields, ((Field) annotation).value(), String.valueOf(arg), ((Field) annotation).encode());
                    }
                } else if (annotation instanceof PartMap) {
                    if (arg != null) {
                        for (Map.Entry<?, ?> entry : ((Map<?, ?>) arg).entrySet()) {
                            parts.add(new Object[]{String.valueOf(entry.getKey()), entry.getValue()});
                        }
                    }
                } else if (annotation instanceof Body) {
                    body = convertRequestBody(arg, paramTypes[i], paramAnnotations[i], method.getAnnotations());
                }
            }
        }
        if (url == null) {
            url = relative;
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = URI.create(endpoint).resolve(url).toString();
        }
        if (query.length() > 0) {
            url = url + (url.indexOf('?') < 0 ? "?" : "&") + query;
        }
        if (form) {
            // Any @Body is replaced here by the built form or multipart body, and a GET keeps its
            // @Body. A form with no fields goes out as an empty body. The open-source Retrofit
            // rejects all three when it parses the method: a @Body on a form or multipart method,
            // a @Body on a GET, and a form method with no @Field.
            body = new TypedByteArray("application/x-www-form-urlencoded; charset=UTF-8",
                    fields.toString().getBytes(StandardCharsets.UTF_8));
        } else if (multipart) {
            body = multipartBody(parts);
        }
        return new Request(httpMethod, url, headers, body, addCommonParam, method.isAnnotationPresent(Streaming.class),
                maxLength, extraInfo);
    }

    private static TypedOutput multipartBody(List<Object[]> parts) throws IOException {
        String boundary = UUID.randomUUID().toString();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Object[] part : parts) {
            TypedOutput value = (TypedOutput) part[1];
            StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n")
                    .append("Content-Disposition: form-data; name=\"").append(part[0]).append('"');
            if (value.fileName() != null) {
                head.append("; filename=\"").append(value.fileName()).append('"');
            }
            head.append("\r\nContent-Type: ").append(value.mimeType()).append("\r\n\r\n");
            out.write(head.toString().getBytes(StandardCharsets.UTF_8));
            value.writeTo(out);
            out.write("\r\n".getBytes(StandardCharsets.UTF_8));
        }
        out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        return new TypedByteArray("multipart/form-data; boundary=" + boundary, out.toByteArray());
    }

    /** One call: builds the request, runs the interceptors in order, and the client last. */
    private final class SsCall<T> implements Call<T> {
        private final Method method;
        private final Object[] args;
        private final Type responseType;
        private volatile boolean executed;
        private volatile boolean canceled;

        SsCall(Method method, Object[] args, Type responseType) {
            this.method = method;
            this.args = args;
            this.responseType = responseType;
        }

        @Override
        @SuppressWarnings("unchecked")
        public SsResponse<T> execute() throws Exception {
            synchronized (this) {
                if (executed) {
                    throw new IllegalStateException("Already executed.");
                }
                executed = true;
            }
            if (canceled) {
                throw new IOException("Canceled");
            }
            return (SsResponse<T>) new Chain(0, buildRequest(method, args)).proceed(null);
        }

        @Override
        public void enqueue(final Callback<T> callback) {
            // A call that has already run reaches onFailure with the IllegalStateException from
            // execute, where the open-source Retrofit throws it to the caller of enqueue.
            // Callbacks also run on the executor's worker thread here, not posted through a
            // callback executor (the main thread on Android) as there.
            httpExecutor.execute(() -> {
                SsResponse<T> response;
                try {
                    response = execute();
                } catch (Throwable t) {
                    callback.onFailure(this, t);
                    return;
                }
                callback.onResponse(this, response);
            });
        }

        @Override
        public boolean isExecuted() {
            return executed;
        }

        @Override
        public void cancel() {
            // Only sets the flag, which execute checks once at its start; a request already handed
            // to the client runs to its end, unlike the open-source Retrofit, where cancel also
            // cancels the HTTP call in flight.
            canceled = true;
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }

        @Override
        public Call<T> clone() {
            return new SsCall<>(method, args, responseType);
        }

        private final class Chain implements Interceptor.Chain {
            private final int index;
            private final Request request;

            Chain(int index, Request request) {
                this.index = index;
                this.request = request;
            }

            @Override
            public Request request() {
                return request;
            }

            @Override
            public SsResponse proceed(Request next) throws Exception {
                Request current = next == null ? request : next;
                if (index < interceptors.size()) {
                    return interceptors.get(index).intercept(new Chain(index + 1, current));
                }
                Response raw = clientProvider.get().execute(current);
                // Every answer the client returns has its body converted and is wrapped with
                // SsResponse.success whatever its status, where the open-source Retrofit converts
                // only 2xx bodies and keeps the others as an error body.
                return SsResponse.success(convertBody(responseType, raw.getBody(), method.getAnnotations()), raw);
            }
        }
    }

    public static final class Builder {
        private String endpoint;
        private Client.Provider clientProvider;
        private Executor httpExecutor;
        private final List<Interceptor> interceptors = new ArrayList<>();
        private final List<Converter.Factory> converterFactories = new ArrayList<>();
        private final List<CallAdapter.Factory> adapterFactories = new ArrayList<>();

        public Builder setEndpoint(String endpoint) {
            this.endpoint = endpoint;
            return this;
        }

        public Builder client(Client.Provider provider) {
            this.clientProvider = provider;
            return this;
        }

        public Builder httpExecutor(Executor executor) {
            this.httpExecutor = executor;
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public Builder addConverterFactory(Converter.Factory factory) {
            converterFactories.add(factory);
            return this;
        }

        public Builder addCallAdapterFactory(CallAdapter.Factory factory) {
            adapterFactories.add(factory);
            return this;
        }

        public Retrofit build() {
            if (endpoint == null) {
                throw new IllegalStateException("Endpoint required.");
            }
            if (clientProvider == null) {
                throw new IllegalStateException("Client required.");
            }
            return new Retrofit(this);
        }
    }
}
