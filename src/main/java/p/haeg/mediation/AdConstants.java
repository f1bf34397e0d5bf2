package p.haeg.mediation;

/**
 * Shared constants: timeouts and a maximum retry delay in milliseconds, a host string kept
 * reversed, an ascending ladder of five retry delays, and a non-decreasing list of eight values
 * running from 0 to 100.
 */
public class AdConstants {
    public static final Long DEFAULT_TIMEOUT_MS = 2000L;
    public static final Integer MAX_LOAD_TIMEOUT_MS = 4000;
    public static final Integer MAX_RETRY_DELAY_MS = 24000;
    // Stored reversed.
    public static final String GOOGLE_PLAY_HOST = new StringBuilder("play.google.com").reverse().toString();
    public static final int[] RETRY_DELAYS_MS = {
            100,
            200,
            500,
            1000,
            2000
    };
    public static final int[] PROGRESS_STEPS = {
            0,
            10,
            10,
            20,
            30,
            50,
            75,
            100
    };
}
