/*
 * Checks which answers reach the native callbacks for purchases, restores and prices. Before each
 * case, TestStore sets the listings and the paid flag of the shared billing service. Answers
 * records each callback as "delegate text", so the 42 given to its constructor starts every entry.
 */
package info.mygames888.sen;

import static org.junit.Assert.assertEquals;

import com.android.vending.billing.TestStore;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    /** Plays the native game: records what comes back through the two native callbacks. */
    static class Answers extends JavaPaymentListener {
        final List<String> got = new ArrayList<>();

        Answers() {
            super(42);
        }

        @Override
        public void onPaymentSuccess(long delegate, String productId) {
            got.add(delegate + " " + productId);
        }

        @Override
        public void onPaymentFailure(long delegate) {
            got.add(delegate + " failed");
        }
    }

    /**
     * JUnit creates a new instance for each test, so every test starts with an empty list.
     */
    private final Answers answers = new Answers();

    @Before
    public void launch() {
        Robolectric.buildActivity(AppActivity.class).setup();
    }

    @Test
    public void unpaidPurchaseFailsAndRestoresNothing() {
        TestStore.open(false, "gold", "$0.99");
        Payment.purchase("gold", answers);
        Payment.restore("gold", answers);
        // Unpaid: the purchase fails, and restore then finds nothing owned and sends one failure.
        assertEquals(List.of("42 failed", "42 failed"), answers.got);
    }

    @Test
    public void paidPurchaseIsRestored() {
        TestStore.open(true, "gold", "$0.99");
        Payment.purchase("gold", answers);
        Payment.purchase("silver", answers);
        Payment.restore("", answers);
        // "silver" is not listed, so it fails even though the store is paid. Restore still returns
        // the owned "gold" although it is given an empty id.
        assertEquals(List.of("42 gold", "42 failed", "42 gold"), answers.got);
    }

    @Test
    public void priceOfListedProductOnly() {
        TestStore.open(false, "gold", "$0.99");
        Payment.getPaymentItemPrice("gold", answers);
        // The empty id is not listed, so getPrice gives null and the answer is a failure.
        Payment.getPaymentItemPrice("", answers);
        assertEquals(List.of("42 $0.99", "42 failed"), answers.got);
    }
}
