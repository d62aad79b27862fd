/*
 * Static entry points that pass purchase, restore and price requests, together with the caller's
 * listener, to the running AppActivity. Each one logs the request and returns true once the
 * activity call returns.
 */
package info.mygames888.sen;

import android.util.Log;

import org.cocos2dx.cpp.AppActivity;

///JAVA間のコードを受け取るため、クラス名が
//Paymentは変更禁止
public class Payment
{
    public static boolean purchase(String id, JavaPaymentListener listener)
    {
        AppActivity iab = AppActivity.getActivity();
        Log.d("Payment", "purchase");
        iab.purchase(id, listener);
        return true;
    }

    public static boolean restore(String id, JavaPaymentListener listener)
    {
        AppActivity iab = AppActivity.getActivity();
        Log.d("Payment", "restore");
        // The id argument is not forwarded here, because restore takes only the listener.
        iab.restore(listener);
        return true;
    }

    public static boolean getPaymentItemPrice(String id, JavaPaymentListener listener) {
        AppActivity iab = AppActivity.getActivity();
        Log.d("Payment", "getPaymentItemPrice");
        iab.getPaymentItemPrice(id, listener);
        return true;
    }
}
