// Stand-in for the app backend's purchase check (not reachable here): whether a user has paid for VIP.
package standin;

public interface Billing {
    boolean isPaid(String username);
}
