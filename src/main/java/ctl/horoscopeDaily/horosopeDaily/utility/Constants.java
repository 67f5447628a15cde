/*
 * Groups shared string constants: separators for building query strings, the gateway transaction
 * endpoint, keys for order fields, a JSON result key and a data endpoint prefix.
 */
package ctl.horoscopeDaily.horosopeDaily.utility;

public class Constants {


    /**
     * With PARAMETER_EQUALS these build strings like amount=100&currency=INR, one separator
     * between each pair.
     */
    public static final String PARAMETER_SEP = "&";
    public static final String PARAMETER_EQUALS = "=";
    public static final String TRANS_URL = "https://secure.ccavenue.com/transaction/initTrans";

    public static final String KEY_QUANTITY = "aorderedQuantity";
    public static final String KEY_RATTI = "orderedRatti";
    public static final String KEY_ITEM = "orderedGemstone";
    public static final String KEY_AMOUNT = "amount";
    public static final String KEY_ORDERID = "CCAvenueOrder_id";
    public static final String KEY_CCAvenueOrderStatus = "CCAvenueOrderStatus";
    public static final String KEY_CCAvenueTacking_id = "CCAvenueTacking_id";
    public static final String KEY_DATE = "Date";

    public static final String JSON_ARRAY = "result";
    /**
     * Ends at customerEmail= so callers append the email value directly to form the request URL.
     */
    public static final String DATA_URL = "http://horoscope-app.example/getData.php?customerEmail=";

    public static final String GOOGLE_SERVER_CLIENT_ID = "YOUR_GOOGLE_SERVER_CLIENT_ID";

}
