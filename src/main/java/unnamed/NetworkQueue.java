/*
 * Holds one fetch pass over a network for an account. It keeps fixed settings: the cookie header,
 * target, byte budget, initial fresh count and needed count. Its mutable progress is the cursor,
 * fetched count, consecutive errors, last HTTP code, discovery state and detail, and the budget
 * flag, plus the discovered and to-warm lists. Callers change the public counters and lists
 * directly, and equals, hashCode and toString cover every field, value-style.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class NetworkQueue {
    public final Platform network;
    public final Account account;
    public final String cookieHeader;
    public final int target;
    public final long byteBudget;
    public final int initialFresh;
    public final int needed;
    public final List discovered;
    public int cursor;
    public int fetched;
    public int consecutiveErrors;
    public int lastHttpCode;
    public ReadyState discoveryState;
    public String discoveryDetail;
    public boolean budgetHit;
    public final List urlsToWarm;

    /**
     * Starts every counter at 0, discoveryState at OK, the detail empty and budgetHit false, and
     * gives each list a new ArrayList, so two queues built here do not share lists.
     */
    public NetworkQueue(Platform network, Account account, String cookieHeader, int target, long byteBudget, int initialFresh, int needed) {
        ArrayList discoveredList = new ArrayList();
        ArrayList warmList = new ArrayList();
        this.network = network;
        this.account = account;
        this.cookieHeader = cookieHeader;
        this.target = target;
        this.byteBudget = byteBudget;
        this.initialFresh = initialFresh;
        this.needed = needed;
        this.discovered = discoveredList;
        this.cursor = 0;
        this.fetched = 0;
        this.consecutiveErrors = 0;
        this.lastHttpCode = 0;
        this.discoveryState = ReadyState.OK;
        this.discoveryDetail = "";
        this.budgetHit = false;
        this.urlsToWarm = warmList;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof NetworkQueue) {
                NetworkQueue networkQueue = (NetworkQueue) obj;
                // network is compared by identity, cookieHeader through the null-tolerant
                // Equality.areEqual, and the rest by value. Because the cursor, counters and lists
                // change, two queues equal now can differ later.
                return this.network == networkQueue.network && this.account.equals(networkQueue.account) && Equality.areEqual(this.cookieHeader, networkQueue.cookieHeader) && this.target == networkQueue.target && this.byteBudget == networkQueue.byteBudget && this.initialFresh == networkQueue.initialFresh && this.needed == networkQueue.needed && this.discovered.equals(networkQueue.discovered) && this.cursor == networkQueue.cursor && this.fetched == networkQueue.fetched && this.consecutiveErrors == networkQueue.consecutiveErrors && this.lastHttpCode == networkQueue.lastHttpCode && this.discoveryState == networkQueue.discoveryState && this.discoveryDetail.equals(networkQueue.discoveryDetail) && this.budgetHit == networkQueue.budgetHit && this.urlsToWarm.equals(networkQueue.urlsToWarm);
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Chains the fields in declaration order, passing 31 to each HashMix step, and a null
        // cookieHeader adds 0. Because mutable fields are included, the hash changes as the queue
        // advances, so a queue should not sit in a hash-based collection while it is being
        // updated.
        int hashCode = (this.account.hashCode() + (this.network.hashCode() * 31)) * 31;
        String header = this.cookieHeader;
        return this.urlsToWarm.hashCode() + HashMix.mixBoolean(HashMix.mixString(this.discoveryDetail, (this.discoveryState.hashCode() + HashMix.mixInt(this.lastHttpCode, HashMix.mixInt(this.consecutiveErrors, HashMix.mixInt(this.fetched, HashMix.mixInt(this.cursor, (this.discovered.hashCode() + HashMix.mixInt(this.needed, HashMix.mixInt(this.initialFresh, HashMix.mixLong(this.byteBudget, HashMix.mixInt(this.target, (hashCode + (header == null ? 0 : header.hashCode())) * 31, 31), 31), 31), 31)) * 31, 31), 31), 31))) * 31, 31), 31, this.budgetHit);
    }

    public final String toString() {
        int cursor = this.cursor;
        int fetched = this.fetched;
        int consecutiveErrors = this.consecutiveErrors;
        int lastHttpCode = this.lastHttpCode;
        ReadyState readyState = this.discoveryState;
        String detail = this.discoveryDetail;
        boolean budgetHit = this.budgetHit;
        // Labels network as net and account as acc; every other field prints under its own name.
        StringBuilder sb = new StringBuilder("NetworkQueue(net=");
        sb.append(this.network);
        sb.append(", acc=");
        sb.append(this.account);
        sb.append(", cookieHeader=");
        sb.append(this.cookieHeader);
        sb.append(", target=");
        sb.append(this.target);
        sb.append(", byteBudget=");
        sb.append(this.byteBudget);
        sb.append(", initialFresh=");
        sb.append(this.initialFresh);
        sb.append(", needed=");
        sb.append(this.needed);
        sb.append(", discovered=");
        sb.append(this.discovered);
        sb.append(", cursor=");
        sb.append(cursor);
        sb.append(", fetched=");
        sb.append(fetched);
        sb.append(", consecutiveErrors=");
        sb.append(consecutiveErrors);
        sb.append(", lastHttpCode=");
        sb.append(lastHttpCode);
        sb.append(", discoveryState=");
        sb.append(readyState);
        sb.append(", discoveryDetail=");
        sb.append(detail);
        sb.append(", budgetHit=");
        sb.append(budgetHit);
        sb.append(", urlsToWarm=");
        sb.append(this.urlsToWarm);
        sb.append(")");
        return sb.toString();
    }
}
