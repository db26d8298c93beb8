// Stand-in for KOOM AnalysisExtraData: context written into the analysis result.
package com.kwai.koom.javaoom.monitor.analysis;

public class AnalysisExtraData {
    public String reason;
    public String currentPage;
    public String usageSeconds;
}
