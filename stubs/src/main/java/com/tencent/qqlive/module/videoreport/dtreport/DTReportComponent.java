// Stand-in for Tencent videoreport DTReportComponent: the configuration VideoReport is started with.
package com.tencent.qqlive.module.videoreport.dtreport;

import com.tencent.qqlive.module.videoreport.constants.ClickPolicy;
import com.tencent.qqlive.module.videoreport.constants.EndExposurePolicy;
import com.tencent.qqlive.module.videoreport.constants.ExposurePolicy;
import com.tencent.qqlive.module.videoreport.dtreport.api.IDTParamProvider;
import com.tencent.qqlive.module.videoreport.dtreport.api.IDTReport;

public final class DTReportComponent {
    private final Builder b;

    private DTReportComponent(Builder b) {
        this.b = b;
    }

    public static Builder builder(IDTParamProvider provider) {
        return new Builder(provider);
    }

    public IDTParamProvider getParamProvider() {
        return b.provider;
    }

    public IDTReport getDtReport() {
        return b.dtReport;
    }

    public ClickPolicy getElementClickPolicy() {
        return b.clickPolicy;
    }

    public ExposurePolicy getElementExposePolicy() {
        return b.exposePolicy;
    }

    public EndExposurePolicy getElementEndExposePolicy() {
        return b.endExposePolicy;
    }

    public boolean isPageLinkEnabled() {
        return b.pageLink;
    }

    public int getElementFormatMode() {
        return b.elementFormatMode;
    }

    public int getAudioEventPolicy() {
        return b.audioEventPolicy;
    }

    /** heartbeat and time-pin intervals: {appTime heartbeat, appTime pin, audioTime heartbeat, audioTime pin} */
    public int[] getIntervals() {
        return new int[]{b.appHeartBeat, b.appTimePin, b.audioHeartBeat, b.audioTimePin};
    }

    public static final class Builder {
        private final IDTParamProvider provider;
        private IDTReport dtReport;
        private ClickPolicy clickPolicy = ClickPolicy.REPORT_ALL;
        private ExposurePolicy exposePolicy = ExposurePolicy.REPORT_ALL;
        private EndExposurePolicy endExposePolicy = EndExposurePolicy.REPORT_ALL;
        private boolean pageLink;
        private int elementFormatMode;
        private int audioEventPolicy;
        private int appHeartBeat;
        private int appTimePin;
        private int audioHeartBeat;
        private int audioTimePin;

        private Builder(IDTParamProvider provider) {
            this.provider = provider;
        }

        public Builder enablePageLink(boolean enable) {
            pageLink = enable;
            return this;
        }

        public Builder elementFormatMode(int mode) {
            elementFormatMode = mode;
            return this;
        }

        public Builder audioEventPolicy(int policy) {
            audioEventPolicy = policy;
            return this;
        }

        public Builder elementClickPolicy(ClickPolicy policy) {
            clickPolicy = policy;
            return this;
        }

        public Builder elementExposePolicy(ExposurePolicy policy) {
            exposePolicy = policy;
            return this;
        }

        public Builder elementEndExposePolicy(EndExposurePolicy policy) {
            endExposePolicy = policy;
            return this;
        }

        public Builder dtReport(IDTReport report) {
            dtReport = report;
            return this;
        }

        public Builder audioTimeReportHeartBeatInterval(int interval) {
            audioHeartBeat = interval;
            return this;
        }

        public Builder audioTimePinInterval(int interval) {
            audioTimePin = interval;
            return this;
        }

        public Builder appTimeReportHeartBeatInterval(int interval) {
            appHeartBeat = interval;
            return this;
        }

        public Builder appTimeReportTimePinInterval(int interval) {
            appTimePin = interval;
            return this;
        }

        public DTReportComponent build() {
            return new DTReportComponent(this);
        }
    }
}
