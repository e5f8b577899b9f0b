/*
 * Shared by the vendor SDK stand-ins in stubs/ (not a vendor's code): the account a run signs in
 * with, whom each session token went to, the answers that only a test's own call may change, and
 * what the stand-ins were handed.
 */
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class StandIn {
    /** Billing answers unpaid unless a test sets this. */
    public static volatile boolean paid = false;
    /** Exit prompts keep the player in the game unless a test sets this. */
    public static volatile boolean exit = false;
    /** What the stand-ins were handed (role reports and the like), as "vendor: what". */
    public static final List<String> events = new ArrayList<>();
    /** The session tokens the vendors handed out, and to whom. */
    private static final Map<String, String> sessions = new HashMap<>();
    private static final Map<String, String> authCodes = new HashMap<>();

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
        synchronized (sessions) {
            sessions.put(token, account);
        }
        return token;
    }

    /**
     * @return the account a vendor handed the token to, as its account service tells; empty when
     * it handed out no such token
     */
    public static String accountOf(String token) {
        synchronized (sessions) {
            return sessions.getOrDefault(token, "");
        }
    }

    /**
     * @return a one-time code a vendor hands out for the account, which the vendor's server (here
     * the JuHe server stand-in, through redeem) trades back for it
     */
    public static synchronized String authCode(String account) {
        String code = "ac" + Long.toHexString(System.nanoTime()) + authCodes.size();
        authCodes.put(code, account);
        return code;
    }

    /**
     * @return the account an auth code was handed out for, or "" for an unknown or used code
     */
    public static synchronized String redeem(String code) {
        String account = authCodes.remove(code);
        return account == null ? "" : account;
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
