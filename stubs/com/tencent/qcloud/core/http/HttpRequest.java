// Stand-in for the Tencent Cloud core SDK (com.tencent.qcloud.core.http.HttpRequest): a request
// description (address and method). The stand-in never sends it.
package com.tencent.qcloud.core.http;

import java.net.URL;

public class HttpRequest {
    private final URL url;
    private final String method;

    private HttpRequest(Builder b) {
        url = b.url;
        method = b.method;
    }

    public URL url() {
        return url;
    }

    public String method() {
        return method;
    }

    public static class Builder {
        private URL url;
        private String method = "GET";

        public Builder url(URL url) {
            this.url = url;
            return this;
        }

        public Builder method(String method) {
            this.method = method;
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(this);
        }
    }
}
