// Stand-in for the Aliyun mobile push SDK (com.alibaba.sdk.android.push.noonesdk): init settings.
package com.alibaba.sdk.android.push.noonesdk;

import android.app.Application;

/**
 * Immutable copy of the builder's settings; in these stubs PushServiceFactory.init reads only the
 * application.
 */
public class PushInitConfig {
    final Application application;
    final boolean loopStartChannel;
    final long loopInterval;

    private PushInitConfig(Builder b) {
        application = b.application;
        loopStartChannel = b.loopStartChannel;
        loopInterval = b.loopInterval;
    }

    public static class Builder {
        private Application application;
        private boolean loopStartChannel;
        private long loopInterval;

        public Builder application(Application application) {
            this.application = application;
            return this;
        }

        public Builder loopStartChannel(boolean loop) {
            this.loopStartChannel = loop;
            return this;
        }

        public Builder loopInterval(long interval) {
            this.loopInterval = interval;
            return this;
        }

        public PushInitConfig build() {
            return new PushInitConfig(this);
        }
    }
}
