package com.velnora.zhipuzi.seller;

import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Answers the app's requests as the stand-in server does: an inline answer set by the test for the end of the
 * path, else stubs/server/data/&lt;path&gt;.json (or, with byField, the file the stand-in picks), else errcode 0
 * with empty data; a placeholder {{NAME}} in a file takes the sent field NAME's value, as on the stand-in. Records
 * path + "&amp;" + decoded body of every request, in order.
 */
class StandInDispatcher extends Dispatcher {
    private final List<String> requests;
    private final Map<String, String> answers;
    private boolean byField;

    StandInDispatcher(List<String> requests, Map<String, String> answers) {
        this.requests = requests;
        this.answers = answers;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getPath();
        String body = request.getBody().readUtf8();
        try {
            body = URLDecoder.decode(body, "UTF-8");
        } catch (Exception ignored) {
        }
        synchronized (requests) {
            requests.add(path + "&" + body);
        }
        String p = path.replaceAll("\\?.*", "");
        for (Map.Entry<String, String> e : answers.entrySet()) {
            if (p.endsWith(e.getKey())) {
                return new MockResponse().setBody(e.getValue());
            }
        }
        File file = byField ? shippedFile(p, path + "&" + body) : new File("stubs/server/data" + p + ".json");
        try {
            if (file.isFile()) {
                String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                for (String field : (path + "&" + body).split("[?&]")) {
                    int i = field.indexOf('=');
                    if (i > 0) {
                        text = text.replace("{{" + field.substring(0, i) + "}}", field.substring(i + 1).replace("\\", "\\\\").replace("\"", "\\\""));
                    }
                }
                return fileAnswer(p, new MockResponse().setBody(text));
            }
        } catch (Exception ignored) {
        }
        return new MockResponse().setBody("{\"errcode\":0,\"errmsg\":\"ok\",\"data\":{}}");
    }

    /** Picks each data file by the request's fields too, as the stand-in server does (see shippedFile). */
    StandInDispatcher byField() {
        byField = true;
        return this;
    }

    /**
     * The data file the stand-in server answers with: data/&lt;path&gt;/&lt;field&gt;=&lt;value&gt;.json for a sent field
     * (of the query or the decoded body) that has one, else data/&lt;path&gt;.json; a file for a field sent blank only
     * when no field that the folder has files for was sent with a value.
     */
    static File shippedFile(String path, String fields) {
        File file = new File("stubs/server/data" + path + ".json");
        String[] names = new File("stubs/server/data" + path).list();
        boolean searched = false;
        for (String field : fields.split("[?&]")) {
            int i = field.indexOf('=');
            for (String name : names == null ? new String[0] : names) {
                searched |= i > 0 && i < field.length() - 1 && name.startsWith(field.substring(0, i + 1));
            }
        }
        for (String field : fields.split("[?&]")) {
            File own = new File("stubs/server/data" + path + "/" + field + ".json");
            if (own.isFile() && !(searched && field.endsWith("="))) {
                file = own;
            }
        }
        return file;
    }

    /** The answer read from a data file; a test may hold it back as a device would see it. */
    MockResponse fileAnswer(String path, MockResponse answer) {
        return answer;
    }
}
