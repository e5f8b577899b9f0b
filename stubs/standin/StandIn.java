/*
 * Shared by the vendor SDK stand-ins in stubs/ (not a vendor's code): the account a run signs in
 * with, whom each session token went to, the answers that only a test's own call may change, and
 * what the stand-ins were handed.
 */
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StandIn {
    /** Billing answers unpaid unless a test sets this. */
    public static volatile boolean paid = false;
    /** Exit prompts keep the player in the game unless a test sets this. */
    public static volatile boolean exit = false;
    /** What the stand-ins were handed (role reports and the like), as "vendor: what". */
    public static final List<String> events = new ArrayList<>();
    private static final Map<String, String> owners = new ConcurrentHashMap<>();

    private StandIn() {
    }

    /**
     * @return the account the run signs in with (system property juhe.account); empty when the
     * player gives up signing in
     */
    public static String account() {
        return System.getProperty("juhe.account", "").trim();
    }

    /**
     * @return the session token a vendor hands out for the account
     */
    public static String token(String account) {
        String token = "tk" + Integer.toHexString(account.hashCode());
        owners.put(token, account);
        return token;
    }

    /**
     * @return the account a vendor handed the token to, as the vendor's server tells the game's
     * server that checks it; empty for a token no vendor handed out
     */
    public static String owner(String token) {
        return token == null ? "" : owners.getOrDefault(token, "");
    }

    public static void record(String vendor, String what) {
        synchronized (events) {
            events.add(vendor + ": " + what);
        }
        System.out.println("[" + vendor + "] " + what);
    }

    public static void reset() {
        paid = false;
        exit = false;
        synchronized (events) {
            events.clear();
        }
    }
}
