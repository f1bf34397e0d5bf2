// Stand-in for a gRPC internal under the names the shrunk build gives it (no gRPC release has these names): the outlier-detection settings (times in nanoseconds, percentages as whole numbers).
package outliers;

public class OutlierSettings {
    public static class SuccessRate {
        public Integer stdevFactor = 1900, enforcementPercentage = 100, minimumHosts = 5, requestVolume = 100;
    }

    public static class FailurePercentage {
        public Integer threshold = 85, enforcementPercentage = 100, minimumHosts = 5, requestVolume = 50;
    }

    public Long baseEjectionTime = 30_000_000_000L;
    public Long maxEjectionTime = 300_000_000_000L;
    public Integer maxEjectionPercent = 10;
    public SuccessRate successRateSettings;
    public FailurePercentage failurePercentageSettings;
}
