// Stand-in for RxEasyHttp (com.zhouyou.http): POST requests made with OkHttp.
package com.zhouyou.http;

import android.os.Handler;
import android.os.Looper;

import com.zhouyou.http.body.UIProgressResponseCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public final class EasyHttp {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private EasyHttp() {
    }

    /** The url is used as given. */
    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static final class PostRequest {
        private final String url;
        private final Headers.Builder headers = new Headers.Builder();
        private final Map<String, String> params = new LinkedHashMap<>();
        private final List<MultipartBody.Part> files = new ArrayList<>();
        private String json;

        PostRequest(String url) {
            this.url = url;
        }

        public PostRequest headers(String key, String value) {
            // OkHttp's add throws at once on a null or invalid name or value. It also keeps
            // earlier values under the same name, so the header can go out twice. RxEasyHttp's
            // headers(key, value) skips nulls and replaces the old value.
            headers.add(key, value);
            return this;
        }

        public PostRequest upJson(String json) {
            this.json = json;
            return this;
        }

        public PostRequest params(String key, String value) {
            params.put(key, value);
            return this;
        }

        public PostRequest params(String key, File file, String fileName, UIProgressResponseCallBack progress) {
            files.add(MultipartBody.Part.createFormData(key, fileName, new FileBody(file, progress)));
            return this;
        }

        /** Accepted; the callers put the token in an Authorization header themselves. */
        public PostRequest accessToken(boolean accessToken) {
            return this;
        }

        /** POSTs off the main thread: JSON body for upJson, multipart when there are files, a form otherwise. */
        public void execute(final SimpleCallBack<String> callBack) {
            Request request;
            try {
                request = new Request.Builder().url(url).headers(headers.build()).post(body()).build();
            } catch (RuntimeException e) {
                fail(callBack, new ApiException(-1, e.getMessage(), e));
                return;
            }
            CLIENT.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    fail(callBack, new ApiException(-1, e.getMessage(), e));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        final String text = response.body().string();
                        if (response.isSuccessful()) {
                            MAIN.post(() -> callBack.onSuccess(text));
                        } else {
                            fail(callBack, new ApiException(response.code(), response.message(), null));
                        }
                    } catch (IOException e) {
                        onFailure(call, e);
                    } finally {
                        response.close();
                    }
                }
            });
        }

        private RequestBody body() {
            if (json != null) {
                return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            }
            if (!files.isEmpty()) {
                MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (Map.Entry<String, String> p : params.entrySet()) {
                    multipart.addFormDataPart(p.getKey(), p.getValue());
                }
                for (MultipartBody.Part part : files) {
                    multipart.addPart(part);
                }
                return multipart.build();
            }
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> p : params.entrySet()) {
                form.add(p.getKey(), p.getValue());
            }
            return form.build();
        }
    }

    private static void fail(final SimpleCallBack<String> callBack, final ApiException e) {
        MAIN.post(() -> callBack.onError(e));
    }

    /** A file part that reports the bytes written so far. */
    private static final class FileBody extends RequestBody {
        private final File file;
        private final UIProgressResponseCallBack progress;

        FileBody(File file, UIProgressResponseCallBack progress) {
            this.file = file;
            this.progress = progress;
        }

        @Override
        public MediaType contentType() {
            String type = URLConnection.guessContentTypeFromName(file.getName());
            return MediaType.parse(type != null ? type : "application/octet-stream");
        }

        @Override
        public long contentLength() {
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            long written = 0;
            Buffer buffer = new Buffer();
            try (Source source = Okio.source(file)) {
                for (long n; (n = source.read(buffer, 8192)) != -1; ) {
                    sink.write(buffer, n);
                    written += n;
                    final long done = written;
                    if (progress != null) {
                        MAIN.post(() -> progress.onUIResponseProgress(done, total, done == total));
                    }
                }
            }
        }
    }
}
