/*
 * Forwards a purchase result to native code, passing the stored handle back with each call.
 */
package info.mygames888.sen;

public class JavaPaymentListener {

    /**
     * Opaque native value; Java code here never reads it, only hands it back to the native
     * methods.
     */
    private long mDelegate;

    public JavaPaymentListener(long delegate) {
        mDelegate = delegate;
    }

    public void onSuccess(String productId) {
        onPaymentSuccess(mDelegate, productId);
    }

    public void onFailure() {
        onPaymentFailure(mDelegate);
    }

    public native void onPaymentSuccess(long delegate, String productId);
    public native void onPaymentFailure(long delegate);
}
