// Stand-in for the Tencent Cloud core SDK (com.tencent.qcloud.core.auth.SessionCredentialProvider):
// would fetch temporary keys with the given request; the local COS stand-in needs no keys, so the
// request is only kept.
package com.tencent.qcloud.core.auth;

import com.tencent.qcloud.core.http.HttpRequest;

public class SessionCredentialProvider {
    private final HttpRequest request;

    public SessionCredentialProvider(HttpRequest request) {
        this.request = request;
    }

    public HttpRequest getRequest() {
        return request;
    }
}
