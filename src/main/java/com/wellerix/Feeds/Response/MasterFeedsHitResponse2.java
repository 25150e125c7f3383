package com.wellerix.Feeds.Response;

import java.io.Serializable;

/**
 * The "data" of the feed's master_hit call, kept in SharedPreference; the feed only checks it for null.
 */
public class MasterFeedsHitResponse2 implements Serializable {
}
