// Stand-in for a Facebook SDK internal under the name the shrunk build gives it (the SDK is not a dependency):
// the on-device model runner. No model is downloaded here, so it predicts nothing (null).
package model;

public final class ModelRunner {
    private ModelRunner() {
    }

    public static String[] predict(int task, float[][] denseFeatures, String[] texts) {
        return null;
    }
}
