package model;

/**
 * One coin change, stored as JSON in prefs file coin_re under its time.
 */
public class CoinRecord {
    public String time;
    public String amount;
    public String source;

    public CoinRecord(String time, String amount, String source) {
        this.time = time;
        this.amount = amount;
        this.source = source;
    }
}
